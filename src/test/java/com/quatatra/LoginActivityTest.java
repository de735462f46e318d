/*
 * Tests the login screen against the server. Correct credentials open the main sliding screen and
 * store the user id, the phone and a session the server accepts. A wrong password leaves the
 * screen open and shows the server's message as a toast. The two links start the password-reset
 * and registration screens.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cynotec.R;
import com.quatatra.activity.ForgetActivity;
import com.quatatra.activity.LoginActivity;
import com.quatatra.activity.RegActivity;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {
	/**
	 * Starts a fresh login screen, fills in the shared test phone and the given password, and
	 * presses login. Callers then inspect the returned activity.
	 */
	private LoginActivity submit(String password) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.phone)).setText(PHONE);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void seedUserLogsIn() throws Exception {
		LoginActivity login = submit(PASSWORD);
		assertEquals(SlidingActivity.class.getName(), next(login).getComponent().getClassName());
		SharePreferenceUtil util = new SharePreferenceUtil(login);
		assertEquals("1", util.getUserId());
		assertEquals(PHONE, util.getUserPhone());
		// Action 2 with the stored session id answering status 200 shows that the session saved on
		// the device is one the server knows.
		assertEquals("200", call("action=2&sessionId=" + util.getSessionId()).get("status").getAsString());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		LoginActivity login = submit("wrong");
		// The error toast arrives only after the server answers, so it is polled for rather than
		// read right after the click.
		waitFor(() -> "手机号码或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// No activity was started, so the failed login stays on this screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void linksOpenForgetAndReg() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.forget).performClick();
		assertEquals(ForgetActivity.class.getName(), next(login).getComponent().getClassName());
		login.findViewById(R.id.btn_reg).performClick();
		assertEquals(RegActivity.class.getName(), next(login).getComponent().getClassName());
	}
}
