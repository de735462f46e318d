/*
 * Opens a CYZX article from the list and checks the URL the detail page loads and that the page
 * serves that article. It then forwards the article through both share choices, checks the counts
 * the server keeps, and closes the page with the return button.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;

import com.cynotec.R;
import com.google.gson.JsonArray;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.WzlbActivity;
import com.quatatra.activity.WzxqActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

public class WzxqActivityTest extends AppTestBase {
	@Test
	public void showsForwardsSharesAndCloses() throws Exception {
		String sid = login().getSessionId();
		WzlbActivity list = start(WzlbActivity.class, new Intent().putExtra("type", "CYZX"));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.message_list)).getListView();
		waitFor(() -> lv.getAdapter().getCount() == 10);
		// In newest-first order, position 4 is id 8, which the URL check depends on.
		lv.performItemClick(null, 4, 4);
		WzxqActivity a = start(WzxqActivity.class, next(list));
		String url = shadowOf((android.webkit.WebView) a.findViewById(R.id.web)).getLastLoadedUrl();
		assertEquals("http://203.0.113.1/startup-web/article?id=8", url);
		// Reads the page over HTTP, so the test checks the served content and not only the URL.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("创业资讯八: 定价策略"));
		}

		// Tries items 0 and 1 of the forward dialog. Each must end in the no_wechat toast. The
		// toast is reset first so that an earlier toast cannot satisfy the wait.
		for (int item = 0; item < 2; item++) {
			ShadowToast.reset();
			a.findViewById(R.id.wzxq_forward).performClick();
			// ProgressDialog extends AlertDialog, so it is excluded; otherwise a loading dialog
			// shown last could pass the wait before the choice dialog appears.
			waitFor(() -> {
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
			});
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
			waitFor(() -> a.getString(R.string.no_wechat).equals(ShadowToast.getTextOfLatestToast()));
		}
		// Both forwards must have reached the server even though sharing failed. The article's
		// forwardNum and the user's forwardNo, read back here, include them.
		JsonArray hot = call("action=3&sessionId=" + sid + "&type=CYZX&order=hot&page=2").getAsJsonArray("rows");
		assertEquals(8, hot.get(0).getAsJsonObject().get("id").getAsInt());
		assertEquals(3, hot.get(0).getAsJsonObject().get("forwardNum").getAsInt());
		assertEquals(8, call("action=9&sessionId=" + sid).getAsJsonObject("data").get("forwardNo").getAsInt());

		// The return button must finish the activity.
		a.findViewById(R.id.wzxq_return).performClick();
		assertTrue(a.isFinishing());
	}
}
