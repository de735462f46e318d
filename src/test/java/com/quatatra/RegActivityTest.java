/*
 * Covers the registration screen. It checks the local validations that run in order before any
 * request, and a registration refused for a phone already in use and then accepted for a new one.
 * It also checks the terms link. Success is confirmed by the seed user's action 11 count becoming
 * 4 and by the new phone logging in with the same password.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.LoginActivity;
import com.quatatra.activity.RegActivity;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.activity.TermActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegActivityTest extends AppTestBase {
	/**
	 * Sets an EditText's text by view id, since every step fills one field.
	 */
	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void eachLocalCheckStopsWithItsMessage() throws Exception {
		RegActivity reg = start(RegActivity.class, new Intent());
		// Each step fills one more field and expects the message of the next check that still
		// fails. The array order follows the order in which the screen checks its fields, so
		// moving a step breaks every later expectation.
		Object[][] steps = { { R.id.password, "abc", "请输入手机号码和密码" }, { R.id.phone, "139", "请输入11位手机号码" },
				{ R.id.phone, "13900000009", "请输入邮箱" }, { R.id.mail, "x", "请输入正确邮箱地址" },
				{ R.id.mail, "x@y.z", "两次输入的密码不一致" }, { R.id.repassword, "abc", "请输入邀请码" },
				{ R.id.recode, "1", "请阅读使用协议" } };
		for (Object[] s : steps) {
			set(reg, (Integer) s[0], (String) s[1]);
			reg.findViewById(R.id.btn_reg).performClick();
			assertEquals(s[2], ShadowToast.getTextOfLatestToast());
		}
		// After every local failure the main looper is drained, and no dialog has appeared, so
		// none of these attempts got past the local checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void inviteCodeRegistersNewPhone() throws Exception {
		RegActivity reg = start(RegActivity.class, new Intent());
		set(reg, R.id.phone, PHONE);
		set(reg, R.id.password, " pw 1");
		set(reg, R.id.repassword, " pw 1");
		set(reg, R.id.mail, "new@example.com");
		set(reg, R.id.recode, "1");
		set(reg, R.id.supportid, "1");
		((CheckBox) reg.findViewById(R.id.check)).setChecked(true);
		reg.findViewById(R.id.btn_reg).performClick();
		// The first attempt uses the seed phone, which the server already has, so the screen stays
		// open.
		waitFor(() -> "该手机号码已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
		set(reg, R.id.phone, "13900000009");
		reg.findViewById(R.id.btn_reg).performClick();
		waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()) && reg.isFinishing());
		// Logging in as the seed user and asking action 11 gives a count of 4 after this
		// registration.
		assertEquals(4, call("action=11&sessionId=" + login().getSessionId()).getAsJsonObject("data").get("count").getAsInt());
		LoginActivity login = start(LoginActivity.class, new Intent());
		set(login, R.id.phone, "13900000009");
		set(login, R.id.password, " pw 1");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(SlidingActivity.class.getName(), next(login).getComponent().getClassName());
	}

	@Test
	public void termShowsTerms() throws Exception {
		RegActivity reg = start(RegActivity.class, new Intent());
		// The terms link starts the terms screen, whose text view must show the term string
		// resource.
		reg.findViewById(R.id.term).performClick();
		Intent intent = next(reg);
		assertEquals(TermActivity.class.getName(), intent.getComponent().getClassName());
		TermActivity term = start(TermActivity.class, intent);
		assertEquals(term.getString(R.string.term), ((TextView) term.findViewById(R.id.text)).getText().toString());
	}
}
