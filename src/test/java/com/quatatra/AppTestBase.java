package com.quatatra;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatra.util.SharePreferenceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import server.AppServer;

/**
 * Tests run the app's screens against the server replacement, which the proxy setting puts behind
 * the app's fixed addresses.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";
	protected static AppServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once per class, so every test in it shares this server and its data.
		server = AppServer.start();
		// Plain-HTTP connections go through this proxy, so the app's fixed address reaches the
		// local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Answer of one request to the server, as the app would send it. */
	protected static JsonObject call(String query) throws Exception {
		// Uses the app's address so the request takes the same proxy path.
		try (InputStream in = new URL("http://203.0.113.10/startup-web/app?" + query).openStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
		}
	}

	/** Logs the seed user in and keeps the session as LoginActivity does. */
	protected static SharePreferenceUtil login() throws Exception {
		// Action 1 with an empty session logs in; data carries sessionId and uid.
		JsonObject data = call("action=1&sessionId=&uname=" + PHONE + "&upass=" + PASSWORD)
				.getAsJsonObject("data");
		SharePreferenceUtil util = new SharePreferenceUtil(RuntimeEnvironment.getApplication());
		util.setFirstOpen(false);
		util.setSessionId(data.get("sessionId").getAsString());
		util.setUserId(data.get("uid").getAsString());
		util.setUserPhone(PHONE);
		return util;
	}

	/** Runs the main looper until the condition holds, 10 s at most. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each round first idles the main looper, so work posted there by background threads runs.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("condition not reached");
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity that the given one started, waiting for it. */
	protected static Intent next(Activity activity) throws Exception {
		Intent[] started = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in the array.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}
}
