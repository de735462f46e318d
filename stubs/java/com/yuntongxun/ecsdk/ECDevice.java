// Stand-in for the Yuntongxun VoIP SDK's device, which can't be had here: answers presence at once from userOnline (false: nobody is online).
package com.yuntongxun.ecsdk;

public class ECDevice {
	public static boolean userOnline = false;

	public interface OnGetUserStateListener {
		void onGetUserState(ECError error, ECUserState state);
	}

	public static void getUserState(String userId, OnGetUserStateListener listener) {
		listener.onGetUserState(new ECError(ECError.SUCCESS), new ECUserState(userOnline));
	}
}
