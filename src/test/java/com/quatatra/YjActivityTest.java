/*
 * Submits feedback from the screen reached through the sliding menu's yjfk list. It checks the
 * toast for empty text, the toast for success, and that the new entry heads the list once the menu
 * activity resumes.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.activity.YjActivity;
import com.quatatra.dto.DYjlb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class YjActivityTest extends AppTestBase {
	@Test
	public void sendsFeedbackThatIsListed() throws Exception {
		login();
		// Built through an ActivityController instead of start() because the test later pauses and
		// resumes this same instance.
		ActivityController<SlidingActivity> c = Robolectric.buildActivity(SlidingActivity.class).setup();
		SlidingActivity a = c.get();
		a.findViewById(R.id.left_yjfk).performClick();
		// Two entries are listed before the new one is sent.
		waitFor(() -> a.findViewById(R.id.message_list) != null && list(a).getAdapter().getCount() == 2);
		a.findViewById(R.id.btn_commit).performClick();
		Intent i = next(a);
		assertEquals(YjActivity.class.getName(), i.getComponent().getClassName());
		YjActivity y = start(YjActivity.class, i);
		// With no text entered, the submit is refused with a toast and YjActivity is used again
		// for the retry below.
		y.findViewById(R.id.btn_finish).performClick();
		assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
		((EditText) y.findViewById(R.id.yjedit)).setText("希望有夜间模式");
		y.findViewById(R.id.btn_finish).performClick();
		waitFor(y::isFinishing);
		assertEquals("意见已提交", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming stands in for returning from YjActivity. After that the list must
		// hold three entries, with the new one, the newest, at position 0.
		c.pause().resume();
		waitFor(() -> list(a).getAdapter().getCount() == 3);
		assertEquals("希望有夜间模式", ((DYjlb) list(a).getAdapter().getItem(0)).getContent());
	}

	private static ListView list(SlidingActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.message_list)).getListView();
	}
}
