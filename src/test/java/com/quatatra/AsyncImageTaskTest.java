/*
 * Checks the cache path of AsyncImageTask against the test server. A first load downloads and
 * stores exactly one row. A second load is served from the table with the server stopped, and an
 * uncached URL then ends in a null callback.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.quatatra.util.AsyncImageTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AsyncImageTaskTest extends AppTestBase {
	@Test
	public void loadedPictureComesBackFromTheTable() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		AsyncImageTask task = new AsyncImageTask(c);
		String url = "http://203.0.113.10/startup-web/pics/t1.png";
		Drawable[] got = new Drawable[1];
		assertNull(task.loadImage(null, url, (d, v) -> got[0] = d));
		waitFor(() -> got[0] != null);
		assertEquals(8, got[0].getIntrinsicWidth());
		try (Cursor row = c.getContentResolver().query(ImageProvider.URI_CONTENT, null, "image_url = ?",
				new String[] { url }, null)) {
			assertEquals(1, row.getCount());
		}
		// With the server stopped, the next hit can only come from the table, and the callback
		// that calls fail must never run.
		server.stop();
		assertEquals(8, task.loadImage(null, url, (d, v) -> fail()).getIntrinsicWidth());
		boolean[] failed = new boolean[1];
		// The "?2" suffix gives a URL with no row, so it needs the network and gets null.
		assertNull(task.loadImage(null, url + "?2", (d, v) -> failed[0] = d == null));
		waitFor(() -> failed[0]);
	}
}
