// Stand-in for the Yuntongxun VoIP SDK's result code, which can't be had here.
package com.yuntongxun.ecsdk;

public class ECError {
	public static final int SUCCESS = 200;

	public final int errorCode;

	public ECError(int errorCode) {
		this.errorCode = errorCode;
	}
}
