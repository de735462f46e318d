/*
 * Checks the task-progress screen: the header counts, and the four status tabs, each of which must
 * list exactly the expected task names. Tapping a row in the in-progress tab must open the report
 * screen for task 3. The names helper appends each item's name followed by a semicolon, so an
 * extra, missing or reordered row changes the string.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.QqqgActivity;
import com.quatatra.activity.RwActivity;
import com.quatatra.dto.DProgress;

import org.junit.Test;

public class QqqgActivityTest extends AppTestBase {
	static String names(ListView list) {
		String s = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			s += ((DProgress) list.getAdapter().getItem(i)).getName() + ";";
		}
		return s;
	}

	static String text(QqqgActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void countsTabsAndRowOpensReport() throws Exception {
		login();
		QqqgActivity a = start(QqqgActivity.class, new Intent());
		ListView list = a.findViewById(R.id.message_list);
		waitFor(() -> text(a, R.id.out_text).equals("已失效(1)") && names(list).equals("社区宣讲;街头问卷;"));
		assertEquals("0个 5个 进行中(2) 审核中(1) 已完成(1)", text(a, R.id.todayNum) + " " + text(a, R.id.sumNum) + " "
				+ text(a, R.id.going_text) + " " + text(a, R.id.audit_text) + " " + text(a, R.id.finish_text));
		int[] tabs = { R.id.audit_layout, R.id.finish_layout, R.id.out_layout, R.id.going_layout };
		String[] rows = { "产品试用;", "门店探访;", "市场调研;", "社区宣讲;街头问卷;" };
		for (int i = 0; i < 4; i++) {
			a.findViewById(tabs[i]).performClick();
			String want = rows[i];
			waitFor(() -> names(list).equals(want));
			// In the audit tab, visited first, performItemClick returns false because no item
			// listener is called, so its rows open nothing.
			if (i == 0) {
				assertFalse(list.performItemClick(null, 0, 0));
			}
		}
		// The loop ends on the in-progress tab, so this click lands on its first row.
		list.performItemClick(null, 0, 0);
		Intent rw = next(a);
		assertEquals(RwActivity.class.getName(), rw.getComponent().getClassName());
		assertEquals(3, ((DProgress) rw.getSerializableExtra("rw")).getId());
	}
}
