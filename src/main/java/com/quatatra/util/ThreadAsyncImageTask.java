/*
 * Loads images for list positions off the UI thread, trying an in-memory map first, then a
 * content-provider row, then a network download. The caller uses loadImage(position, url), which
 * either returns a drawable already in memory or queues a request keyed by position and returns
 * null. A worker thread started in the constructor takes queued requests through getImageCash(),
 * resolves each with loadImage(url), and posts the result to ImageCallback on the UI thread. The
 * worker keeps polling until destory() is called.
 */
package com.quatatra.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.quatatra.ImageProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ThreadAsyncImageTask {
	/**
	 * Static, so every instance shares the drawables for the life of the process; the synchronized
	 * wrapper matters because the worker thread writes while the caller's thread reads.
	 */
	private static Map<String, Drawable> imageMap = Collections.synchronizedMap(new HashMap<String, Drawable>());
	class ImageCash {
		int position;
		String imageUrl;
	}

	/**
	 * Pending requests keyed by list position, so a second request for the same position replaces
	 * the first if the worker has not taken it yet; every access locks on this map.
	 */
	private HashMap<Integer, ImageCash> hashMap = new HashMap<Integer, ImageCash>();

	
	private Activity mContext;
	/**
	 * volatile so the worker loop sees a flag set from another thread.
	 */
	private volatile boolean hasDestory = false;
	
	Bitmap decodeByteArray = null;

	public ThreadAsyncImageTask(Activity context,
			ImageCallback imageCallback) {
		mImageCallback = imageCallback;
		mContext = context;

		// Each pass takes one request, loads it, posts it, then pauses 100 ms; with nothing queued
		// it pauses 500 ms before polling again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!hasDestory) {
					final ImageCash imageCash = getImageCash();
					if (imageCash == null) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					final Drawable loadImage = loadImage(imageCash.imageUrl);
					// The callback runs on the UI thread so it may update views; loadImage and
					// imageCash are final so the Runnable can capture them.
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mImageCallback.imageLoaded(loadImage,
									imageCash.position);
						}
					});
					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}
	
	/**
	 * Only sets the flag; the worker leaves its loop after finishing its current pass, which may
	 * include a sleep.
	 */
	public void destory(){
		hasDestory = true;
	}

	/**
	 * A provider hit decodes the stored blob, adds it to the memory map and returns it; a miss
	 * downloads the image, adds it to the map and inserts it as PNG bytes. It returns null if the
	 * download fails or memory runs out.
	 */
	public Drawable loadImage(String imageUrl) {
		Cursor cursor = null;
		Drawable drawable = null;
		try {
			cursor = mContext.getContentResolver().query(ImageProvider.URI_CONTENT,
					new String[] { "image" }, "image_url = ?",
					new String[] { imageUrl }, null);

			if (cursor.moveToFirst()) {
				byte[] byteArray = cursor.getBlob(0);
				decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0,
						byteArray.length);
				drawable = new BitmapDrawable(decodeByteArray);
				if (drawable != null) {
					imageMap.put(imageUrl, drawable);
					return drawable;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		try {

			drawable = loadImageByUrl(imageUrl);

			if (drawable == null)
				return null;
			imageMap.put(imageUrl, drawable);
			ContentValues cv = new ContentValues();
			cv.put("image_url", imageUrl);
			byte[] array = drawableToByte(drawable);

			cv.put("image", array);

			mContext.getContentResolver().insert(ImageProvider.URI_CONTENT, cv);
		} catch (Exception e) {
			return drawable;
		} catch (OutOfMemoryError e) {
			System.gc();
			return null;
		}

		return drawable;
	}
	
	/**
	 * Removes and returns one pending request in HashMap iteration order, so queued positions are
	 * not served first-in first-out; returns null when nothing is queued.
	 */
	public ImageCash  getImageCash(){
		ImageCash imageCash = null;
		synchronized (hashMap) {
			if(hashMap.size() != 0){
				Set<Integer> keySet = hashMap.keySet();
				Iterator<Integer> iterator = keySet.iterator();
				while(iterator.hasNext()){
					Integer next = iterator.next();
					imageCash = hashMap.get(next);
					hashMap.remove(next);
					break;
				}
			}
		}
		
		return imageCash;
	}

	/**
	 * A null URL returns null and queues nothing; otherwise a miss returns null now, and the
	 * drawable arrives later through ImageCallback with the same position.
	 */
	public Drawable loadImage(final int position, final String imageUrl) {
		if (imageUrl == null) {
			return null;
		}
		if (imageMap.containsKey(imageUrl)) {
			Drawable drawable = imageMap.get(imageUrl);
			if (drawable != null) {
				return drawable;
			}
		}
		ImageCash imageCash = new ImageCash();
		imageCash.position = position;
		imageCash.imageUrl = imageUrl;
		synchronized (hashMap) {
			hashMap.put(position, imageCash);
		}
		return null;
	}

	private ImageCallback mImageCallback;

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, int position);
	}

	/**
	 * Draws the drawable at its intrinsic size into a new bitmap, ARGB_8888 unless the drawable
	 * reports itself opaque, then RGB_565, and compresses it to PNG bytes.
	 */
	public static byte[] drawableToByte(Drawable drawable) {

		Bitmap bitmap = Bitmap
				.createBitmap(
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(),
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);

		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		drawable.draw(canvas);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		byte[] byteArray = baos.toByteArray();

		return byteArray;

	}

	/**
	 * Buffers the whole response in memory in 2048-byte reads, then decodes it in one call; any
	 * exception or OutOfMemoryError yields null, and the stream is closed in every case.
	 */
	public static Drawable loadImageByUrl(String imageUrl) {

		URL url;

		InputStream in = null;

		try {
			try {
				url = new URL(imageUrl);

				in = url.openStream();

				ByteArrayOutputStream outStream = new ByteArrayOutputStream();

				byte[] buff = new byte[2048];

				int rc = 0;

				while ((rc = in.read(buff, 0, buff.length)) > 0) {

					outStream.write(buff, 0, rc);

				}

				byte[] in_b = outStream.toByteArray();

				BitmapFactory.Options opt = new BitmapFactory.Options();

				opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

				opt.inPurgeable = true;

				opt.inInputShareable = true;

				Bitmap bitmap = BitmapFactory.decodeByteArray(in_b, 0,
						in_b.length, opt);

				return new BitmapDrawable(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
				return null;
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
