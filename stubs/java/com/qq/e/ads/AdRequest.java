// Stand-in for the Tencent ad SDK's ad request, which can't be had here: its settings do nothing.
package com.qq.e.ads;

public class AdRequest {
	public void setRefresh(int seconds) {
	}

	public void setShowCloseBtn(boolean show) {
	}
}
