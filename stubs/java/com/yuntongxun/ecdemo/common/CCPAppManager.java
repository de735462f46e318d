// Stand-in for the Yuntongxun VoIP demo's call starter, which can't be had here: keeps the last call request, makes no call.
package com.yuntongxun.ecdemo.common;

import android.content.Context;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

public class CCPAppManager {
	public static ECVoIPCallManager.CallType lastCallType;
	public static String lastCaller;
	public static String lastCallee;
	public static boolean lastFlag;

	public static void callVoIPAction(Context context, String caller, String callee) {
		callVoIPAction(context, ECVoIPCallManager.CallType.VOICE, caller, callee, false);
	}

	public static void callVoIPAction(Context context, ECVoIPCallManager.CallType type, String caller,
			String callee, boolean flag) {
		lastCallType = type;
		lastCaller = caller;
		lastCallee = callee;
		lastFlag = flag;
	}
}
