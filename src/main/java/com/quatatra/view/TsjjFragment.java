/*
 * Shows a paged list of DTsjj rows fetched through Net.get2 and lets the user claim a row by
 * tapping it. All setup happens in onCreateView. The list is rebuilt from page 1 in every
 * onResume, and that is where the first load takes place. Scrolling to the end raises the page and
 * loads the next one, and a failure lowers it again. A claim that succeeds clears the list and
 * reloads it from page 1, so the row's new state comes back from the server.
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
import android.widget.Toast;

import com.quatatra.activity.SlidingActivity;
import com.quatatra.adapter.TsjjAdapter;
import com.quatatra.dto.DTsjj;
import com.quatatra.dto.DTsjjs;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class TsjjFragment extends Fragment{
	private View leftLayout;
	SharePreferenceUtil preferenceUtil;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<DTsjj> dTsjjs = new ArrayList<DTsjj>();
	private TsjjAdapter tsjjAdapter;
	private int page = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_tsjj, null);
		// The clickable root consumes touches that miss its children, so they do not pass through
		// to views behind.
		mView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {}
		});
		preferenceUtil = new SharePreferenceUtil(getActivity());
		leftLayout = mView.findViewById(R.id.leftLayout);

		refreshListView = (PullToRefreshListView) mView.findViewById(R.id.message_list);
		// Pull gestures are off and scroll loading is on, so onPullUpToRefresh fires when the list
		// reaches its end.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new OnRefreshListener<View>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
				page = page + 1;
				updateData();
			}
		});
		listView = refreshListView.getListView();
		tsjjAdapter = new TsjjAdapter(getActivity(), dTsjjs);
		listView.setAdapter(tsjjAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any exception thrown while handling the tap, for example by get(position) for a
				// position outside dTsjjs, is caught and dropped.
				try{
					final DTsjj dTsjj = dTsjjs.get(position);
					// Only rows whose isget is 0 send a claim request; taps on any other row do
					// nothing.
					if(dTsjj.getIsget() == 0){
						String param = "&rid="+dTsjj.getId();
						Net.get2(true,32, getActivity(), new JsonCallBack() {
							
							@Override
							public void onSuccess(Object responseObject) {
								// The activity is looked up when the answer arrives here, while
								// updateData captures it when the request is sent.
								getActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Toast.makeText(getActivity(), "兑换成功", Toast.LENGTH_SHORT).show();
										// Resetting to page 1 and clearing the shared list before
										// updateData makes the reload replace the rows rather than
										// add to them.
										page = 1;
										dTsjjs.clear();
										tsjjAdapter.setList(dTsjjs);
										tsjjAdapter.notifyDataSetChanged();
										updateData();
									}
								});
							}
							
							@Override
							public void onFail(String reason, String msg) {
								
							}
						},Object.class,param);
					}
				}catch (Exception e) {}
			}
		});
		
		return mView;
	}
	

	
	@Override
	public void onResume() {
		// Clearing before the reload keeps rows from doubling each time the fragment comes back
		// into view, because updateData only appends.
		page = 1;
		dTsjjs.clear();
		tsjjAdapter.setList(dTsjjs);
		tsjjAdapter.notifyDataSetChanged();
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
		

		
	}
	
	public void updateData(){
		// The page number goes into the query string, for example "&page=2", and the answer is
		// parsed as DTsjjs.
		String param = "&page="+page;
		// The answer may come after the fragment has left its screen, when getActivity() is null.
		final Activity activity = getActivity();
		Net.get2(true,31,getActivity(),new JsonCallBack() {
			
			@Override
			public void onSuccess(final Object responseObject) {
				// Row and view changes are posted to the UI thread, the only thread that may touch
				// the adapter's views.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DTsjjs ds = (DTsjjs) responseObject;
						ArrayList<DTsjj> rows = ds.getRows();
						dTsjjs.addAll(rows);
						
						tsjjAdapter.setList(dTsjjs);
						tsjjAdapter.notifyDataSetChanged();

						
						refreshListView.onPullUpRefreshComplete();
						// Loading goes on only while the total equals page × 10, so page 3 with 30
						// rows allows more, while 24 rows ends it.
						refreshListView.setHasMoreData(dTsjjs.size()==(page*10));
					}
				});
			}
			
			@Override
			public void onFail(String reason, String msg) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshListView.onPullUpRefreshComplete();
						// The rollback lets the next scroll ask for the same failed page again.
						page = page - 1;
					}
				});
			}
		},DTsjjs.class,param);
	}

	
}
