/*
 * comp decodes a content URI twice. The first pass reads bounds only and picks a power-of-two
 * sample size; the second decodes, scales the longer side down to at most MAX_SIDE and compresses
 * to JPEG at quality 80. extractMiniThumb crops the centre to the target ratio and scales it to
 * the exact size.
 */
package com.quatatra.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers: scaled JPEG bytes for upload and centre-cropped thumbnails.
 */
public class BitmapUtil {
	private static final int MAX_SIDE = 800;

	public static byte[] comp(ContentResolver cr, Uri uri) throws FileNotFoundException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(cr, uri, options);
		// Doubles sample while one more halving would still leave a side of at least MAX_SIDE. For
		// 3264x2448: 1632 ≥ 800 gives 2, 816 ≥ 800 gives 4, then 408 and 306 stop the loop, so the
		// decode is 816x612.
		int sample = 1;
		while (options.outWidth / (sample * 2) >= MAX_SIDE
				|| options.outHeight / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = decode(cr, uri, options);
		// An undecodable stream gives an empty array rather than an exception.
		if (bitmap == null) {
			return new byte[0];
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int side = Math.max(w, h);
		// Sampling leaves the longer side below twice MAX_SIDE, and this exact scale finishes the
		// job: 816x612 becomes 800x600. Math.max keeps a very thin picture from getting a zero
		// side.
		if (side > MAX_SIDE) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, w * MAX_SIDE / side),
					Math.max(1, h * MAX_SIDE / side), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	private static Bitmap decode(ContentResolver cr, Uri uri, BitmapFactory.Options options)
			throws FileNotFoundException {
		InputStream in = cr.openInputStream(uri);
		if (in == null) {
			throw new FileNotFoundException(String.valueOf(uri));
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public static Bitmap extractMiniThumb(Bitmap source, int width, int height) {
		if (source == null) {
			return null;
		}
		int sw = source.getWidth();
		int sh = source.getHeight();
		// The larger factor makes the target fill both sides. For 400x300 to 100x100, scale is
		// 1/3, so a 300x300 crop is taken at x 50, y 0, then scaled to 100x100.
		float scale = Math.max((float) width / sw, (float) height / sh);
		int cw = Math.max(1, Math.min(sw, Math.round(width / scale)));
		int ch = Math.max(1, Math.min(sh, Math.round(height / scale)));
		Bitmap cropped = Bitmap.createBitmap(source, (sw - cw) / 2, (sh - ch) / 2, cw, ch);
		return Bitmap.createScaledBitmap(cropped, width, height, true);
	}
}
