/*
 * Lists tasks of one type, loading them from the server page by page as the user scrolls to the
 * end. From the list, the user can apply for a task or open its details. updateData appends each
 * page's rows to dRwlbs, which the adapter displays. page is advanced before each further load and
 * stepped back when a load fails. A successful application finishes the activity, and tapping a
 * row opens JRwActivity with that row.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quatatra.adapter.RwlbAdapter;
import com.quatatra.dto.DRwlb;
import com.quatatra.dto.DRwlbs;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class RwlbActivity extends TDActivity implements RwlbAdapter.OnJieListener {

	private View leftLayout2;

	private PullToRefreshListView refreshListView;
	private ListView listView;

	SharePreferenceUtil util;

	private RwlbAdapter rwlbAdapter;
	private ArrayList<DRwlb> dRwlbs = new ArrayList<DRwlb>();

	private int page = 1;
	/**
	 * Read from the "type" extra, with a default of 1, and sent with every page request.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rwlb);

		util = new SharePreferenceUtil(RwlbActivity.this);
		type = getIntent().getIntExtra("type", 1);

		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refreshListView = (PullToRefreshListView) findViewById(R.id.message_list);
		// Only scroll-to-end loading is enabled. Both pull gestures are off, which is why
		// onPullDownToRefresh does nothing.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<View>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
				// The page is advanced before the request, and onFail steps it back so the same
				// page is requested again next time.
				page++;
				updateData();
			}
		});

		listView = refreshListView.getListView();
		rwlbAdapter = new RwlbAdapter(this, dRwlbs, this);
		listView.setAdapter(rwlbAdapter);
		updateData();
	}

	public void updateData() {
		String param = "&page=" + page + "&type=" + type;
		Net.get2(true, 15, RwlbActivity.this, new JsonCallBack() {

			@Override
			public void onSuccess(final Object responseObject) {
				RwlbActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DRwlbs ds = (DRwlbs) responseObject;
						ArrayList<DRwlb> rows = ds.getRows();
						// Rows are appended rather than replaced, so the list grows with each
						// page.
						dRwlbs.addAll(rows);
						rwlbAdapter.setList(dRwlbs);
						rwlbAdapter.notifyDataSetChanged();
						refreshListView.onPullUpRefreshComplete();
						// More data is assumed only while exactly 10 rows per loaded page have
						// arrived. After page 2 with 20 rows, loading stays enabled. If page 2
						// brings 7 rows, the total of 17 is not 20 and loading stops.
						refreshListView.setHasMoreData(dRwlbs.size() == page * 10);
					}
				});
			}

			@Override
			public void onFail(String reason, String msg) {
				RwlbActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						refreshListView.onPullUpRefreshComplete();
						page--;
					}
				});
			}
		}, DRwlbs.class, param);
	}

	@Override
	public void onJie(DRwlb dRwlb) {
		// Applies using the row's id as taskId. On success, a toast is shown and the activity
		// finishes.
		String param = "&taskId=" + dRwlb.getId();
		Net.get2(true, 16, RwlbActivity.this, new JsonCallBack() {

			@Override
			public void onSuccess(Object responseObject) {
				RwlbActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(RwlbActivity.this, "申请成功",
								Toast.LENGTH_SHORT).show();
						RwlbActivity.this.finish();
					}
				});
			}

			@Override
			public void onFail(String reason, final String msg) {
				RwlbActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(RwlbActivity.this, msg, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		}, Object.class, param);
	}

	@Override
	public void onClick(DRwlb dRwlb) {
		Intent intent = new Intent(RwlbActivity.this, JRwActivity.class);
		intent.putExtra("dRwlb", dRwlb);
		startActivity(intent);
	}
}
