/*
 * Checks the zcqk panel of the sliding menu: nine stage rows with their supporter counts, copying
 * the user's id to the clipboard, opening the stage-2 supporter list in JylbActivity, and the
 * three choices of the haozhao dialog.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.JylbActivity;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.dto.DJylb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ZcqkFragmentTest extends AppTestBase {
	@Test
	public void showsStagesAndSupporters() throws Exception {
		login();
		SlidingActivity a = start(SlidingActivity.class, null);
		a.findViewById(R.id.left_zcqk).performClick();
		// Waits for all nine rows and not just the container, since the container can exist before
		// its rows are added.
		waitFor(() -> a.findViewById(R.id.list) != null && ((LinearLayout) a.findViewById(R.id.list)).getChildCount() == 9);
		LinearLayout list = a.findViewById(R.id.list);
		String counts = "";
		for (int i = 0; i < 9; i++) {
			counts += ((TextView) list.getChildAt(i).findViewById(R.id.text2)).getText() + ",";
		}
		// Each row's text2 holds that stage's supporter count. Only the first two stages have any
		// here.
		assertEquals("10,3,0,0,0,0,0,0,0,", counts);
		// Waits for the jy_image drawable so that its load has finished before the clicks below.
		waitFor(() -> ((ImageView) a.findViewById(R.id.jy_image)).getDrawable() != null);
		a.findViewById(R.id.chuangyou_id).performClick();
		assertEquals("1", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// Child 1 is the second stage row, hence the level extra of 2.
		list.getChildAt(1).performClick();
		Intent i = next(a);
		assertEquals(2, i.getIntExtra("level", 0));
		JylbActivity j = start(JylbActivity.class, i);
		ListView lv = ((PullToRefreshListView) j.findViewById(R.id.message_list)).getListView();
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("创友12", ((DJylb) lv.getAdapter().getItem(0)).getNikename());
		// Choices 0 and 1 must each end in the no_wechat toast, and choice 2 must show no toast.
		// ShadowToast.reset stops a toast from an earlier round from counting.
		for (int k = 0; k < 3; k++) {
			ShadowToast.reset();
			a.findViewById(R.id.btn_haozhao).performClick();
			// The dialog is read straight after the click with no wait, so the click must show it
			// synchronously.
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(k);
			if (k < 2) {
				waitFor(() -> a.getString(R.string.no_wechat).equals(ShadowToast.getTextOfLatestToast()));
			} else {
				assertNull(ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
