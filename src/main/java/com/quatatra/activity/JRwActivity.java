/*
 * Shows the details of one task passed in by the launching intent and lets the user apply for it.
 * onCreate fills the two text views from the DRwlb extra. It also loads up to three sample images
 * from the extra's comma-separated picurl field and stores each relative path as the image view's
 * tag. Tapping an image opens ViewActivity with that tag as "url". Tapping the apply button sends
 * the task id through Net.get2 and closes the screen on success.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatra.dto.DRwlb;
import com.quatatra.util.AsyncImageTask;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

public class JRwActivity extends TDActivity implements View.OnClickListener {
	private View btn_jie;
	private View leftLayout2;
	private TextView performance;
	private TextView content;
	private ImageView shifan1;
	private ImageView shifan2;
	private ImageView shifan3;

	SharePreferenceUtil util;

	private AsyncImageTask imageTask;

	/**
	 * Read once from the intent extra "dRwlb". Both onCreate and onClick dereference it, so the
	 * activity must be started with that extra set.
	 */
	private DRwlb dRwlb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jrw);

		imageTask = new AsyncImageTask(this);
		util = new SharePreferenceUtil(this);

		dRwlb = (DRwlb) getIntent().getSerializableExtra("dRwlb");

		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		performance = (TextView) findViewById(R.id.performance);
		performance.setText(dRwlb.getPerformance());

		content = (TextView) findViewById(R.id.content);
		content.setText(dRwlb.getContent());

		shifan1 = (ImageView) findViewById(R.id.shifan1);
		shifan1.setOnClickListener(this);
		shifan2 = (ImageView) findViewById(R.id.shifan2);
		shifan2.setOnClickListener(this);
		shifan3 = (ImageView) findViewById(R.id.shifan3);
		shifan3.setOnClickListener(this);

		String picurl = dRwlb.getPicurl();
		if (!TextUtils.isEmpty(picurl)) {
			// Each of the three slots is read in its own try block, so a picurl with fewer than
			// three entries only skips the missing slots. For "a.jpg,b.jpg", split has length 2
			// and split[2] throws ArrayIndexOutOfBoundsException; that is caught, and shifan3
			// stays as the layout left it.
			String[] split = picurl.split(",");

			try {
				if (!TextUtils.isEmpty(split[0])) {
					// The tag keeps the path without the host prefix, and onClick later passes
					// exactly this value to ViewActivity.
					shifan1.setTag(split[0]);
					Drawable loadImage = imageTask.loadImage(shifan1, "http://203.0.113.10"
							+ split[0], callback);
					// A non-null return means the image was available at once and is shown now;
					// otherwise the callback below sets the drawable when loading finishes.
					if (loadImage != null) {
						shifan1.setVisibility(View.VISIBLE);
						shifan1.setImageDrawable(loadImage);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (!TextUtils.isEmpty(split[1])) {
					shifan2.setTag(split[1]);
					Drawable loadImage = imageTask.loadImage(shifan2, "http://203.0.113.10"
							+ split[1], callback);
					if (loadImage != null) {
						shifan2.setVisibility(View.VISIBLE);
						shifan2.setImageDrawable(loadImage);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (!TextUtils.isEmpty(split[2])) {
					shifan3.setTag(split[2]);
					Drawable loadImage = imageTask.loadImage(shifan3, "http://203.0.113.10"
							+ split[2], callback);
					if (loadImage != null) {
						shifan3.setVisibility(View.VISIBLE);
						shifan3.setImageDrawable(loadImage);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		btn_jie = findViewById(R.id.btn_jie);
		btn_jie.setOnClickListener(this);
	}

	/**
	 * Receives the view the image was requested for, so one callback serves all three slots.
	 */
	private AsyncImageTask.ImageCallback callback = new AsyncImageTask.ImageCallback() {
		@Override
		public void imageLoaded(Drawable drawable, ImageView imageView) {
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_jie: {
			// The task id is appended as a query fragment and reaches Net.get2 as its last
			// argument.
			String param = "&taskId=" + dRwlb.getId();
			Net.get2(true, 16, this, new JsonCallBack() {
				@Override
				public void onSuccess(final Object responseObject) {
					// The toast and finish touch the UI, so both response handlers post their work
					// with runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(JRwActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				}

				@Override
				public void onFail(String reason, final String msg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Shows the failure message from the server unchanged; the screen
							// stays open so the user can try again.
							Toast.makeText(JRwActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}, Object.class, param);
		}
			break;
		case R.id.shifan1:
			// Nothing happens unless a non-empty path was stored for this slot during onCreate.
			if (shifan1.getTag() != null && !TextUtils.isEmpty(shifan1.getTag().toString())) {
				Intent intent = new Intent(this, ViewActivity.class);
				intent.putExtra("url", shifan1.getTag().toString());
				startActivity(intent);
			}
			break;
		case R.id.shifan2:
			if (shifan2.getTag() != null && !TextUtils.isEmpty(shifan2.getTag().toString())) {
				Intent intent = new Intent(this, ViewActivity.class);
				intent.putExtra("url", shifan2.getTag().toString());
				startActivity(intent);
			}
			break;
		case R.id.shifan3:
			if (shifan3.getTag() != null && !TextUtils.isEmpty(shifan3.getTag().toString())) {
				Intent intent = new Intent(this, ViewActivity.class);
				intent.putExtra("url", shifan3.getTag().toString());
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
