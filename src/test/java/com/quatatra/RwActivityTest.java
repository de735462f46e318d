/*
 * Exercises the task report screen. It chooses gallery pictures through each photo slot's popup,
 * removes one, submits a remark and gives a task up. It also covers a failed upload and keeping a
 * camera photo's target across recreation. open logs in, goes through the progress list to its
 * first task and records the session and task ids that later server checks use. Results are
 * checked on screen, against the server through call, and by reading private fields through
 * reflection.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cynotec.R;
import com.quatatra.activity.QqqgActivity;
import com.quatatra.activity.RwActivity;
import com.quatatra.dto.DProgress;
import com.quatatra.util.BitmapUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;

/**
 * Native graphics mode gives the pictures written and decoded here real pixels, so the sizes
 * asserted below reflect actual scaling.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RwActivityTest extends AppTestBase {
	/**
	 * Session id of the logged-in seed user, set by open and used for direct server calls.
	 */
	private String sid;
	/**
	 * Id of the task opened by open, used to find that task on the server afterwards.
	 */
	private int id;

	private RwActivity open() throws Exception {
		sid = login().getSessionId();
		QqqgActivity q = start(QqqgActivity.class, new Intent());
		ListView list = q.findViewById(R.id.message_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// The first row of the default in-progress list opens the report screen. The DProgress
		// sent in the rw extra gives the task id.
		list.performItemClick(null, 0, 0);
		RwActivity rw = start(RwActivity.class, next(q));
		id = ((DProgress) rw.getIntent().getSerializableExtra("rw")).getId();
		return rw;
	}

	/**
	 * Clicks a photo slot and then looks up the item in the content of the most recently shown
	 * popup window, so the view returned belongs to the popup this click opened.
	 */
	private static View popup(RwActivity rw, int photo, int item) {
		rw.findViewById(photo).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
	}

	/**
	 * Picks the gallery item, then returns RESULT_OK with the given uri to the activity-for-result
	 * it started, as if that picture had been chosen.
	 */
	private static void pick(RwActivity rw, int photo, Uri uri) {
		popup(rw, photo, R.id.gallery).performClick();
		shadowOf(rw).receiveResult(shadowOf(rw).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(uri));
	}

	/**
	 * Formats a bitmap's size as width x height, for example 100x100.
	 */
	private static String size(Bitmap b) {
		return b.getWidth() + "x" + b.getHeight();
	}

	@Test
	public void reportUploadsPictureAndSubmits() throws Exception {
		RwActivity rw = open();
		rw.findViewById(R.id.btn_finish).performClick();
		// Submitting before writing a remark is refused with this toast.
		assertEquals("请填写心得", ShadowToast.getTextOfLatestToast());
		File f = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A 1700 by 850 PNG, a 2:1 ratio, lets both the square thumbnail and the scaled upload
			// size be checked.
			Bitmap.createBitmap(1700, 850, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(rw, R.id.photo1, Uri.fromFile(f));
		pick(rw, R.id.photo2, Uri.fromFile(f));
		// Removing slot 1's picture hides the remove item the next time slot 1's popup opens.
		popup(rw, R.id.photo1, R.id.remove).performClick();
		assertEquals(View.GONE, popup(rw, R.id.photo1, R.id.remove).getVisibility());
		Bitmap thumb = ((BitmapDrawable) ((ImageView) rw.findViewById(R.id.photo2)).getDrawable()).getBitmap();
		assertEquals("100x100", size(thumb));
		// extractMiniThumb returns the requested 100x100 size also for a 300x120 source with a
		// different aspect ratio.
		assertEquals("100x100", size(BitmapUtil.extractMiniThumb(Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888), 100, 100)));
		((EditText) rw.findViewById(R.id.remark)).setText("问卷&访谈 十份已完成");
		rw.findViewById(R.id.btn_finish).performClick();
		waitFor(rw::isFinishing);
		assertEquals("任务已提交", ShadowToast.getTextOfLatestToast());
		// Slot 1 was cleared, so only slot 2 holds an uploaded path.
		assertNull(ReflectionHelpers.getField(rw, "photoUpload1"));
		String path = ReflectionHelpers.getField(rw, "photoUpload2");
		// Downloading the uploaded file shows that the 1700x850 picture was stored as 800x400,
		// keeping its 2:1 ratio.
		Bitmap up = BitmapFactory.decodeStream(new URL("http://203.0.113.10" + path).openStream());
		assertEquals("800x400", size(up));
		// The task now appears under progress 1, so the submission moved it.
		assertTrue(call("action=17&progress=1&sessionId=" + sid).toString().contains("\"id\":" + id + ","));
		// The server's records are read through its private s field to check that the stored
		// remark, ampersand included, and the picture path match.
		List<?> records = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "s"), "records");
		Object record = records.stream().filter(r -> id == (int) ReflectionHelpers.getField(r, "id")).findFirst().get();
		assertEquals("问卷&访谈 十份已完成", ReflectionHelpers.getField(record, "remark"));
		assertEquals(path, ReflectionHelpers.getField(record, "pics"));
	}

	@Test
	public void failedUploadStopsAndShowsWhy() throws Exception {
		login();
		// An empty DProgress is passed, so this check needs no task from the list.
		RwActivity rw = start(RwActivity.class, new Intent().putExtra("rw", new DProgress()));
		File f = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(rw, R.id.photo1, Uri.fromFile(f));
		// Deleting the file after picking it leaves nothing to read when the picture is uploaded
		// at submit time.
		f.delete();
		((EditText) rw.findViewById(R.id.remark)).setText("已完成");
		rw.findViewById(R.id.btn_finish).performClick();
		waitFor(() -> "图片为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(rw.isFinishing());
		// No upload path is kept for the failed slot.
		assertNull(ReflectionHelpers.getField(rw, "photoUpload1"));
	}

	@Test
	public void cameraPhotoSurvivesRecreation() throws Exception {
		// The controller is kept so the same activity can be recreated later.
		ActivityController<RwActivity> c = Robolectric.buildActivity(RwActivity.class,
				new Intent().putExtra("rw", new DProgress())).setup();
		popup(c.get(), R.id.photo2, R.id.camera).performClick();
		Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
		// Recreation replaces the activity, so the camera result reaches a new instance. photoUri2
		// equalling the first camera intent's EXTRA_OUTPUT shows that the target survived.
		RwActivity rw = c.recreate().get();
		shadowOf(rw).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), ReflectionHelpers.getField(rw, "photoUri2"));
	}

	@Test
	public void giveUpMovesTaskToFourthTab() throws Exception {
		RwActivity rw = open();
		// Giving up moves the task to progress 9, which the server call below confirms.
		rw.findViewById(R.id.btn_delete).performClick();
		waitFor(rw::isFinishing);
		assertTrue(call("action=17&progress=9&sessionId=" + sid).toString().contains("\"id\":" + id + ","));
	}
}
