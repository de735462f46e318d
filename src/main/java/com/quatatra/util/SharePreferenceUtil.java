/*
 * Wraps one private preferences file, "quatatra", with a getter and a setter per key. Each setter
 * commits synchronously, so the value is stored before it returns. Net builds a fresh instance for
 * every request, so a session stored here is used by the next request.
 */
package com.quatatra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: first open, session, user and calling choices.
 */
public class SharePreferenceUtil {
	private SharedPreferences sp;

	public SharePreferenceUtil(Context context) {
		sp = context.getSharedPreferences("quatatra", Context.MODE_PRIVATE);
	}

	/**
	 * Defaults to true, so a fresh install counts as a first open until setFirstOpen(false) is
	 * called.
	 */
	public boolean getFirstOpen() {
		return sp.getBoolean("firstOpen", true);
	}

	public void setFirstOpen(boolean firstOpen) {
		sp.edit().putBoolean("firstOpen", firstOpen).commit();
	}

	public String getSessionId() {
		return sp.getString("sessionId", "");
	}

	public void setSessionId(String sessionId) {
		sp.edit().putString("sessionId", sessionId).commit();
	}

	public String getUserId() {
		return sp.getString("userId", "");
	}

	public void setUserId(String userId) {
		sp.edit().putString("userId", userId).commit();
	}

	public String getUserPhone() {
		return sp.getString("userPhone", "");
	}

	public void setUserPhone(String userPhone) {
		sp.edit().putString("userPhone", userPhone).commit();
	}

	/**
	 * zhibo defaults to false until it is set.
	 */
	public boolean getZhibo() {
		return sp.getBoolean("zhibo", false);
	}

	public void setZhibo(boolean zhibo) {
		sp.edit().putBoolean("zhibo", zhibo).commit();
	}

	public String getLastNumber() {
		return sp.getString("lastNumber", "");
	}

	public void setLastNumber(String lastNumber) {
		sp.edit().putString("lastNumber", lastNumber).commit();
	}
}
