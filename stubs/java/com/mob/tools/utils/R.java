// Stand-in for the Mob tools helper, which can't be had here: the app's cache directory (or a folder in it), created if missing, ending with "/".
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {
	public static String getCachePath(Context context, String folder) {
		File dir = folder == null ? context.getCacheDir() : new File(context.getCacheDir(), folder);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
