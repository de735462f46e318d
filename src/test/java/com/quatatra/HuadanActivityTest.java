/*
 * Drives the consumption-record screen for the logged-in user. It checks the header fields, the
 * recharge and consumption totals, and a paged list that can switch from consumption rows to
 * recharge rows. The two helpers flatten views into space-joined text, so each assertion compares
 * a single string. The test then scrolls to fetch a second page and clicks the recharge button to
 * swap the list.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.HuadanActivity;

import org.junit.Test;

import java.time.LocalDate;

public class HuadanActivityTest extends AppTestBase {
	/**
	 * Joins the text of each given TextView id with single spaces, in the order the ids are
	 * passed. The trim removes the space added before the first value.
	 */
	private static String text(HuadanActivity a, int... ids) {
		String s = "";
		for (int id : ids) {
			s += " " + ((TextView) a.findViewById(id)).getText();
		}
		return s.trim();
	}

	/**
	 * Builds a fresh row view for position i through the adapter and joins the text of its visible
	 * children only, so hidden columns never appear in the expected string. Every child is cast to
	 * TextView.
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
	public void showsSumsAndBothLists() throws Exception {
		login();
		HuadanActivity a = start(HuadanActivity.class, new Intent());
		PullToRefreshListView refresh = a.findViewById(R.id.message_list);
		ListView list = refresh.getListView();
		// The header and the first page of ten rows both load asynchronously, so the test waits
		// for both before reading either.
		waitFor(() -> text(a, R.id.name).length() > 0 && list.getAdapter().getCount() == 10);
		assertEquals("种子用户 " + PHONE + " " + LocalDate.now().minusDays(60), text(a, R.id.name, R.id.call_number, R.id.reg_time));
		assertEquals("总缴费金额:35元 总缴费换算时间:35分0秒 总消费金额:8元 总消费时间:1小时28分35秒",
				text(a, R.id.totalRechargeMoney, R.id.totalRechargeTime, R.id.totalCostumeMoney, R.id.totalCostumeTime));
		assertEquals("2025-05-15 10:12:00 13912345612 1分0秒 0.4元", row(list, 0));
		assertEquals("2025-05-09 10:07:00 13912345607 1小时2分5秒 2元", row(list, 5));
		// Reporting all ten rows as visible out of ten asks the list for its next page. The count
		// of 12 awaited below means the second page adds two rows.
		refresh.onScroll(list, 0, 10, 10);
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("2025-05-02 10:01:00 13912345601 3分5秒 0.6元", row(list, 11));
		// Switching to recharge records replaces the list contents, so the count drops from 12 to
		// 3.
		a.findViewById(R.id.chongzhiBtn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("2025-05-13 09:00:00 5元 5分0秒", row(list, 0));
		assertEquals("2025-05-01 09:00:00 20元 20分0秒", row(list, 2));
	}
}
