/*
 * Builds the home screen: an ad carousel that advances by itself, a scrolling headline, and a grid
 * of tiles that open activities or switch the host's content. onCreateView looks up the views and
 * calls initAdViewPager, which starts a background loop. It then sends two requests: addViews
 * turns the answer to the first into carousel pages, and the answer to the second sets the
 * headline text. The loop thread and the UI thread share currentPage, isContinue, autoAdvance and
 * adDatas, and onDestroyView ends the loop by clearing autoAdvance. onActivityCreated attaches the
 * click listeners, and onClick dispatches them by view id.
 */
package com.quatatra.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.quatatra.activity.ContactsActivity;
import com.quatatra.activity.PaimingActivity;
import com.quatatra.activity.QdActivity;
import com.quatatra.activity.QqqgActivity;
import com.quatatra.activity.SlidingActivity;
import com.quatatra.activity.WgmjActivity;
import com.quatatra.activity.WlwlActivity;
import com.quatatra.activity.WzlbActivity;
import com.quatatra.dto.DMainAd;
import com.quatatra.dto.DMainAds;
import com.quatatra.dto.DMainTexts;
import com.quatatra.util.AsyncImageTask;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MainFragment extends Fragment implements OnClickListener {
	 
	private View leftLayout;
	private View rightLayout;
	SharePreferenceUtil preferenceUtil;
	
	private View call;
	private AsyncImageTask asyncImageTask;
	
	/**
	 * Sets a drawable only when one arrives, so a failed load leaves the image view as inflated.
	 */
	private AsyncImageTask.ImageCallback callback = new AsyncImageTask.ImageCallback() {
		
		@Override
		public void imageLoaded(Drawable image, ImageView imageView) {
			if(image!=null){
				imageView.setImageDrawable(image);
			}
		}
	};

	private View main_cyzx;
	private View main_jkys;
	private View main_cdzh;
	private View main_shdt;
	private View main_zbll;
	private View main_hnbc;
	private View main_jcqd;
	private View main_wgmj;
	private View main_qqqg;
	private View main_jysg;
	private View main_jlpm;
	private View main_wlwl;
	
//	头条新闻数据
	private AlwaysMarqueeTextView title_scroll_text;
	
//	滑动页面
	private ViewPager adhomePaper;
	private HomeAdapter homeadAdapter;
	/**
	 * Only element 0 is ever read, and its picture list gives the carousel pages. The list is
	 * replaced on the UI thread and read by nextPage on the loop thread.
	 */
	private ArrayList<DMainAd> adDatas = new ArrayList<DMainAd>();
	private ArrayList<View> ads = new ArrayList<View>();
	
	/**
	 * Cleared while a finger is down or moving on the carousel, so the loop posts no page changes
	 * during a drag.
	 */
	protected boolean isContinue = true;
	
	private void initAdViewPager() {
		// This first adapter wraps the still-empty ads list, so the carousel has no pages until
		// addViews installs a new adapter.
		homeadAdapter = new HomeAdapter(ads);
		adhomePaper.setAdapter(homeadAdapter);
		adhomePaper.setOnPageChangeListener(new GuidePageChangeListener());
		adhomePaper.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				default:
					isContinue = true;
					break;
				}
				// Returning false leaves the event to the ViewPager, so swiping still works; other
				// actions such as ACTION_CANCEL fall to default and resume advancing.
				return false;
			}
		});
		// Set back to true because onDestroyView clears it; without this, a loop started for a
		// recreated view would exit at once.
		autoAdvance = true;
		// A background loop posts the current page index to viewHandler every 5000 ms. While
		// isContinue is false no page is posted, but nextPage() still advances the index. The
		// loop runs until autoAdvance is set to false.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(autoAdvance){
					if (isContinue) {
						viewHandler.sendEmptyMessage(currentPage.get());
					}
					// Trace with three pictures: the loop posts 0 and the index becomes 1, posts 1
					// then 2, then posts 2, and 3 exceeds the last index 2, so it wraps to 0.
					nextPage();
					try {
						// An interrupt is only printed; the loop keeps running until autoAdvance
						// is false.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		refresh = true;
	}
	 
	private final class GuidePageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {
			// Keeps the shared index in step with swipes. Example with three pictures: the loop
			// posted 0 and moved the index to 1, then the user swipes to 2. The next tick posts 2,
			// which is already shown, and only then wraps the index to 0.
			currentPage.set(position);
		}
	}
	/**
	 * volatile so that the false written by onDestroyView is seen by the loop thread.
	 */
	public volatile boolean autoAdvance = true;
	private boolean refresh = false;
	/**
	 * Atomic because the loop thread increments and resets it while onPageSelected sets it on the
	 * UI thread.
	 */
	private AtomicInteger currentPage = new AtomicInteger(0);
	/**
	 * Built with the no-argument constructor, so messages are handled on the Looper of the thread
	 * that constructed the fragment. That is where msg.what, the page index, is passed to
	 * setCurrentItem with smooth scrolling.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adhomePaper.setCurrentItem(msg.what, true);
			super.handleMessage(msg);
		}
	};
	/**
	 * Advances the index and wraps it past the last picture index. Any exception, such as adDatas
	 * still being empty before the response, leaves size at 0, so the index goes from 0 to 1 and
	 * straight back to 0.
	 */
	private void nextPage() {
		currentPage.incrementAndGet();
		int size=0;
		try {
			size = adDatas.get(0).getPicarr().size() - 1;
		} catch (Exception e) {}
		
		if (currentPage.get() > size) {
			currentPage.set(0);
		}
	}

	/**
	 * Each page is a ready-made View from the list, and that View is also the key object returned
	 * by instantiateItem, which is why isViewFromObject compares identity.
	 */
	class HomeAdapter extends PagerAdapter {
		
		private ArrayList<View> views;
		
		public HomeAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public void finishUpdate(View container) {
			
		}
		@Override
		public int getCount() {
			return views.size();
		}
 

		@Override
		public Object instantiateItem(View container, int position) {
			// An exception from addView is ignored, and the view is still returned as the page
			// key.
			try {
				((ViewPager) container).addView(views.get(position));
			} catch (Exception e) {
			}
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}


		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
			
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged treat every page as gone, so all pages are
			// rebuilt rather than kept.
			return POSITION_NONE;
		}
	}
	
	/**
	 * Creates one page per picture path in the first ad entry and installs a fresh adapter over
	 * them. It throws if adDatas is empty, which its caller catches. The ads field is replaced, so
	 * the first adapter keeps the old list.
	 */
	private void addViews(){
		ads = new ArrayList<View>();
		for(int i= 0;i<adDatas.get(0).getPicarr().size();i++){
			View v = getActivity().getLayoutInflater().inflate(R.layout.ad_item, null);
			
			ImageView main_ad_image = (ImageView) v.findViewById(R.id.main_ad_image);
			// Each path is appended to a fixed host prefix. A drawable returned at once is set
			// here, and callback is handed to the loader as well.
			Drawable loadImage = asyncImageTask.loadImage(main_ad_image,"http://203.0.113.10" + adDatas.get(0).getPicarr().get(i), callback);
			if(loadImage!=null){
				main_ad_image.setImageDrawable(loadImage);
			}
			ads.add(v);
		}
		homeadAdapter = new HomeAdapter(ads);
		adhomePaper.setAdapter(homeadAdapter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_main,null);
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		asyncImageTask = new AsyncImageTask(getActivity());
		preferenceUtil=new SharePreferenceUtil(getActivity());
		leftLayout = mView.findViewById(R.id.leftLayout);
		rightLayout = mView.findViewById(R.id.rightLayout);
		
		adhomePaper = (ViewPager) mView.findViewById(R.id.home_paper);
		title_scroll_text = (AlwaysMarqueeTextView) mView.findViewById(R.id.title_scroll_text);
		
		main_cyzx = mView.findViewById(R.id.main_cyzx);
		main_jkys = mView.findViewById(R.id.main_jkys);
		main_cdzh = mView.findViewById(R.id.main_cdzh);
		main_shdt = mView.findViewById(R.id.main_shdt);
		main_zbll = mView.findViewById(R.id.main_zbll);
		main_hnbc = mView.findViewById(R.id.main_hnbc);
		main_jcqd = mView.findViewById(R.id.main_jcqd);
		main_wgmj = mView.findViewById(R.id.main_wgmj);
		main_qqqg = mView.findViewById(R.id.main_qqqg);
		main_jysg = mView.findViewById(R.id.main_jysg);
		main_jlpm = mView.findViewById(R.id.main_jlpm);
		main_wlwl = mView.findViewById(R.id.main_wlwl);
		
		
		
		// Runs before the requests, so homeadAdapter already exists when notifyDataSetChanged is
		// called, even if addViews throws.
		initAdViewPager();
		call = mView.findViewById(R.id.call);
		call.setOnClickListener(this);
		
		// The answers may come after the fragment has left its screen, when getActivity() is null.
		final Activity activity = getActivity();
		Net.get2(false, 2, getActivity(), new JsonCallBack() {
			@Override
			public void onSuccess(final Object responseObject) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adDatas = ((DMainAds)responseObject).getData();
						try {
							addViews();
						} catch (Exception e) {
						}
						homeadAdapter.notifyDataSetChanged();
					}
				});
			}
			@Override
			public void onFail(String reason,final String msg) {
				// getActivity() is called here at failure time inside the try, so if it is null
				// the exception is dropped and no toast appears.
				try {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
				}
			}
			
		}, DMainAds.class, null);
		Net.get2(false, 27, getActivity(), new JsonCallBack() {
			@Override
			public void onSuccess(final Object responseObject) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A response that fails the cast or has no text is swallowed, and failures
						// below are ignored, so the headline keeps its layout text.
						try {
							DMainTexts dMainTexts =(DMainTexts) responseObject;
							title_scroll_text.setText(dMainTexts.getData().getText());
						} catch (Exception e) {
						}
					}
				});
			}
			@Override
			public void onFail(String reason,final String msg) { 
			}
			
		}, DMainTexts.class, null);
		return mView;
	}
 
	
	
	@Override
	public void onDestroyView() {
		// Ends the auto-advance loop; the next onCreateView starts a new one.
		autoAdvance = false;
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		leftLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SlidingActivity)getActivity()).showLeft();
			}
		});
		rightLayout.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				((SlidingActivity)getActivity()).showGrzx();
			}
		});
		title_scroll_text.requestFocus();
		
		main_cyzx.setOnClickListener(this);
		main_jkys.setOnClickListener(this);
		main_cdzh.setOnClickListener(this);
		main_shdt.setOnClickListener(this);
		main_zbll.setOnClickListener(this);
		main_hnbc.setOnClickListener(this);
		main_jcqd.setOnClickListener(this);
		main_wgmj.setOnClickListener(this);
		main_qqqg.setOnClickListener(this);
		main_jysg.setOnClickListener(this);
		main_jlpm.setOnClickListener(this);
		main_wlwl.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.call:
				// The intent variable declared in this first case is reused by the later cases,
				// since all cases share one block scope.
				Intent intent = new Intent(getActivity(),ContactsActivity.class);
				startActivity(intent);
				break;
			case R.id.main_jcqd:
				intent = new Intent(getActivity(),QdActivity.class);
				startActivity(intent);
				break;
			case R.id.main_wgmj:
				intent = new Intent(getActivity(),WgmjActivity.class);
				startActivity(intent);
				break;
			case R.id.main_qqqg:
				intent = new Intent(getActivity(),QqqgActivity.class);
				startActivity(intent);
				break;
			// This tile switches the host's content instead of starting an activity.
			case R.id.main_jysg:
				((SlidingActivity)getActivity()).showZcqk();
				break;
			case R.id.main_jlpm:
				intent = new Intent(getActivity(),PaimingActivity.class);
				startActivity(intent);
				break;
			case R.id.main_wlwl:
				intent = new Intent(getActivity(),WlwlActivity.class);
				startActivity(intent);
				break;
			// The six article tiles open WzlbActivity and differ only in the "type" extra string.
			case R.id.main_cyzx:
				intent = new Intent(getActivity(),WzlbActivity.class);
				intent.putExtra("type","CYZX");
				startActivity(intent);
				break;
			case R.id.main_jkys:
				intent = new Intent(getActivity(),WzlbActivity.class);
				intent.putExtra("type", "JKSH");
				startActivity(intent);
				break;
			case R.id.main_cdzh: 
				intent = new Intent(getActivity(),WzlbActivity.class);
				intent.putExtra("type", "CDZH");
				startActivity(intent);
				break;
			case R.id.main_shdt: 
				intent = new Intent(getActivity(),WzlbActivity.class);
				intent.putExtra("type", "SHDT");
				startActivity(intent);
				break;
			case R.id.main_zbll:
				intent = new Intent(getActivity(),WzlbActivity.class);
				intent.putExtra("type", "ZBLL");
				startActivity(intent);
				break;
			case R.id.main_hnbc:
				intent = new Intent(getActivity(),WzlbActivity.class);
				intent.putExtra("type", "HNBC");
				startActivity(intent);
				break;
			default:
				break;
		}
	}
 
}
