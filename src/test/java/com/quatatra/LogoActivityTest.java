package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quatatra.activity.IntroduceActivity;
import com.quatatra.activity.LogoActivity;

import org.junit.Test;

import java.time.Duration;

public class LogoActivityTest extends AppTestBase {
	private String routeAfterFade() throws Exception {
		LogoActivity logo = start(LogoActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		return next(logo).getComponent().getClassName();
	}

	@Test
	public void firstRunGoesToIntro() throws Exception {
		assertEquals(IntroduceActivity.class.getName(), routeAfterFade());
	}
}
