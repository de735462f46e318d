/*
 * Shows the first-run intro as three swipeable pages and marks the intro as seen as soon as it
 * opens. The three page views are inflated once into a list, and the inner adapter hands that list
 * to the ViewPager. The button on the last page opens the log-in screen and closes this one.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.util.ArrayList;

/**
 * First-run intro: three pages; the last one leads to the log-in screen.
 */
public class IntroduceActivity extends TDActivity {
	SharePreferenceUtil util;
	private ViewPager vPager;
	private ArrayList<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
		util = new SharePreferenceUtil(this);
		// Cleared on create, not on finishing, so the flag is already false even if the user
		// leaves before reaching the last page.
		util.setFirstOpen(false);
		LayoutInflater inflater = getLayoutInflater();
		views.add(inflater.inflate(R.layout.introduce_view1, null));
		views.add(inflater.inflate(R.layout.introduce_view2, null));
		View last = inflater.inflate(R.layout.introduce_view3, null);
		views.add(last);
		last.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(IntroduceActivity.this, LoginActivity.class));
				// finish removes the intro from the back stack, so Back from the log-in screen
				// does not return here.
				finish();
			}
		});
		vPager = (ViewPager) findViewById(R.id.vPager);
		vPager.setAdapter(new IntroduceAdapter());
	}

	class IntroduceAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same stored view object is added and returned, so isViewFromObject can match
			// page and key by identity.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
