// Stand-in for the Yuntongxun VoIP SDK's call manager, which can't be had here: only its call types.
package com.yuntongxun.ecsdk;

public class ECVoIPCallManager {
	public enum CallType {
		VOICE, DIRECT
	}
}
