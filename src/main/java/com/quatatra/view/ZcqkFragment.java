/*
 * Builds a screen that shows the user's ID, lets the user share a link built from that ID, and
 * lists supporter counts across nine stages. onCreateView wires the views and the share chooser,
 * then requests data with code 26 and loads the first returned picture into jy_image through
 * AsyncImageTask. onResume requests data with code 11 on each return to the screen and rebuilds
 * the nine rows from the DNine it gets. onActivityCreated hooks the two side areas to the hosting
 * SlidingActivity's panel switching. Every network result is applied inside a Runnable on the UI
 * thread.
 */
package com.quatatra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.quatatra.activity.JylbActivity;
import com.quatatra.activity.LogoActivity;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.dto.DJYImage;
import com.quatatra.dto.DJYImages;
import com.quatatra.dto.DNine;
import com.quatatra.dto.DNines;
import com.quatatra.util.AsyncImageTask;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ZcqkFragment extends Fragment{
	private View leftLayout;
	private View leftLayout2;
	private LinearLayout list;
	/**
	 * Latest stage data, replaced on each onResume response and read only while the rows are
	 * built.
	 */
	private DNine dNine;
	private View btn_haozhao;
	/**
	 * Built once in onCreateView after the button's listener is set; the listener reads the field
	 * only at click time, so it is already assigned by then.
	 */
	private AlertDialog dialog;
	private TextView chuangyou_id;
	private ImageView jy_image;
	/**
	 * Created per view; paired with the callback field for images that finish loading later.
	 */
	private AsyncImageTask asyncImageTask;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_zcqk, null);
		asyncImageTask = new AsyncImageTask(getActivity());
		// A click listener makes the root view clickable, so taps on empty space are consumed here
		// instead of passing to views behind the fragment.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		preferenceUtil = new SharePreferenceUtil(getActivity());
		// The user ID is appended as the sid query value; this single link is used by all three
		// share targets.
		path = "http://203.0.113.41/startup-web/callSupport?sid=" + preferenceUtil.getUserId();// 设置分享过去的链接
		leftLayout = mView.findViewById(R.id.leftLayout);
		leftLayout2 = mView.findViewById(R.id.leftLayout2);
		jy_image = (ImageView)mView.findViewById(R.id.jy_image);
		list = (LinearLayout)mView.findViewById(R.id.list);
		btn_haozhao = mView.findViewById(R.id.btn_haozhao);
		btn_haozhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.show();
			}
		});
		chuangyou_id = (TextView)mView.findViewById(R.id.chuangyou_id);
		// The same ID is shown here with a label and copied by the tap handler below.
		chuangyou_id.setText("创友ID:"+preferenceUtil.getUserId());
		chuangyou_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// Appending an empty string turns the ID into text whatever type getUserId
				// returns.
				cmb.setText(preferenceUtil.getUserId()+"");
				Toast.makeText(getActivity(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
			}
		});
		// Initialised before the dialog is built, so the getPlatform calls made on a dialog choice
		// come after setup.
		ShareSDK.initSDK(getActivity());
		// The item order fixes the branches below: index 0 takes the first branch, 1 the second,
		// and anything else the last.
		dialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.choose)).setItems(new String[]{getString(R.string.wechat_friend), getString(R.string.wechat_moments), getString(R.string.sina_weibo)}, new DialogInterface.OnClickListener(){
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which==0){
					final Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("来吧兄弟");
					sp.setText("号召支持者");
					sp.setShareType(Platform.SHARE_TEXT);
					sp.setShareType(Platform.SHARE_WEBPAGE);
					// Every branch shares a webpage pointing at path, with the
					// LogoActivity.TEST_IMAGE image and the same title and text.
					sp.setUrl(path);
					sp.setImagePath(LogoActivity.TEST_IMAGE);
					final Platform plat = ShareSDK.getPlatform("Wechat");
					plat.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int action,
								Throwable throwable) {
							// The error callback may come off the UI thread, so the toast is
							// posted to the UI thread.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getActivity(), getString(R.string.no_wechat), Toast.LENGTH_SHORT).show();
								}
							});
						}
						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
						}
						@Override
						public void onCancel(Platform platform, int action) {
						}
					});
					plat.share(sp);
				}else if(which==1){
					final Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("来吧兄弟");
					sp.setText("号召支持者");
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl(path);
					sp.setImagePath(LogoActivity.TEST_IMAGE);
					final Platform plat = ShareSDK.getPlatform("WechatMoments");
					plat.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int action,
								Throwable throwable) {
							// This branch shows the same error toast as the first.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getActivity(), getString(R.string.no_wechat), Toast.LENGTH_SHORT).show();
								}
							});
						}
						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
						}
						@Override
						public void onCancel(Platform platform, int action) {
						}
					});
					plat.share(sp);
				}else{
					final Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("来吧兄弟");
					sp.setText("号召支持者");
					sp.setShareType(Platform.SHARE_WEBPAGE);
					sp.setUrl(path);
					sp.setImagePath(LogoActivity.TEST_IMAGE);
					final Platform plat = ShareSDK.getPlatform("SinaWeibo");
					// In this branch, errors, completion and cancel all end silently with no
					// toast.
					plat.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int action,
								Throwable throwable) {
						}
						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
						}
						@Override
						public void onCancel(Platform platform, int action) {
						}
					});
					plat.share(sp);
				}
			}
		}).create();
		// The answer may come after the fragment has left its screen, when getActivity() is null.
		final Activity activity = getActivity();
		// Code 26 asks for the picture list, parsed into DJYImages; the captured activity is used
		// instead of a fresh getActivity() call.
		Net.get2(false, 26, getActivity(), new JsonCallBack() {
			@Override
			public void onSuccess(final Object responseObject) {
				// The network callback can arrive off the UI thread, so the view update is posted
				// to the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// Only the first entry is used; an empty list throws on get(0) and is
							// swallowed by the catch.
							ArrayList<DJYImage> data = ((DJYImages)responseObject).getData();
							// A non-null return is shown at once; when null is returned, the image
							// is left to the callback field to set later.
							Drawable d = asyncImageTask.loadImage(jy_image, "http://203.0.113.41"+data.get(0).getPicurl(), callback);
							if (d != null) {
								jy_image.setImageDrawable(d);
							}
						} catch (Exception e) {
							// malformed or empty response: keep the current image
						}
					}
				});
			}
			@Override
			public void onFail(String resultStr,String statu) {
			}
		}, DJYImages.class, null);
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		final Activity activity = getActivity();
		// Runs on every resume, so the stage list is fetched again each time the fragment comes
		// back into view.
		Net.get2(false, 11, getActivity(), new JsonCallBack() {
			@Override
			public void onSuccess(final Object responseObject) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							dNine = ((DNines)responseObject).getData();
							// Clearing first keeps repeated resumes from stacking a second set of
							// nine rows.
							list.removeAllViews();
							// Nine rows, i from 0 to 8, each labelled with its stage from first to
							// ninth.
							for(int i=0;i<=8;i++){
								View view  = activity.getLayoutInflater().inflate(R.layout.zcqk_item, null);
								switch (i) {
								case 0: 
									((TextView)view.findViewById(R.id.text1)).setText("第一阶段支持者");
									break;
								case 1: 
									((TextView)view.findViewById(R.id.text1)).setText("第二阶段支持者");
									break;
								case 2: 
									((TextView)view.findViewById(R.id.text1)).setText("第三阶段支持者");
									break;
								case 3: 
									((TextView)view.findViewById(R.id.text1)).setText("第四阶段支持者");
									break;
								case 4: 
									((TextView)view.findViewById(R.id.text1)).setText("第五阶段支持者");
									break;
								case 5: 
									((TextView)view.findViewById(R.id.text1)).setText("第六阶段支持者");
									break;
								case 6: 
									((TextView)view.findViewById(R.id.text1)).setText("第七阶段支持者");
									break;
								case 7: 
									((TextView)view.findViewById(R.id.text1)).setText("第八阶段支持者");
									break;
								case 8: 
									((TextView)view.findViewById(R.id.text1)).setText("第九阶段支持者");
									break;
								}
								// Level is compared with the zero-based row index. For example,
								// with level 3 the fourth row shows the real count, rows 4 to 8
								// show "0", and both groups hide text6 and hua. Rows 0 to 2 keep
								// the layout's own values and visibility.
								if(i==dNine.getLevel()){
									((TextView)view.findViewById(R.id.text2)).setText(dNine.getCount()+"");
									view.findViewById(R.id.text6).setVisibility(View.GONE);
									view.findViewById(R.id.hua).setVisibility(View.GONE);
								}
								else if(i>=dNine.getLevel()){
									((TextView)view.findViewById(R.id.text2)).setText("0");
									view.findViewById(R.id.text6).setVisibility(View.GONE);
									view.findViewById(R.id.hua).setVisibility(View.GONE);
								}
								// The index is copied into a final local so the listener can use
								// it. The extra is il + 1, so "level" runs from 1 to 9.
								final int il = i;
								view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), JylbActivity.class);
										intent.putExtra("level", il+1);
										startActivity(intent);
									}
								});
								// A row is added only after it is fully set up, so an exception
								// partway through leaves earlier rows in place.
								list.addView(view);
							}
						} catch (Exception e) {
							// malformed response: leave the list as built so far
						}
					}
				});
			}
			@Override
			public void onFail(String resultStr,String statu) {
			}
		}, DNines.class, null);
	}
	
	
	

	/**
	 * Empty until onCreateView builds the link from the stored user ID.
	 */
	private String path = "";
	/**
	 * Assigned in onCreateView and read there and in the ID copy handler.
	 */
	SharePreferenceUtil preferenceUtil;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so leftLayout is already found. The click casts the host
		// to SlidingActivity, so the fragment must live inside one.
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlidingActivity) getActivity()).showLeft();
			}
		});

		leftLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlidingActivity) getActivity()).showMain();
			}
		});

	}
	

	/**
	 * Applies an image that finishes loading after loadImage has returned. A null drawable leaves
	 * the view's current image unchanged.
	 */
	private AsyncImageTask.ImageCallback callback = new AsyncImageTask.ImageCallback() {
		@Override
		public void imageLoaded(Drawable imageDrawable, ImageView imageView) {
			if (imageDrawable != null) {
				imageView.setImageDrawable(imageDrawable);
			}
		}
	};
	
	
	
}
