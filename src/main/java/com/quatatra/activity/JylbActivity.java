/*
 * Shows a paged list of DJylb rows for the current user and for a level taken from the intent.
 * Pull-down and pull-up gestures are disabled. Scrolling to the bottom raises onPullUpToRefresh,
 * which increments page and calls updateData. Each result is appended to the shared dJylbs list
 * that backs the adapter.
 */
package com.quatatra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.quatatra.adapter.JylbAdapter;
import com.quatatra.dto.DJylb;
import com.quatatra.dto.DJylbs;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class JylbActivity extends TDActivity {
	private View leftLayout2;

	private PullToRefreshListView refreshListView;
	private ListView listView;

	private JylbAdapter jylbAdapter;

	private ArrayList<DJylb> dJylbs = new ArrayList<DJylb>();
	SharePreferenceUtil util;

	/**
	 * 1-based page number sent to the server; updateData always requests the page currently held
	 * here.
	 */
	private int page = 1;

	private int level = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jylb);
		util = new SharePreferenceUtil(this);

		// Falls back to 1 when the extra is missing, replacing the field's initial 0.
		level = getIntent().getIntExtra("level", 1);

		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		refreshListView = (PullToRefreshListView) findViewById(R.id.message_list);
		// 设置禁用下拉刷新和加载
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(true); // 滚到底部自动加载
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<View>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<View> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<View> refreshView) {
				page++;
				updateData();
			}
		});
		listView = refreshListView.getListView();

		jylbAdapter = new JylbAdapter(this, dJylbs);
		listView.setAdapter(jylbAdapter);

		updateData();
	}

	public void updateData() {
		String param = "&page=" + page + "&uid=" + util.getUserId() + "&level=" + level;
		Net.get2(false, 28, this, new JsonCallBack() {
			@Override
			public void onSuccess(Object responseObject) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DJylbs ds = (DJylbs) responseObject;

						ArrayList<DJylb> rows = ds.getRows();
						// Rows are appended, not replaced, so the list grows by one page per
						// successful call.
						dJylbs.addAll(rows);

						jylbAdapter.setList(dJylbs);
						jylbAdapter.notifyDataSetChanged();

						refreshListView.onPullUpRefreshComplete();
						// Assumes 10 rows per page. After page 2, 20 rows means another page may
						// exist, while 17 rows stops further loading.
						refreshListView.setHasMoreData(dJylbs.size() == page * 10);
					}
				});
			}

			@Override
			public void onFail(String reason, String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshListView.onPullUpRefreshComplete();
						// Rolls back the increment from onPullUpToRefresh so the next scroll
						// retries the same page.
						page--;
					}
				});
			}
		}, DJylbs.class, param);
	}
}
