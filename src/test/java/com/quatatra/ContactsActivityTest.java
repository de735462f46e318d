/*
 * Drives the dial pad of ContactsActivity against the test server. It reads the call type, caller
 * and callee that CCPAppManager records for the last call. The funded user dials DIRECT or VOICE
 * according to zhibo, and an account without balance gets a toast and no call.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.ContactsActivity;
import com.quatatra.util.SharePreferenceUtil;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager.CallType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactsActivityTest extends AppTestBase {
	private static ContactsActivity open() throws Exception {
		// Clearing lastCallee first means that a null afterwards proves no call was placed.
		CCPAppManager.lastCallee = null;
		ContactsActivity a = start(ContactsActivity.class, new Intent());
		// Waits until the opening request's wait dialog has been shown and dismissed; the sleep
		// leaves time for the callback that follows.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		Thread.sleep(100);
		return a;
	}

	private static void press(Activity a, int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
	}

	private static void assertCall(CallType type, String callee) {
		assertEquals(type + " " + PHONE + " " + callee,
				CCPAppManager.lastCallType + " " + CCPAppManager.lastCaller + " " + CCPAppManager.lastCallee);
	}

	@Test
	public void dialsWithBalance() throws Exception {
		SharePreferenceUtil util = login();
		util.setZhibo(true);
		ContactsActivity a = open();
		TextView input = a.findViewById(R.id.dial_input_numer_TXT), last = a.findViewById(R.id.lastnumber);
		// Thirteen presses: nine digits, star, zero, pound, then delete, which removes the pound
		// and leaves eleven characters.
		press(a, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight,
				R.id.nine, R.id.star, R.id.zero, R.id.pound, R.id.delete);
		assertEquals("123456789*0", input.getText().toString());
		press(a, R.id.call);
		assertCall(CallType.DIRECT, "123456789*0");
		// zhibo is read when call is pressed, as the switch to VOICE shows.
		util.setZhibo(false);
		press(a, R.id.five, R.id.call);
		assertCall(CallType.VOICE, "5");
		// After a call the input is cleared and the callee shows as the last number; pressing that
		// redials.
		assertEquals("", input.getText().toString());
		assertEquals("5", last.getText().toString());
		CCPAppManager.lastCallee = null;
		press(a, R.id.lastnumber);
		assertCall(CallType.VOICE, "5");
	}

	@Test
	public void refusesWithoutBalance() throws Exception {
		// Logs in the seed user for the stored ids, then swaps in the second account's session.
		login().setSessionId(call("action=1&sessionId=&uname=13800000002&upass=" + PASSWORD)
				.getAsJsonObject("data").get("sessionId").getAsString());
		ContactsActivity a = open();
		press(a, R.id.one, R.id.call);
		assertEquals("余额不足，请到《来吧兄弟》公众号进行充值", ShadowToast.getTextOfLatestToast());
		assertNull(CCPAppManager.lastCallee);
	}
}
