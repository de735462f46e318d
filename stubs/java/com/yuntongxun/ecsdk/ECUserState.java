// Stand-in for the Yuntongxun VoIP SDK's user presence, which can't be had here.
package com.yuntongxun.ecsdk;

public class ECUserState {
	private final boolean online;

	public ECUserState(boolean online) {
		this.online = online;
	}

	public boolean isOnline() {
		return online;
	}
}
