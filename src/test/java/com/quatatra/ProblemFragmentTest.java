/*
 * Opens the common-questions screen from the side menu and waits for the first page of ten
 * questions. It then reports the end of the list as visible to load a second page and checks the
 * twelfth question.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.dto.DProblem;

import org.junit.Test;

public class ProblemFragmentTest extends AppTestBase {
	@Test
	public void pagesOnScroll() throws Exception {
		login();
		SlidingActivity a = start(SlidingActivity.class, null);
		a.findViewById(R.id.left_cjwt).performClick();
		// The list is looked up again on each check because the fragment holding it is created
		// only after the click.
		waitFor(() -> a.findViewById(R.id.message_list) != null && list(a).getAdapter().getCount() == 10);
		PullToRefreshListView p = a.findViewById(R.id.message_list);
		ListView l = p.getListView();
		// Reporting ten visible items out of ten asks for the next page, which brings the count to
		// 12.
		p.onScroll(l, 0, 10, 10);
		waitFor(() -> l.getAdapter().getCount() == 12);
		assertEquals("12. 如何联系客服?", ((DProblem) l.getAdapter().getItem(11)).getQuestion());
	}

	private static ListView list(SlidingActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.message_list)).getListView();
	}
}
