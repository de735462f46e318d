/*
 * Every request builds a GET address from the fixed base, the action number and the session id
 * held by SharePreferenceUtil. It may show a wait dialog on the main thread, then sends from a new
 * thread. The answer must be a JSON object with a status member, and only "200" counts as success.
 * On success its data member (get) or the whole object (get2, post2) is parsed with a Gson that
 * reads @Expose fields only.
 */
package com.quatatra.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynotec.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the app's server. Each request runs on its own thread and calls back on it; get
 * parses the answer's "data" into the given class, get2 and post2 the whole answer.
 */
public class Net {
	private static final String URL = "http://203.0.113.10/startup-web/app";
	private static final Gson gson = new GsonBuilder()
			.excludeFieldsWithoutExposeAnnotation().create();

	public static void get(boolean showWait, int action, Context context,
			JsonCallBack callBack, Class<?> clazz, String param) {
		request(showWait, action, context, callBack, clazz, param, false, true);
	}

	public static void get2(boolean showWait, int action, Context context,
			JsonCallBack callBack, Class<?> clazz, String param) {
		request(showWait, action, context, callBack, clazz, param, false, false);
	}

	public static void post2(boolean showWait, int action, Context context,
			JsonCallBack callBack, Class<?> clazz, String param) {
		request(showWait, action, context, callBack, clazz, param, true, false);
	}

	private static void request(boolean showWait, int action,
			final Context context, final JsonCallBack callBack,
			final Class<?> clazz, final String param, final boolean post,
			final boolean dataOnly) {
		String url = URL + "?action=" + action + "&sessionId="
				+ new SharePreferenceUtil(context).getSessionId();
		// For GET, param is appended as is, so it has to begin with "&". For POST it becomes the
		// UTF-8 body, and the address keeps only action and session.
		if (!post && param != null) {
			url = url + param;
		}
		final String address = url;
		final Handler handler = new Handler(Looper.getMainLooper());
		final Dialog[] wait = new Dialog[1];
		// Only an Activity that isn't finishing gets the dialog. Posting the show queues it on the
		// main looper ahead of the dismiss that the worker posts later.
		if (showWait && context instanceof Activity) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!((Activity) context).isFinishing()) {
						wait[0] = ProgressDialog.show(context, null,
								context.getString(R.string.wait));
					}
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// code and msg are staged: "-1" stands if send throws, "-2" once the body has
				// arrived, and the server's status only after parsing succeeds, so onFail's code
				// tells which step failed.
				String code = "-1";
				String msg = "网络连接失败";
				Object result = null;
				try {
					String body = send(address, post ? param : null);
					code = "-2";
					msg = "数据解析失败";
					JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
					String status = answer.get("status").getAsString();
					if ("200".equals(status)) {
						result = gson.fromJson(dataOnly ? answer.get("data") : answer, clazz);
					} else {
						// A non-200 status reaches onFail with the server's msg, or an empty one
						// when the answer has none.
						msg = answer.has("msg") ? answer.get("msg").getAsString() : "";
					}
					code = status;
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (wait[0] != null && wait[0].isShowing()) {
							wait[0].dismiss();
						}
					}
				});
				// The callback runs on this worker thread, possibly before the dialog is
				// dismissed, so any UI work in it has to be posted.
				if ("200".equals(code)) {
					callBack.onSuccess(result);
				} else {
					callBack.onFail(code, msg);
				}
			}
		}).start();
	}

	/**
	 * The address with each character that can't stand in a URL (spaces, control characters,
	 * non-ASCII and the few ASCII ones URLs exclude) percent-encoded as UTF-8, as a phone's HTTP
	 * stack sends it; every other character, "%XX" escapes included, stays as it is.
	 */
	private static String encode(String address) throws Exception {
		StringBuilder url = new StringBuilder();
		for (byte b : address.getBytes("UTF-8")) {
			int c = b & 0xff;
			// b & 0xff maps bytes to 0–255, so every non-ASCII byte is escaped; é becomes %C3%A9.
			if (c > ' ' && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				url.append((char) c);
			} else {
				url.append(String.format("%%%02X", c));
			}
		}
		return url.toString();
	}

	private static String send(String address, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(encode(address)).openConnection();
		// Hitting either timeout throws, which request reports as code -1.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buff = new byte[2048];
			int rc;
			while ((rc = in.read(buff)) > 0) {
				bytes.write(buff, 0, rc);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
