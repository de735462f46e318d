/*
 * Drives the CYZX article list through its first page in newest-first order, scroll-triggered
 * paging up to the end of the data, the zuire and zuixin orderings, and a tap that must hand the
 * tapped row's DWzlb to WzxqActivity.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.WzlbActivity;
import com.quatatra.activity.WzxqActivity;
import com.quatatra.dto.DWzlb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WzlbActivityTest extends AppTestBase {
	/**
	 * Joins every adapter item's id with spaces, for example "12 11 10". The trim drops the last
	 * space, and an empty adapter gives an empty string.
	 */
	private static String ids(ListView lv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			b.append(((DWzlb) lv.getAdapter().getItem(i)).getId()).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void pagesOrdersAndOpensArticle() throws Exception {
		login();
		WzlbActivity a = start(WzlbActivity.class, new Intent().putExtra("type", "CYZX"));
		PullToRefreshListView ptr = a.findViewById(R.id.message_list);
		ListView lv = ptr.getListView();
		waitFor(() -> ids(lv).equals("12 11 10 9 8 7 6 5 4 3"));
		TextView title = lv.getAdapter().getView(0, null, lv).findViewById(R.id.text1);
		assertEquals("创业资讯十二: 坚持", title.getText().toString());
		// Records how many dialogs have been shown so far, so the later check can tell how many
		// scroll calls actually led to a load.
		int loads = ShadowDialog.getShownDialogs().size();
		// Reports rows 6 to 9 of 10 as visible, which is the end of the list. The call is made
		// twice before any waiting, as a repeated scroll event would be.
		ptr.onScroll(lv, 6, 4, 10);
		ptr.onScroll(lv, 6, 4, 10);
		waitFor(() -> ids(lv).endsWith("3 2 1"));
		// With all 12 rows loaded, the end is reported again. waitFor(() -> true) only lets
		// pending work run, and the assertion that exactly one dialog was added shows that the
		// three scroll calls caused a single load.
		ptr.onScroll(lv, 8, 4, 12);
		waitFor(() -> true);
		assertEquals(loads + 1, ShadowDialog.getShownDialogs().size());

		a.findViewById(R.id.zuire).performClick();
		// zuire reloads from the first page in the server's order for this data. Ten of the twelve
		// ids fit on that page.
		waitFor(() -> ids(lv).equals("7 2 5 9 3 11 6 10 1 12"));
		ptr.onScroll(lv, 6, 4, 10);
		// The last three ids in this order come with the next page.
		waitFor(() -> ids(lv).endsWith("12 4 8"));
		a.findViewById(R.id.zuixin).performClick();
		waitFor(() -> ids(lv).startsWith("12 11"));

		// In the restored newest-first order, position 1 holds id 11.
		lv.performItemClick(null, 1, 1);
		Intent open = next(a);
		assertEquals(WzxqActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(11, ((DWzlb) open.getSerializableExtra("content")).getId());
	}
}
