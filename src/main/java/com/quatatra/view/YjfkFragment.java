/*
 * Lists DYjlb entries page by page through Net.get2 and offers a button that opens YjActivity.
 * onCreateView builds the list and its scroll loading. onActivityCreated wires the menu tap and
 * the button. Every onResume resets to page 1 and reloads, so returning from YjActivity shows the
 * list fresh from the server. Scrolling to the end requests the next page, and the page number is
 * stepped back if that request fails.
 */
package com.quatatra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quatatra.activity.SlidingActivity;
import com.quatatra.activity.YjActivity;
import com.quatatra.adapter.YjlbAdapter;
import com.quatatra.dto.DYjlb;
import com.quatatra.dto.DYjlbs;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class YjfkFragment extends Fragment{
	private View leftLayout;
	SharePreferenceUtil preferenceUtil;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<DYjlb> dYjlbs = new ArrayList<DYjlb>();
	private YjlbAdapter yjlbAdapter;
	private int page = 1;
	private View btn_commit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_yjfk, null);
		// The clickable root swallows touches that miss its children.
		mView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {}
		});
		preferenceUtil = new SharePreferenceUtil(getActivity());
		leftLayout = mView.findViewById(R.id.leftLayout);
		btn_commit = mView.findViewById(R.id.btn_commit);

		refreshListView = (PullToRefreshListView) mView.findViewById(R.id.message_list);
		// Both pull gestures are off; reaching the end of the list calls onPullUpToRefresh through
		// scroll loading.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new OnRefreshListener<View>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
				// The page is raised before the request so updateData asks for the next page;
				// onFail reverses this.
				page = page + 1;
				updateData();
			}
		});
		listView = refreshListView.getListView();
		// The adapter shares dYjlbs with updateData, which appends rows to that same list.
		yjlbAdapter = new YjlbAdapter(getActivity(), dYjlbs);
		listView.setAdapter(yjlbAdapter);
		
		return mView;
	}
	

	
	@Override
	public void onResume() {
		// Because updateData only appends, the list is cleared first; without this each resume
		// would repeat every row.
		page = 1;
		dYjlbs.clear();
		yjlbAdapter.setList(dYjlbs);
		yjlbAdapter.notifyDataSetChanged();
		updateData();
		super.onResume();
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		leftLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((SlidingActivity)getActivity()).showLeft();
			}
		});
		btn_commit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Leaving for YjActivity pauses this fragment, and coming back runs onResume,
				// which reloads the list.
				Intent intent = new Intent(getActivity(), YjActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	public void updateData(){
		// The current page becomes a query parameter such as "&page=4", and the answer is parsed
		// as DYjlbs.
		String param = "&page="+page;
		// The answer may come after the fragment has left its screen, when getActivity() is null.
		final Activity activity = getActivity();
		Net.get2(true,30,getActivity(),new JsonCallBack() {
			
			@Override
			public void onSuccess(final Object responseObject) {
				// Adapter and list updates are moved to the UI thread before the views are
				// touched.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DYjlbs ds = (DYjlbs) responseObject;
						ArrayList<DYjlb> rows = ds.getRows();
						dYjlbs.addAll(rows);
						
						yjlbAdapter.setList(dYjlbs);
						yjlbAdapter.notifyDataSetChanged();
						refreshListView.onPullUpRefreshComplete();
						// Scroll loading stays on only while every page was full: page 2 with 20
						// rows keeps it, while 13 rows turns it off.
						refreshListView.setHasMoreData(dYjlbs.size()==(page*10));
					}
				});
			}
			
			@Override
			public void onFail(String reason, String msg) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshListView.onPullUpRefreshComplete();
						// After a failure the counter drops back, so the next scroll requests the
						// same page again.
						page = page - 1;
					}
				});
			}
		},DYjlbs.class,param);
	}

	
}
