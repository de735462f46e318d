/*
 * Checks the daily check-in. Before checking in, the button is enabled and shows its enable text.
 * One click shows the reward toast, disables the button and leaves the server reporting 90 beans.
 * A second click is refused with the already-checked-in message.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.QdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QdActivityTest extends AppTestBase {
	@Test
	public void checksInOncePerDay() throws Exception {
		String sid = login().getSessionId();
		QdActivity a = start(QdActivity.class, new Intent());
		TextView text = a.findViewById(R.id.qd_text);
		// The screen counts as ready once the ad picture is set and the latest dialog is no longer
		// showing.
		waitFor(() -> ((ImageView) a.findViewById(R.id.ad)).getDrawable() != null
				&& !ShadowDialog.getLatestDialog().isShowing());
		// The short sleep and an already-true wait give late background work a chance to reach the
		// screen before its state is read.
		Thread.sleep(200);
		waitFor(() -> true);
		assertTrue(a.findViewById(R.id.qd_btn).isEnabled());
		assertEquals(a.getString(R.string.qd_enable_text), text.getText().toString());

		a.findViewById(R.id.qd_btn).performClick();
		waitFor(() -> "签到成功,获得10积分".equals(ShadowToast.getTextOfLatestToast())
				&& text.getText().toString().equals(a.getString(R.string.qd_disable_text)));
		assertFalse(a.findViewById(R.id.qd_btn).isEnabled());
		assertEquals(90, call("action=9&sessionId=" + sid).getAsJsonObject("data").get("beanNum").getAsInt());

		// performClick runs the click listener even on a disabled view, so this second attempt
		// still runs and is refused with its own message.
		a.findViewById(R.id.qd_btn).performClick();
		waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
	}
}
