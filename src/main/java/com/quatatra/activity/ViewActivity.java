/*
 * Loads one picture from the fixed host plus the path in the "url" extra and shows it; tapping the
 * picture closes the screen.
 */
package com.quatatra.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quatatra.util.AsyncImageTask;
import com.cynotec.R;

/**
 * Shows the picture whose server path is the "url" extra; a tap closes it.
 */
public class ViewActivity extends TDActivity {
	private ImageView image;
	private AsyncImageTask imageTask;

	/**
	 * Ignores null drawables, so a failed load leaves the image view as it was.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);

		imageTask = new AsyncImageTask(this);
		image = (ImageView) findViewById(R.id.image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String url = getIntent().getStringExtra("url");
		if (url != null) {
			Drawable drawable = imageTask.loadImage(image, "http://203.0.113.10" + url, callback);
			if (drawable != null) {
				image.setImageDrawable(drawable);
			}
		}
	}
}
