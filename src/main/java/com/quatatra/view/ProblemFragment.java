/*
 * Shows a paged list of DProblem rows fetched through Net.get2 and adds each page's rows to
 * dProblems, the list the adapter displays. onCreateView only finds the views; onActivityCreated
 * wires the listeners, binds the adapter and requests page 1. Later pages load only when the list
 * is scrolled to its end, because both pull gestures are switched off. The page counter is raised
 * before each request and lowered again if the request fails, so a failed page is asked for again
 * on the next scroll.
 */
package com.quatatra.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.quatatra.activity.SlidingActivity;
import com.quatatra.adapter.ProblemAdapter;
import com.quatatra.dto.DProblem;
import com.quatatra.dto.DProblems;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class ProblemFragment extends Fragment{
	private View leftLayout;
	SharePreferenceUtil preferenceUtil;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<DProblem> dProblems = new ArrayList<DProblem>();
	private ProblemAdapter problemAdapter;
	private int page = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_problem, null);
		// A click listener makes the root clickable, so touches that miss its children are
		// consumed here rather than passing to views behind the fragment.
		mView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {}
		});
		preferenceUtil = new SharePreferenceUtil(getActivity());
		leftLayout = mView.findViewById(R.id.leftLayout);
		refreshListView = (PullToRefreshListView) mView.findViewById(R.id.message_list);
		return mView;
	}
	

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast assumes the host activity is a SlidingActivity; any other host throws
		// ClassCastException when this view is tapped.
		leftLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((SlidingActivity)getActivity()).showLeft();
			}
		});
		
		// With pull-down and pull-up turned off and scroll loading on, onPullUpToRefresh below is
		// reached by scrolling to the bottom rather than by a pull gesture.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new OnRefreshListener<View>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
				// The page is advanced before the request so updateData sends the new number;
				// onFail takes it back.
				page = page + 1;
				updateData();
			}
		});
		
		listView = refreshListView.getListView();
		// The adapter gets the same dProblems list that updateData appends to, so the two must
		// stay the same object.
		problemAdapter = new ProblemAdapter(getActivity(), dProblems);
		listView.setAdapter(problemAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
		// First load with page still 1.
		updateData();
		
	}

	public void updateData(){
		String param = "&page="+page;
		// The answer may come after the fragment has left its screen, when getActivity() is null.
		final Activity activity = getActivity();
		// The query string is built from the current page, for example "&page=3", and the answer
		// is parsed as DProblems.
		Net.get2(true,12,getActivity(),new JsonCallBack() {
			
			@Override
			public void onSuccess(final Object responseObject) {
				// List and adapter changes are posted to the UI thread, since views may only be
				// changed there.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DProblems ds = (DProblems) responseObject;
						dProblems.addAll(ds.getRows());
						problemAdapter.setList(dProblems);
						problemAdapter.notifyDataSetChanged();
						refreshListView.onPullUpRefreshComplete();
						// More data is assumed only while every page so far came back full with 10
						// rows: on page 2, 20 rows keeps loading on, while 17 rows stops it.
						refreshListView.setHasMoreData(dProblems.size()==(page*10));
					}
				});
			}
			
			@Override
			public void onFail(String reason, String msg) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshListView.onPullUpRefreshComplete();
						// Rolling the page back means a failed page 3 leaves page at 2, so the
						// next scroll asks for page 3 again.
						page = page - 1;
					}
				});
			}
		},DProblems.class,param);
	}

	
}
