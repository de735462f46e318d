/*
 * Follows one task from the task list into its detail screen and checks that all three sample
 * pictures load. It then opens the third picture in the image viewer and applies for the task. The
 * final check asks the server directly through call whether a task with tid 1 is now listed under
 * progress 0.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.quatatra.activity.JRwActivity;
import com.quatatra.activity.RwlbActivity;
import com.quatatra.activity.ViewActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode gives decoded pictures real pixel sizes, which shown relies on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JRwActivityTest extends AppTestBase {
	/**
	 * Counts an ImageView as showing a picture only when it has a drawable with a positive
	 * intrinsic width. An empty view, or a drawable reporting width 0 or less, does not pass.
	 */
	static boolean shown(ImageView v) {
		return v.getDrawable() != null && v.getDrawable().getIntrinsicWidth() > 0;
	}

	@Test
	public void showsTaskPicturesAndApplies() throws Exception {
		String sid = login().getSessionId();
		RwlbActivity r = start(RwlbActivity.class, new Intent().putExtra("type", 1));
		ListView l = ((PullToRefreshListView) r.findViewById(R.id.message_list)).getListView();
		waitFor(() -> l.getAdapter().getCount() == 10);
		// Clicking the first row's view starts the detail screen. That intent is passed to start,
		// so the detail screen receives the same extras.
		l.getAdapter().getView(0, null, l).performClick();
		JRwActivity j = start(JRwActivity.class, next(r));
		assertEquals("朋友圈截图 把任意文章分享到朋友圈", ((TextView) j.findViewById(R.id.performance)).getText() + " "
				+ ((TextView) j.findViewById(R.id.content)).getText());
		ImageView s1 = j.findViewById(R.id.shifan1), s2 = j.findViewById(R.id.shifan2), s3 = j.findViewById(R.id.shifan3);
		waitFor(() -> shown(s1) && shown(s2) && shown(s3));
		s3.performClick();
		Intent view = next(j);
		// The viewer receives a server-relative path in its url extra, not a full address.
		assertEquals("/startup-web/pics/t3.png", view.getStringExtra("url"));
		ImageView image = start(ViewActivity.class, view).findViewById(R.id.image);
		waitFor(() -> shown(image));
		j.findViewById(R.id.btn_jie).performClick();
		waitFor(j::isFinishing);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
		assertTrue(call("action=17&progress=0&sessionId=" + sid).toString().contains("\"tid\":1,"));
	}
}
