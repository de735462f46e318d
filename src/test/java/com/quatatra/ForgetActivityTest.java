/*
 * Walks the forgot-password form. An empty phone and an empty mail are refused locally, and a mail
 * that doesn't match the phone is refused by the server. The seed mail succeeds and closes the
 * screen.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cynotec.R;
import com.quatatra.activity.ForgetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgetActivityTest extends AppTestBase {
	@Test
	public void mailMustMatchPhone() throws Exception {
		ForgetActivity forget = start(ForgetActivity.class, new Intent());
		EditText phone = forget.findViewById(R.id.phone), mail = forget.findViewById(R.id.mail);
		forget.findViewById(R.id.btn_reg).performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText(PHONE);
		forget.findViewById(R.id.btn_reg).performClick();
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		// No dialog after the local checks shows they stopped before any request was sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		mail.setText("other@example.com");
		forget.findViewById(R.id.btn_reg).performClick();
		waitFor(() -> "手机号码与邮箱不匹配".equals(ShadowToast.getTextOfLatestToast()));
		// The server's refusal leaves the activity running.
		assertFalse(forget.isFinishing());
		mail.setText("seed@example.com");
		forget.findViewById(R.id.btn_reg).performClick();
		waitFor(() -> "验证邮件发送成功,请登录邮箱收取".equals(ShadowToast.getTextOfLatestToast()));
		// Finishing comes after the success toast, from the request's answer.
		waitFor(forget::isFinishing);
	}
}
