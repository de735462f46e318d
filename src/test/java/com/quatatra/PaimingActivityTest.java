/*
 * Clicks each of the four ranking tabs in turn. For each tab it checks that only that tab is
 * selected, that its column header is visible, and that the rank, reward amount and first two of
 * 17 rows match the expected table. The row helper turns a row's visible TextViews into one
 * space-joined string.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.PaimingActivity;

import org.junit.Test;

public class PaimingActivityTest extends AppTestBase {
	/**
	 * Builds a fresh view for row i and joins the text of its visible children only. Hidden
	 * columns are left out, so each tab's expected rows list only the columns that tab shows.
	 */
	private static String row(ListView list, int i) {
		ViewGroup v = (ViewGroup) list.getAdapter().getView(i, null, list);
		String s = "";
		for (int c = 0; c < v.getChildCount(); c++) {
			if (v.getChildAt(c).getVisibility() == View.VISIBLE) {
				s += " " + ((TextView) v.getChildAt(c)).getText();
			}
		}
		return s.trim();
	}

	@Test
	public void eachTabShowsItsRanking() throws Exception {
		login();
		PaimingActivity a = start(PaimingActivity.class, new Intent());
		int[] btns = { R.id.paiming_btn_1, R.id.paiming_btn_2, R.id.paiming_btn_3, R.id.paiming_btn_4 };
		// The fourth tab reuses the first tab's header view.
		int[] heads = { R.id.index1, R.id.index2, R.id.index3, R.id.index1 };
		// Each entry holds, for the tab at the same index, the rank, the reward, the text of row 0
		// and the text of row 1.
		String[][] want = { { "1", "1000", "1 种子用户 2 13 0 1000", "2 创始人 1 3 0 500" },
				{ "2", "500", "1 创始人 200 2 1 1000", "2 种子用户 80 5 3 500" },
				{ "4", "100", "1 创始人 30 900 1000", "2 创友17 12 60 500" },
				{ "1", "1000", "1 种子用户 2 5 0 1000", "2 创始人 1 1 0 500" } };
		TextView level = a.findViewById(R.id.level_text), price = a.findViewById(R.id.price_text);
		ListView list = a.findViewById(R.id.message_list);
		for (int t = 0; t < 4; t++) {
			a.findViewById(btns[t]).performClick();
			waitFor(() -> level.length() > 0);
			for (int b = 0; b < 4; b++) {
				assertEquals(b == t, a.findViewById(btns[b]).isSelected());
			}
			assertEquals(View.VISIBLE, a.findViewById(heads[t]).getVisibility());
			assertEquals("您当前排名:" + want[t][0] + "名", level.getText().toString());
			assertEquals("您可获得天使资金:" + want[t][1] + "元", price.getText().toString());
			assertEquals(17, list.getAdapter().getCount());
			assertEquals(want[t][2], row(list, 0));
			assertEquals(want[t][3], row(list, 1));
			// The row at position rank minus one must belong to the seed user, so the stated rank
			// agrees with the list. For the third tab, rank 4 means row 3.
			assertTrue(row(list, Integer.parseInt(want[t][0]) - 1).contains("种子用户 "));
		}
	}
}
