// Stand-in for the Tencent ad SDK's banner sizes, which can't be had here.
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
