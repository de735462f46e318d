/*
 * Task overview screen with two entries that open RwlbActivity with type 1 or 2, a set of
 * counters, and four tabs that filter a task list by progress. Clicking a tab stores its index in
 * selectIndex and calls select(), which clears the list, marks the tab and requests the matching
 * rows. updateData() separately fills the today, total and per-tab counts. onResume runs both, so
 * the screen reloads each time it comes back into view.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatra.adapter.ProgressAdapter;
import com.quatatra.dto.DProgress;
import com.quatatra.dto.DProgresss;
import com.quatatra.dto.DRenwuCount;
import com.quatatra.dto.DRenwuCounts;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.util.ArrayList;

public class QqqgActivity extends TDActivity {
	SharePreferenceUtil util;
	private View leftLayout2;
	private View qqrenwu;
	private View qgrenwu;
	private View going_layout;
	private View audit_layout;
	private View finish_layout;
	private View out_layout;
	/**
	 * Index of the chosen tab, 0 to 3 for in progress, in review, finished and expired. It is kept
	 * across resumes, so the last chosen tab is reloaded.
	 */
	private int selectIndex = 0;
	private TextView going_text;
	private TextView audit_text;
	private TextView finish_text;
	private TextView out_text;
	private TextView todayNum;
	private TextView sumNum;
	private ListView message_list;
	private DRenwuCount dRenwuCount;
	private ArrayList<DProgress> dRwlbs = new ArrayList<DProgress>();
	private ProgressAdapter progressAdapter;
	/**
	 * Counter that tags each select() request; the response handler compares its captured tag with
	 * the current value.
	 */
	private int selectNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_qqqg);

		util = new SharePreferenceUtil(this);
		message_list=(ListView)findViewById(R.id.message_list);
		progressAdapter=new ProgressAdapter(QqqgActivity.this, dRwlbs);
		message_list.setAdapter(progressAdapter);
		leftLayout2 = findViewById(R.id.leftLayout2);
		todayNum = (TextView) findViewById(R.id.todayNum);
		sumNum = (TextView) findViewById(R.id.sumNum);
		qqrenwu = findViewById(R.id.qqrenwu);
		qqrenwu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(QqqgActivity.this, RwlbActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);

			}
		});
		qgrenwu = findViewById(R.id.qgrenwu);
		qgrenwu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(QqqgActivity.this, RwlbActivity.class);
				intent.putExtra("type", 2);
				startActivity(intent);

			}
		});
		going_layout = findViewById(R.id.going_layout);
		going_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectIndex = 0;
				select();

			}
		});
		audit_layout = findViewById(R.id.audit_layout);
		audit_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectIndex = 1;
				select();

			}
		});
		finish_layout = findViewById(R.id.finish_layout);
		finish_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectIndex = 2;
				select();

			}
		});
		out_layout = findViewById(R.id.out_layout);
		out_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectIndex = 3;
				select();

			}
		});
		going_text = (TextView) findViewById(R.id.going_text);
		audit_text = (TextView) findViewById(R.id.audit_text);
		finish_text = (TextView) findViewById(R.id.finish_text);
		out_text = (TextView) findViewById(R.id.out_text);

		leftLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	@Override
	protected void onResume() {
		select();
		updateData();
		super.onResume();
	}

	public void select() {
		// Clearing first hides the previous tab's rows while the request is pending. The response
		// is appended to this list, unless a later select() has sent another request.
		final int no = ++selectNo;
		dRwlbs.clear();
		progressAdapter.setList(dRwlbs);
		progressAdapter.notifyDataSetChanged();
		int rwType = 0;

		going_layout.setSelected(false);
		audit_layout.setSelected(false);
		finish_layout.setSelected(false);
		out_layout.setSelected(false);
		switch (selectIndex) {
		case 0:
			
			
			// Only the in-progress tab opens a task on tap, passing the tapped row to RwActivity.
			// The other tabs remove the listener, so taps on their rows do nothing.
			message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent=new Intent(QqqgActivity.this, RwActivity.class);
					intent.putExtra("rw", dRwlbs.get(arg2));
					startActivity(intent);
					
				}
			});
			rwType = 0;
			going_layout.setSelected(true);
			break;
		case 1:
			
			message_list.setOnItemClickListener(null);
			rwType = 1;
			audit_layout.setSelected(true);
			break;
		case 2:
			message_list.setOnItemClickListener(null);
			rwType = 2;
			finish_layout.setSelected(true);
			break;
		case 3:
			message_list.setOnItemClickListener(null);
			// The expired tab sends progress 9 rather than 3; tabs 0 to 2 send their own index.
			rwType = 9;
			out_layout.setSelected(true);
			break;
		// selectIndex is only set to 0 through 3 in this class, so this branch selects no tab and
		// sends progress 0.
		default:
			break;
		}
		final String param = "&progress=" + rwType;
		Net.get2(false, 17, QqqgActivity.this, new JsonCallBack() {

			@Override
			public void onSuccess(final Object responseObject) {
				QqqgActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (no != selectNo) {
							return;
						}
						// The local name shadows the field, so the explicit QqqgActivity.this
						// qualifier is needed when appending.
						DProgresss dRwlbs = (DProgresss) responseObject;
						final ArrayList<DProgress> rows = dRwlbs.getData();
						QqqgActivity.this.dRwlbs.addAll(rows);
						progressAdapter.setList(QqqgActivity.this.dRwlbs);// 更新列表
						progressAdapter.notifyDataSetChanged();
						

					}
				});
			}

			// A failed request leaves the list empty, because select() cleared it before sending.
			@Override
			public void onFail(String retcode, String msg) {

			}
		}, DProgresss.class, param);

	}

	/**
	 * Fetches one DRenwuCount and writes its numbers into the two counters and the four tab
	 * labels. A failure leaves the previous text in place.
	 */
	public void updateData() {
		Net.get2(false, 14, QqqgActivity.this, new JsonCallBack() {

			@Override
			public void onSuccess(final Object responseObject) {
				QqqgActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DRenwuCounts dRenwuCounts = (DRenwuCounts) responseObject;
						dRenwuCount = dRenwuCounts.getData();
						// Each count is shown with the unit suffix 个, and each tab label wraps its
						// count in parentheses, for example 进行中(3).
						todayNum.setText(dRenwuCount.getTodayNum() + "个");
						sumNum.setText(dRenwuCount.getSumNum() + "个");
						going_text.setText("进行中(" + dRenwuCount.getGoingNum()
								+ ")");
						audit_text.setText("审核中(" + dRenwuCount.getAuditNum()
								+ ")");
						finish_text.setText("已完成(" + dRenwuCount.getFinishNum()
								+ ")");
						out_text.setText("已失效(" + dRenwuCount.getOutNum() + ")");

					}
				});
			}

			@Override
			public void onFail(String retcode, String msg) {

			}
		}, DRenwuCounts.class, null);

	}

}
