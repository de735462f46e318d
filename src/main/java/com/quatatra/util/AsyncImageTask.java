/*
 * Looks the URL up by IMAGE_URL in ImageProvider's table first. A hit is decoded from the stored
 * blob and returned at once, and the callback is not called. On a miss the method returns null,
 * downloads on a new thread through ThreadAsyncImageTask, inserts the bytes and posts the result
 * to the callback.
 */
package com.quatatra.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quatatra.ImageProvider;

/**
 * Pictures by URL: a picture already in ImageProvider's table comes back at once; any other is
 * downloaded in the background, stored there and handed to the callback on the UI thread.
 */
public class AsyncImageTask {
	private Context mContext;
	/**
	 * Bound to the main looper so imageLoaded runs on the UI thread, whatever thread loadImage was
	 * called from.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageTask(Context context) {
		mContext = context;
	}

	public Drawable loadImage(final ImageView imageView, final String imageUrl,
			final ImageCallback imageCallback) {
		Cursor cursor = mContext.getContentResolver().query(ImageProvider.URI_CONTENT,
				new String[] { ImageProvider.IMAGE }, ImageProvider.IMAGE_URL + " = ?",
				new String[] { imageUrl }, null);
		try {
			// Only the first matching row is used if the same URL was stored more than once.
			if (cursor != null && cursor.moveToFirst()) {
				byte[] bytes = cursor.getBlob(0);
				return new BitmapDrawable(mContext.getResources(),
						BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = ThreadAsyncImageTask.loadImageByUrl(imageUrl);
				// A failed download skips the insert, so the next call tries the network again;
				// the callback still fires, with null.
				if (drawable != null) {
					try {
						ContentValues cv = new ContentValues();
						cv.put(ImageProvider.IMAGE_URL, imageUrl);
						cv.put(ImageProvider.IMAGE, ThreadAsyncImageTask.drawableToByte(drawable));
						mContext.getContentResolver().insert(ImageProvider.URI_CONTENT, cv);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(drawable, imageView);
					}
				});
			}
		}).start();
		// Null tells the caller that the picture will arrive through the callback instead.
		return null;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, ImageView imageView);
	}
}
