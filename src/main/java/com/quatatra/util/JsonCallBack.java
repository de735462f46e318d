package com.quatatra.util;

/**
 * Answer of a Net request, called on the request's background thread.
 */
public interface JsonCallBack {
	/**
	 * Not the UI thread: view changes must be posted to the main looper.
	 */
	void onSuccess(Object responseObject);

	void onFail(String code, String msg);
}
