/*
 * Paged list of sign-in records. The first page loads on creation, and each scroll to the bottom
 * requests the next page. The rows of each page are appended to one shared list that is shown
 * through QdxqAdapter.
 */
package com.quatatra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quatatra.adapter.QdxqAdapter;
import com.quatatra.dto.DQdxq;
import com.quatatra.dto.DQdxqs;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class QdxqActivity extends TDActivity {
	SharePreferenceUtil util;
	private View leftLayout2;
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private QdxqAdapter qdxqAdapter;
	private ArrayList<DQdxq> dQdxqs=new ArrayList<DQdxq>();
	/**
	 * One-based number of the last page requested; it is sent as the page parameter.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qdxq);

		
		util = new SharePreferenceUtil(this);
		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		refreshListView = (PullToRefreshListView) findViewById(R.id.message_list);
		// Only scroll-to-bottom loading is enabled, so onPullUpToRefresh is the only path that
		// advances page.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<View>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
				page++;
				updateData();
			}
		});
		listView = refreshListView.getListView();
		qdxqAdapter = new QdxqAdapter(QdxqActivity.this, dQdxqs);
		
		listView.setAdapter(qdxqAdapter);
		updateData();
		
		

	}
	/**
	 * Requests the current page. The list is never cleared here, so each call adds rows after
	 * those already shown.
	 */
	public void updateData(){
		final String param = "&page=" + page;
		Net.get2(true, 6, this,
				new JsonCallBack() {

					@Override
					public void onSuccess(final Object obj) {
						QdxqActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DQdxqs dQdxqs=(DQdxqs)obj;
								final ArrayList<DQdxq> rows = dQdxqs
										.getRows();
								QdxqActivity.this.dQdxqs.addAll(rows);
								qdxqAdapter.setList(QdxqActivity.this.dQdxqs);// 更新列表
								qdxqAdapter.notifyDataSetChanged();
								refreshListView.onPullUpRefreshComplete();
								// A full page holds 20 rows, so more data is assumed only while
								// the total equals page times 20. For example, page 2 with 40 rows
								// keeps loading, while 35 rows stops.
								refreshListView.setHasMoreData(QdxqActivity.this.dQdxqs.size()==page * 20);
								
							}
						});
					}

					@Override
					public void onFail(String retcode, String msg) {
						QdxqActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refreshListView.onPullUpRefreshComplete();
								// Undoes the increment from onPullUpToRefresh, so the next scroll
								// asks for the same page again.
								page--;
							}
						});
					}
				}, DQdxqs.class, param);
	}


}
