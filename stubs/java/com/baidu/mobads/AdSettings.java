// Stand-in for the Baidu ad SDK's settings, which can't be had here: keys are ignored.
package com.baidu.mobads;

public class AdSettings {
	public static void setKey(String[] keys) {
	}
}
