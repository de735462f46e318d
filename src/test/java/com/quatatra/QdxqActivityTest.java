/*
 * Opens the check-in detail list from the check-in screen. It checks that the five entries come
 * newest first, each with its timestamp and a reward of 10 points.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.QdActivity;
import com.quatatra.activity.QdxqActivity;

import org.junit.Test;

public class QdxqActivityTest extends AppTestBase {
	@Test
	public void listsCheckinsNewestFirst() throws Exception {
		login();
		QdActivity qd = start(QdActivity.class, new Intent());
		qd.findViewById(R.id.qdxq_btn).performClick();
		// The detail screen is started with the intent the detail button fired, so it gets the
		// same extras.
		QdxqActivity a = start(QdxqActivity.class, next(qd));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.message_list)).getListView();
		waitFor(() -> lv.getAdapter().getCount() == 5);
		// Expected day numbers run from row 0 downward, so a list in ascending order fails on its
		// first row.
		String[] days = { "11", "10", "03", "02", "01" };
		for (int i = 0; i < 5; i++) {
			android.view.View row = lv.getAdapter().getView(i, null, lv);
			assertEquals("2025-06-" + days[i] + " 08:30:00", ((TextView) row.findViewById(R.id.text1)).getText().toString());
			assertEquals("10积分", ((TextView) row.findViewById(R.id.text2)).getText().toString());
		}
	}
}
