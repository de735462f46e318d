/*
 * Screen for a daily sign-in. On creation it asks the server whether the user has already signed
 * in and sets the button and label to match, and it loads an image for the ad slot from the first
 * entry of an ad list. Pressing the sign-in button sends the sign-in request, then repeats the
 * status query so the button is disabled once it succeeds, and shows the points awarded. Each
 * network callback posts its work to the UI thread with runOnUiThread before touching views.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatra.dto.DMainAd;
import com.quatatra.dto.DMainAds;
import com.quatatra.util.AsyncImageTask;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class QdActivity extends TDActivity {
	SharePreferenceUtil util;
	private View leftLayout2;
	private View qd_btn;
	private TextView qd_text;
	private View qdxq_btn;
	private ImageView ad;
	private AsyncImageTask asyncImageTask;
	/**
	 * Passed to loadImage so an image that arrives later is placed into the view it was requested
	 * for; a null drawable leaves the view unchanged.
	 */
	private AsyncImageTask.ImageCallback callback = new AsyncImageTask.ImageCallback() {

		@Override
		public void imageLoaded(Drawable image, ImageView imageView) {
			if (image != null)
				imageView.setImageDrawable(image);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qd);

		util = new SharePreferenceUtil(this);
		asyncImageTask = new AsyncImageTask(this);

		ad = (ImageView) findViewById(R.id.ad);

		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		qd_btn = findViewById(R.id.qd_btn);
		qd_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The response is read as an Integer, the points awarded. On success the status is
				// queried again rather than set locally, so the button state comes from the
				// server.
				Net.get(true, 5, QdActivity.this, new JsonCallBack() {

					@Override
					public void onSuccess(final Object responseObject) {
						QdActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								updateQiandao();
								Toast.makeText(
										QdActivity.this,
										"签到成功,获得"
												+ String.valueOf(responseObject)
												+ "积分", Toast.LENGTH_SHORT)
										.show();

							}
						});

					}

					@Override
					public void onFail(String retcode, final String msg) {
						QdActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(QdActivity.this, msg,
										Toast.LENGTH_SHORT).show();

							}
						});

					}
				}, Integer.class, null);
			}
		});
		qdxq_btn = findViewById(R.id.qdxq_btn);

		qd_text = (TextView) findViewById(R.id.qd_text);
		qdxq_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QdActivity.this, QdxqActivity.class);
				startActivity(intent);
			}
		});
		// Runs before any sign-in press, so the button starts in the state the server reports.
		updateQiandao();

		Net.get2(false, 21, this, new JsonCallBack() {

			@Override
			public void onSuccess(final Object responseObject) {
				QdActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							DMainAds dMainAds = (DMainAds) responseObject;
							// An empty ad list makes get(0) throw; the catch below then leaves the
							// ad view blank, as it does for any other failure in this block.
							DMainAd dmainad = dMainAds.getData().get(0);
							Drawable drawable = asyncImageTask.loadImage(ad,
									"http://203.0.113.41" + dmainad.getPicurl(), callback);
							// A non-null return is shown at once; otherwise the image can still
							// arrive through callback.
							if (drawable != null)
								ad.setImageDrawable(drawable);
						} catch (Exception e) {

						}

					}
				});

			}

			@Override
			public void onFail(String retcode, final String msg) {
				try {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(QdActivity.this, msg,
									Toast.LENGTH_SHORT).show();

						}
					});
				} catch (Exception e) {

				}

			}
		}, DMainAds.class, null);
	}

	private void tengxun() {
		LinearLayout l = (LinearLayout) findViewById(R.id.ad2);
		AdView adv = new AdView(this, AdSize.BANNER, "YOUR_APP_ID",
				"YOUR_POS_ID");
		l.addView(adv);
		AdRequest adr = new AdRequest();
		adr.setRefresh(30);
		adr.setShowCloseBtn(true);
		adv.fetchAd(adr);
	}

	/**
	 * Queries the sign-in state as a Boolean. True disables the button and shows the disabled
	 * text, and false enables it. A failed query changes nothing, so the views keep their layout
	 * defaults or their last state.
	 */
	private void updateQiandao() {
		Net.get(true, 4, QdActivity.this, new JsonCallBack() {

			@Override
			public void onSuccess(final Object responseObject) {
				QdActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Boolean isQiandao = (Boolean) responseObject;
						if (isQiandao) {
							qd_btn.setEnabled(false);
							qd_text.setText(R.string.qd_disable_text);
						} else {
							qd_btn.setEnabled(true);
							qd_text.setText(R.string.qd_enable_text);
						}

					}
				});

			}

			@Override
			public void onFail(String retcode, String msg) {

			}
		}, Boolean.class, null);

	}

}
