package com.quatatra;

import android.app.Application;

/**
 * The app's Application; getInstance() gives the running one.
 */
public class ECApplication extends Application {
	/**
	 * Set only in onCreate, so this is null until the Application has been created.
	 */
	private static ECApplication instance;

	public static ECApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
