/*
 * Shows one task record passed in the "rw" extra, loads up to three sample images from the server,
 * and lets the user attach up to three photos, write a remark, and then submit or abandon the
 * task. Each photo slot pairs a local Uri (photoUriN) with a server path (photoUploadN).
 * photoIndex records which slot the popup, camera or gallery result refers to, and it is saved
 * across recreation together with the camera file path. Submitting calls nextUpload repeatedly,
 * uploading one pending photo per call, and then sends a final request with the remark, the record
 * id and the comma-joined server paths.
 */
package com.quatatra.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatra.dto.DProgress;
import com.quatatra.dto.DUpload;
import com.quatatra.util.AsyncImageTask;
import com.quatatra.util.BitmapUtil;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.quatatra.view.PhotoActionPopup;
import com.cynotec.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RwActivity extends TDActivity implements View.OnClickListener {

	private EditText remark;
	private ImageView photo1, photo2, photo3;
	private ImageView shifan1, shifan2, shifan3;
	private TextView performance, content;

	private View leftLayout2;
	private View main;
	private View btn_finish;
	private View btn_delete;

	/**
	 * The record from the intent must be present, because onCreate reads it at once. Its picurl
	 * fills the sample views, its id goes into the submit request and its tid goes into the
	 * abandon request.
	 */
	private DProgress dProgress;

	SharePreferenceUtil util;
	/**
	 * It either returns a drawable right away or delivers it later through callback.
	 */
	private AsyncImageTask imageTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rw);

		imageTask = new AsyncImageTask(this);

		main = findViewById(R.id.main);
		util = new SharePreferenceUtil(RwActivity.this);

		// The two restored values matter because the camera app can cause this activity to be
		// recreated before onActivityResult runs. Without them, the result would not know the file
		// path or the slot.
		dProgress = (DProgress) getIntent().getSerializableExtra("rw");
		if (savedInstanceState != null) {
			mCurrentPhotoFile = savedInstanceState.getString("mCurrentPhotoFile");
			photoIndex = savedInstanceState.getInt("photoIndex");
		}

		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		remark = (EditText) findViewById(R.id.remark);
		performance = (TextView) findViewById(R.id.performance);
		performance.setText(dProgress.getPerformance());
		content = (TextView) findViewById(R.id.content);
		content.setText(dProgress.getCreatetime());
		shifan1 = (ImageView) findViewById(R.id.shifan1);
		shifan1.setOnClickListener(this);
		shifan2 = (ImageView) findViewById(R.id.shifan2);
		shifan2.setOnClickListener(this);
		shifan3 = (ImageView) findViewById(R.id.shifan3);
		shifan3.setOnClickListener(this);

		// picurl is a comma-separated list of relative paths, and the first three entries fill
		// shifan1 to shifan3. For "a.jpg,b.jpg", split[2] throws ArrayIndexOutOfBoundsException,
		// which the third try catches, so shifan3 is left untouched. For "a.jpg,,c.jpg", the empty
		// middle entry is skipped.
		String picurl = dProgress.getPicurl();
		if (!TextUtils.isEmpty(picurl)) {
			String[] split = picurl.split(",");
			try {
				if (!TextUtils.isEmpty(split[0])) {
					// The tag keeps the relative path, not the full URL, and onClick passes that
					// path to ViewActivity.
					shifan1.setTag(split[0]);
					Drawable loadImage = imageTask.loadImage(shifan1,
							"http://203.0.113.41" + split[0], callback);
					// The view is made visible only when the drawable comes back right away. A
					// drawable delivered later through callback is set without any change to
					// visibility.
					if (loadImage != null) {
						shifan1.setVisibility(View.VISIBLE);
						shifan1.setImageDrawable(loadImage);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (!TextUtils.isEmpty(split[1])) {
					shifan2.setTag(split[1]);
					Drawable loadImage = imageTask.loadImage(shifan2,
							"http://203.0.113.41" + split[1], callback);
					if (loadImage != null) {
						shifan2.setVisibility(View.VISIBLE);
						shifan2.setImageDrawable(loadImage);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (!TextUtils.isEmpty(split[2])) {
					shifan3.setTag(split[2]);
					Drawable loadImage = imageTask.loadImage(shifan3,
							"http://203.0.113.41" + split[2], callback);
					if (loadImage != null) {
						shifan3.setVisibility(View.VISIBLE);
						shifan3.setImageDrawable(loadImage);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		btn_finish = findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);

		btn_delete = findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);

		photo1 = (ImageView) findViewById(R.id.photo1);
		photo1.setOnClickListener(this);
		photo2 = (ImageView) findViewById(R.id.photo2);
		photo2.setOnClickListener(this);
		photo3 = (ImageView) findViewById(R.id.photo3);
		photo3.setOnClickListener(this);
	}

	/**
	 * Receives images that arrive after loadImage has returned. A null image is ignored.
	 */
	private AsyncImageTask.ImageCallback callback = new AsyncImageTask.ImageCallback() {
		public void imageLoaded(Drawable image, ImageView imageView) {
			if (image != null)
				imageView.setImageDrawable(image);
		}
	};

	/**
	 * Because IMG is quoted, it is literal text, so the name is IMG_ followed by the date and the
	 * time to the second, then .jpg. Two photos taken within the same second get the same name.
	 */
	private static String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private static final int REQUEST_CODE_CAMERA_WITH_DATA = 0;
	private static final int REQUEST_CODE_PHOTO_PICKED_WITH_DATA = 1;

	/**
	 * Computed once, when the class is loaded.
	 */
	private static final String NEW_PHOTO_DIR_PATH = Environment
			.getExternalStorageDirectory() + "/DCIM/Camera";

	/**
	 * Creates the directory if needed and returns the absolute path of fileName inside it. The
	 * file itself is written by the camera app that receives this path.
	 */
	public static String pathForNewCameraPhoto(String fileName) {
		File dir = new File(NEW_PHOTO_DIR_PATH);
		dir.mkdirs();
		File f = new File(dir, fileName);
		return f.getAbsolutePath();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A sample opens only when its tag was set, which happens only when picurl had a non-empty
		// entry for that slot.
		case R.id.shifan1:
			if (shifan1.getTag() != null
					&& !TextUtils.isEmpty(shifan1.getTag().toString())) {
				Intent intent = new Intent(RwActivity.this, ViewActivity.class);
				intent.putExtra("url", shifan1.getTag().toString());
				startActivity(intent);
			}
			break;
		case R.id.shifan2:
			if (shifan2.getTag() != null
					&& !TextUtils.isEmpty(shifan2.getTag().toString())) {
				Intent intent = new Intent(RwActivity.this, ViewActivity.class);
				intent.putExtra("url", shifan2.getTag().toString());
				startActivity(intent);
			}
			break;
		case R.id.shifan3:
			if (shifan3.getTag() != null
					&& !TextUtils.isEmpty(shifan3.getTag().toString())) {
				Intent intent = new Intent(RwActivity.this, ViewActivity.class);
				intent.putExtra("url", shifan3.getTag().toString());
				startActivity(intent);
			}
			break;
		case R.id.btn_delete:
			// Abandoning sends the task's tid. On success, a toast is posted and the activity
			// finishes. On failure, the server message is shown only when it is not empty.
			String param = "&taskId=" + dProgress.getTid();
			Net.get(true, 33, RwActivity.this, new JsonCallBack() {

				@Override
				public void onSuccess(Object responseObject) {
					RwActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(RwActivity.this, "放弃成功",
									Toast.LENGTH_SHORT).show();
						}
					});
					RwActivity.this.finish();
				}

				@Override
				public void onFail(String reason, final String msg) {
					RwActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (!TextUtils.isEmpty(msg)) {
								Toast.makeText(RwActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}, Object.class, param);
			break;
		case R.id.btn_finish:
			nextUpload();
			break;
		case R.id.photo1:
			// All cases of a switch share one scope, so the photo2 and photo3 cases reuse this
			// variable. Each case assigns it before use.
			int mode = PhotoActionPopup.MODE_NO_PHOTO;
			// MODE_PHOTO_ALLOW_PRIMARY is passed when this slot already holds a picture, local or
			// uploaded. MODE_NO_PHOTO is passed when it is empty.
			if (photoUri1 != null || photoUpload1 != null) {
				mode = PhotoActionPopup.MODE_PHOTO_ALLOW_PRIMARY;
			} else {
				mode = PhotoActionPopup.MODE_NO_PHOTO;
			}
			// Must be set before the popup is shown, because the listener and onActivityResult act
			// on the slot it names.
			photoIndex = 1;
			new PhotoActionPopup(this, photoEditorListener, mode).showAtLocation(
					main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.photo2:
			if (photoUri2 != null || photoUpload2 != null) {
				mode = PhotoActionPopup.MODE_PHOTO_ALLOW_PRIMARY;
			} else {
				mode = PhotoActionPopup.MODE_NO_PHOTO;

			}
			photoIndex = 2;
			new PhotoActionPopup(this, photoEditorListener, mode).showAtLocation(
					main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.photo3:
			if (photoUri3 != null || photoUpload3 != null) {
				mode = PhotoActionPopup.MODE_PHOTO_ALLOW_PRIMARY;
			} else {
				mode = PhotoActionPopup.MODE_NO_PHOTO;
			}
			photoIndex = 3;
			new PhotoActionPopup(this, photoEditorListener, mode).showAtLocation(
					main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}

	/**
	 * Returns the compressed image as Base64 text, with the DEFAULT flags. If the file cannot be
	 * opened, it returns an empty string.
	 */
	private String uri2Base64(Uri uri) {
		String saveFile = "";
		try {
			// With the DEFAULT flags, the encoded text contains line breaks. An IOException other
			// than FileNotFoundException is not caught here.
			saveFile = Base64.encodeToString(
					BitmapUtil.comp(getContentResolver(), uri), Base64.DEFAULT);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return saveFile;
	}

	/**
	 * Holds the server path returned by each slot's upload. A null value means that slot's current
	 * picture has not been uploaded yet. Picking or removing a picture resets it to null.
	 */
	private String photoUpload1;
	private String photoUpload2;
	private String photoUpload3;

	/**
	 * Submits the task one step at a time. Each call uploads at most one picked photo that has no
	 * server path yet. Its success callback then calls this method again; a failed upload stops
	 * there and shows the server's message. Once no photo is pending, the final request is sent.
	 * The remark is checked first, so nothing is uploaded without it.
	 */
	private void nextUpload() {
		if (TextUtils.isEmpty(remark.getText().toString())) {
			Toast.makeText(RwActivity.this, "请填写心得", Toast.LENGTH_SHORT).show();
		} else if (photoUri1 != null && photoUpload1 == null) {
			// If this upload fails, the chain stops. Pressing finish again resumes at the first
			// pending slot and skips any slot that already has a server path.
			String param = uri2Base64(photoUri1);
			Log.i("dhj", param);
			Net.post2(true, 19, RwActivity.this, new JsonCallBack() {

				@Override
				public void onSuccess(Object responseObject) {
					// Storing the path before the recursive call is what moves the next call past
					// this slot. Without it, the same photo would be uploaded again.
					photoUpload1 = ((DUpload) responseObject).getData();
					nextUpload();
				}

				@Override
				public void onFail(String reason, final String msg) {
					RwActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(RwActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}, DUpload.class, param);
		} else if (photoUri2 != null && photoUpload2 == null) {
			String param = uri2Base64(photoUri2);
			Net.post2(true, 19, RwActivity.this, new JsonCallBack() {

				@Override
				public void onSuccess(Object responseObject) {
					photoUpload2 = ((DUpload) responseObject).getData();
					nextUpload();
				}

				@Override
				public void onFail(String reason, final String msg) {
					RwActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(RwActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}, DUpload.class, param);
		} else if (photoUri3 != null && photoUpload3 == null) {
			String param = uri2Base64(photoUri3);
			Net.post2(true, 19, RwActivity.this, new JsonCallBack() {

				@Override
				public void onSuccess(Object responseObject) {
					photoUpload3 = ((DUpload) responseObject).getData();
					nextUpload();
				}

				@Override
				public void onFail(String reason, final String msg) {
					RwActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(RwActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}, DUpload.class, param);
		} else {
			// Joins the present server paths in slot order and skips empty slots. With only slots
			// 1 and 3 filled, the result is "p1,p3", with no empty entry between them.
			String picArray = "";

			if (photoUpload1 != null) {
				picArray = photoUpload1;
			}

			if (photoUpload2 != null) {
				picArray += (picArray.isEmpty() ? "" : ",") + photoUpload2;
			}

			if (photoUpload3 != null) {
				picArray += (picArray.isEmpty() ? "" : ",") + photoUpload3;
			}

			// Only the remark is URL-encoded. The id here is the record id, unlike the tid that
			// abandoning sends.
			String param = "&remark=" + Uri.encode(remark.getText().toString()) + "&id="
					+ dProgress.getId();

			if (!TextUtils.isEmpty(picArray)) {
				// Replaces each backslash with two forward slashes, so "a\b.jpg" becomes
				// "a//b.jpg".
				param += "&picArray=" + picArray.replace("\\", "//");
			}

			Net.get2(true, 18, RwActivity.this, new JsonCallBack() {

				@Override
				public void onSuccess(Object responseObject) {
					RwActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(RwActivity.this, "任务已提交",
									Toast.LENGTH_SHORT).show();
							RwActivity.this.finish();
						}
					});
				}

				@Override
				public void onFail(String reason, final String msg) {
					RwActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(RwActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}, Object.class, param);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled camera or gallery activity leaves every slot unchanged.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
			case REQUEST_CODE_CAMERA_WITH_DATA:
				// The camera writes to the path given in EXTRA_OUTPUT, so the Uri is rebuilt from
				// mCurrentPhotoFile instead of being read from data.
				uri = Uri.fromFile(new File(mCurrentPhotoFile));
				break;
			case REQUEST_CODE_PHOTO_PICKED_WITH_DATA:
				uri = data.getData();
				break;
			default:
				break;
			}

			Bitmap miniBm = null;

			// A 100x100 thumbnail is used for display only. If reading fails, miniBm stays null
			// and the view loads the full image from the Uri instead.
			try {
				miniBm = BitmapUtil.extractMiniThumb(MediaStore.Images.Media
						.getBitmap(this.getContentResolver(), uri), 100, 100);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			switch (photoIndex) {
			case 1:
				photoUri1 = uri;
				// Clearing the server path means the new picture is uploaded on the next submit,
				// replacing any earlier upload for this slot in the final list.
				photoUpload1 = null;
				if (miniBm == null) {
					photo1.setImageURI(photoUri1);
				} else {
					photo1.setImageBitmap(miniBm);
				}
				break;
			case 2:
				photoUri2 = uri;
				photoUpload2 = null;
				if (miniBm == null) {
					photo2.setImageURI(photoUri2);
				} else {
					photo2.setImageBitmap(miniBm);
				}
				break;
			case 3:
				photoUri3 = uri;
				photoUpload3 = null;
				if (miniBm == null) {
					photo3.setImageURI(photoUri3);
				} else {
					photo3.setImageBitmap(miniBm);
				}
				break;
			default:
				break;
			}
		}
	}

	private PhotoEditorListener photoEditorListener = new PhotoEditorListener();

	private String mCurrentPhotoFile;
	private int photoIndex;

	/**
	 * Only the camera path and the slot index are saved. Photo Uris and server paths are not
	 * saved, so they start empty again after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mCurrentPhotoFile", mCurrentPhotoFile);
		outState.putInt("photoIndex", photoIndex);
	}

	private Uri photoUri1;
	private Uri photoUri2;
	private Uri photoUri3;

	/**
	 * Handles the popup's three choices, and each one acts on the slot stored in photoIndex.
	 */
	private final class PhotoEditorListener implements PhotoActionPopup.Listener {

		@Override
		public void onRemovePictureChosen() {
			switch (photoIndex) {
			case 1:
				photoUri1 = null;
				photoUpload1 = null;
				photo1.setImageResource(R.drawable.add_photo_1);
				break;
			case 2:
				photoUri2 = null;
				photoUpload2 = null;
				photo2.setImageResource(R.drawable.add_photo_1);
				break;
			case 3:
				photoUri3 = null;
				photoUpload3 = null;
				photo3.setImageResource(R.drawable.add_photo_1);
				break;
			default:
				break;
			}
		}

		@Override
		public void onTakePhotoChosen() {
			try {
				// The path is chosen before the camera starts and kept in a field, so that
				// onActivityResult can find the picture.
				mCurrentPhotoFile = pathForNewCameraPhoto(getPhotoFileName());
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(mCurrentPhotoFile)));
				startActivityForResult(intent,
						REQUEST_CODE_CAMERA_WITH_DATA);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(RwActivity.this, "手机上没有照片", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onPickFromGalleryChosen() {
			// The gallery returns the chosen image's Uri in the result intent's data.
			try {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent,
						REQUEST_CODE_PHOTO_PICKED_WITH_DATA);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(RwActivity.this, "手机上没有照片", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
