/*
 * Splash screen that fades the logo in over three seconds and then routes the user. First,
 * initImagePath writes the launcher icon into the cache as a JPEG and publishes the path in the
 * static TEST_IMAGE. When the animation ends, a first launch goes to IntroduceActivity and a
 * missing session goes to LoginActivity. Otherwise a Net.get2 request decides between
 * LoginActivity and SlidingActivity.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.quatatra.dto.DMainAds;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.mob.tools.utils.R;

import java.io.File;
import java.io.FileOutputStream;

public class LogoActivity extends TDActivity {
	SharePreferenceUtil util;
	private View logo_image;

	/**
	 * Static path of the cached image, or null when writing it failed. It is set at the start of
	 * onCreate, before anything else there runs.
	 */
	public static String TEST_IMAGE;
	private static final String FILE_NAME = "pic_lovely_cats.jpg";

	private void initImagePath() {
		try {
			// R here is com.mob.tools.utils.R, not the app's resource class, which is why app
			// resources in this file are written as com.cynotec.R.
			String cachePath = R.getCachePath(this, null);
			TEST_IMAGE = cachePath + FILE_NAME;
			File file = new File(TEST_IMAGE);
			// The file is written only once; later launches reuse the existing file.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), com.cynotec.R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}

		Log.i("TEST_IMAGE path ==>>>", String.valueOf(TEST_IMAGE));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initImagePath();

		// Set before setContentView so the splash layout is shown full screen.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		util = new SharePreferenceUtil(this);
		setContentView(com.cynotec.R.layout.activity_logo);

		logo_image = findViewById(com.cynotec.R.id.logo_image);

		AlphaAnimation start_anima = new AlphaAnimation(0.1f, 1.0f);
		start_anima.setDuration(3000);
		logo_image.setAnimation(start_anima);
		start_anima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (util.getFirstOpen()) {
					startActivity(new Intent(LogoActivity.this, IntroduceActivity.class));
					finish();
				} else {
					if (TextUtils.isEmpty(util.getSessionId())) {
						startActivity(new Intent(LogoActivity.this, LoginActivity.class));
						finish();
					} else {
						Net.get2(false, 2, LogoActivity.this, new JsonCallBack() {
							@Override
							public void onSuccess(Object responseObject) {
								Intent intent = new Intent(LogoActivity.this, SlidingActivity.class);
								startActivity(intent);
								finish();
							}

							@Override
							public void onFail(String reason, String msg) {
								// Only a failure reason of "499" sends the user back to login; any
								// other failure still opens SlidingActivity.
								if ("499".equals(reason)) {
									startActivity(new Intent(LogoActivity.this, LoginActivity.class));
									finish();
								} else {
									Intent intent = new Intent(LogoActivity.this, SlidingActivity.class);
									startActivity(intent);
									finish();
								}
							}
						}, DMainAds.class, null);
					}
				}
			}
		});
	}
}
