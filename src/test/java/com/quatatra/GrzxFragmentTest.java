/*
 * Runs the profile screen of SlidingActivity as the seed user. It checks the shown profile and
 * opens UpdateInfoActivity from the intent it fires. An unknown support id is refused, a new
 * nickname is saved with an empty mail, and the change shows after pause and resume.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.activity.UpdateInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GrzxFragmentTest extends AppTestBase {
	@Test
	public void profileEditsAndOpensExchange() throws Exception {
		login();
		// The controller is kept so the activity can be paused and resumed later, which brings the
		// reload checked below.
		ActivityController<SlidingActivity> c = Robolectric.buildActivity(SlidingActivity.class).setup();
		SlidingActivity a = c.get();
		a.findViewById(R.id.left_grzx).performClick();
		waitFor(() -> a.findViewById(R.id.uname) != null && "种子用户".equals(text(a, R.id.uname)));
		assertEquals("seed@example.com", text(a, R.id.mail));
		assertEquals("380", text(a, R.id.coinNum));
		a.findViewById(R.id.name_layout).performClick();
		// Robolectric doesn't launch the next activity, so the intent is caught and started by
		// hand.
		Intent i = next(a);
		assertEquals(UpdateInfoActivity.class.getName(), i.getComponent().getClassName());
		UpdateInfoActivity u = start(UpdateInfoActivity.class, i);
		assertTrue(((RadioButton) u.findViewById(R.id.radio1)).isChecked());
		assertEquals(PHONE, ((TextView) u.findViewById(R.id.phone)).getText().toString());
		// The form starts filled from the profile: radio1 checked, the phone, and support id 15.
		assertEquals("15", ((EditText) u.findViewById(R.id.support)).getText().toString());
		((EditText) u.findViewById(R.id.support)).setText("999");
		u.findViewById(R.id.btn_finish).performClick();
		waitFor(() -> "支持ID不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(u.isFinishing());
		((EditText) u.findViewById(R.id.support)).setText("15");
		((EditText) u.findViewById(R.id.name)).setText("新昵称");
		((EditText) u.findViewById(R.id.mail)).setText("");
		u.findViewById(R.id.btn_finish).performClick();
		waitFor(u::isFinishing);
		c.pause().resume();
		waitFor(() -> "新昵称".equals(text(a, R.id.uname)));
		// An empty mail shows as the placeholder 无 rather than blank.
		assertEquals("无", text(a, R.id.mail));
		assertEquals("男", text(a, R.id.sex));
		// btn_duihuan here switches to the exchange view, seen when truename appears.
		a.findViewById(R.id.btn_duihuan).performClick();
		waitFor(() -> a.findViewById(R.id.truename) != null);
	}

	private static String text(SlidingActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
