/*
 * Opens the reward list from the sliding menu, claims the second reward, and checks both that
 * row's label and the coin total the server reports afterwards.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.SlidingActivity;

import org.junit.Test;

public class TsjjFragmentTest extends AppTestBase {
	@Test
	public void claimsReward() throws Exception {
		String sid = login().getSessionId();
		SlidingActivity a = start(SlidingActivity.class, null);
		a.findViewById(R.id.left_tsjj).performClick();
		// The list is looked up again on each poll because message_list exists only after the menu
		// click has taken effect.
		waitFor(() -> a.findViewById(R.id.message_list) != null && list(a).getAdapter().getCount() == 3);
		ListView l = list(a);
		assertEquals("点击领取", state(l));
		// Position 1 is the row the state helper reads. Clicking it claims that reward, after
		// which action 9 must report the raised coin total.
		l.performItemClick(null, 1, 1);
		waitFor(() -> l.getAdapter().getCount() == 3 && "已领取".equals(state(l)));
		assertEquals(430, call("action=9&sessionId=" + sid).getAsJsonObject("data").get("coinNum").getAsInt());
	}

	private static ListView list(SlidingActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.message_list)).getListView();
	}

	/**
	 * Builds a fresh row view for position 1 from the adapter, so the label comes from the
	 * adapter's current data and not from a row already on screen.
	 */
	private static String state(ListView l) {
		return ((TextView) l.getAdapter().getView(1, null, l).findViewById(R.id.text4)).getText().toString();
	}
}
