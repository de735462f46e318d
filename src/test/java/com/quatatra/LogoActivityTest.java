/*
 * Checks where the splash screen sends the user once its delay has passed. A first run goes to the
 * intro, and a missing session or one the server does not know goes to login. A valid session, or
 * a server that cannot be reached, goes to the main screen.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quatatra.activity.IntroduceActivity;
import com.quatatra.activity.LoginActivity;
import com.quatatra.activity.LogoActivity;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LogoActivityTest extends AppTestBase {
	/**
	 * Advances the main looper by 3100 ms, past the splash delay, then returns the class name of
	 * the activity the splash screen started.
	 */
	private String routeAfterFade() throws Exception {
		LogoActivity logo = start(LogoActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		return next(logo).getComponent().getClassName();
	}

	@Test
	public void firstRunGoesToIntro() throws Exception {
		assertEquals(IntroduceActivity.class.getName(), routeAfterFade());
	}

	@Test
	public void noSessionGoesToLogin() throws Exception {
		new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setFirstOpen(false);
		assertEquals(LoginActivity.class.getName(), routeAfterFade());
	}

	@Test
	public void validSessionGoesToMain() throws Exception {
		login();
		assertEquals(SlidingActivity.class.getName(), routeAfterFade());
	}

	@Test
	public void sessionUnknownToServerGoesToLogin() throws Exception {
		login().setSessionId("expired");
		assertEquals(LoginActivity.class.getName(), routeAfterFade());
	}

	@Test
	public void unreachableServerStillOpensMain() throws Exception {
		login();
		// Pointing the HTTP proxy at port 1 makes the session check fail to connect. The finally
		// block points it back at the server's port so later tests still reach it.
		System.setProperty("http.proxyPort", "1");
		try {
			assertEquals(SlidingActivity.class.getName(), routeAfterFade());
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}
}
