/*
 * Checks the task list reached from the progress screen. One button sends type 2, and the other
 * opens a list that pages from ten to eleven items. Applying for the eleventh task closes the
 * list. After the progress screen is paused and resumed, it shows three in-progress tasks with the
 * new one first and updated counts. Applying again for the same task is refused.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.QqqgActivity;
import com.quatatra.activity.RwlbActivity;
import com.quatatra.dto.DProgress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RwlbActivityTest extends AppTestBase {
	static String text(QqqgActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listsPagesAndApplies() throws Exception {
		login();
		// A controller is used so the progress screen can be paused and resumed later, after which
		// the test waits for its updated counts.
		ActivityController<QqqgActivity> c = Robolectric.buildActivity(QqqgActivity.class, new Intent()).setup();
		QqqgActivity q = c.get();
		q.findViewById(R.id.qgrenwu).performClick();
		assertEquals(2, next(q).getIntExtra("type", 0));
		q.findViewById(R.id.qqrenwu).performClick();
		RwlbActivity r = start(RwlbActivity.class, next(q));
		PullToRefreshListView p = r.findViewById(R.id.message_list);
		ListView l = p.getListView();
		waitFor(() -> l.getAdapter().getCount() == 10);
		// Reporting all ten rows as visible asks for the next page, which adds one row.
		p.onScroll(l, 0, 10, 10);
		waitFor(() -> l.getAdapter().getCount() == 11);
		TextView jie = l.getAdapter().getView(10, null, l).findViewById(R.id.jie);
		jie.performClick();
		waitFor(r::isFinishing);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		c.pause().resume();
		ListView list = q.findViewById(R.id.message_list);
		waitFor(() -> text(q, R.id.going_text).equals("进行中(3)") && list.getAdapter().getCount() == 3);
		assertEquals("领取一次奖励 1个 6个", ((DProgress) list.getAdapter().getItem(0)).getName() + " "
				+ text(q, R.id.todayNum) + " " + text(q, R.id.sumNum));
		// The row view built earlier is clicked again after its list screen has finished, and the
		// second application is refused with its own message.
		jie.performClick();
		waitFor(() -> "已经申请过该任务".equals(ShadowToast.getTextOfLatestToast()));
	}
}
