// Stand-in for the Tencent ad SDK's banner view, which can't be had here: an empty view that fetches no ads.
package com.qq.e.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AdSize size, String appId, String posId) {
		super(context);
	}

	public void fetchAd(AdRequest request) {
	}
}
