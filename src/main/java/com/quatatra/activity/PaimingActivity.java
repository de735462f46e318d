/*
 * Ranking screen with four tabs, each selecting a ranking kind through the field index, 0 to 3. A
 * tab click that changes index clears the shared dPDatas list and both summary texts, then calls
 * updateData. updateData highlights the matching button and requests the ranking whose action code
 * is index plus 22. The response replaces the list contents and fills in the user's own rank and
 * prize texts, unless the user has switched tab in the meantime.
 */
package com.quatatra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatra.adapter.PaimingAdapter;
import com.quatatra.dto.DPaiming1Data;
import com.quatatra.dto.DPaiming1s;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.util.ArrayList;

public class PaimingActivity extends TDActivity {
	private View leftLayout2;

	private View index1;
	private View index2;
	private View index3;

	private TextView level_text;
	private TextView price_text;

	private ListView listView;

	private PaimingAdapter paimingAdapter;

	/**
	 * Single list instance shared with the adapter; every update clears and refills it rather than
	 * replacing it.
	 */
	private ArrayList<DPaiming1Data> dPDatas = new ArrayList<DPaiming1Data>();
	SharePreferenceUtil util;

	private View paiming_btn_1;
	private View paiming_btn_2;
	private View paiming_btn_3;
	private View paiming_btn_4;

	/**
	 * Currently selected tab, 0 to 3. It starts at 0, so the first updateData loads the first tab.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paiming);
		util = new SharePreferenceUtil(this);

		index1 = findViewById(R.id.index1);
		index2 = findViewById(R.id.index2);
		index3 = findViewById(R.id.index3);

		level_text = (TextView) findViewById(R.id.level_text);
		price_text = (TextView) findViewById(R.id.price_text);

		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		paiming_btn_1 = findViewById(R.id.paiming_btn_1);
		paiming_btn_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clicking the tab already shown does nothing, so no duplicate request is sent.
				if (index != 0) {
					index = 0;
					index1.setVisibility(View.VISIBLE);
					index2.setVisibility(View.GONE);
					index3.setVisibility(View.GONE);

					// Clearing before the request means the list stays empty if the request fails,
					// since onFail changes nothing.
					dPDatas.clear();
					paimingAdapter.setList(dPDatas, index);
					paimingAdapter.notifyDataSetChanged();
					level_text.setText("");
					price_text.setText("");
					updateData();
				}
			}
		});
		paiming_btn_2 = findViewById(R.id.paiming_btn_2);
		paiming_btn_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (index != 1) {
					index = 1;
					index1.setVisibility(View.GONE);
					index2.setVisibility(View.VISIBLE);
					index3.setVisibility(View.GONE);

					dPDatas.clear();
					paimingAdapter.setList(dPDatas, index);
					paimingAdapter.notifyDataSetChanged();
					level_text.setText("");
					price_text.setText("");
					updateData();
				}
			}
		});
		paiming_btn_3 = findViewById(R.id.paiming_btn_3);
		paiming_btn_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (index != 2) {
					index = 2;
					index1.setVisibility(View.GONE);
					index2.setVisibility(View.GONE);
					index3.setVisibility(View.VISIBLE);

					dPDatas.clear();
					paimingAdapter.setList(dPDatas, index);
					paimingAdapter.notifyDataSetChanged();
					level_text.setText("");
					price_text.setText("");
					updateData();
				}
			}
		});
		paiming_btn_4 = findViewById(R.id.paiming_btn_4);
		paiming_btn_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (index != 3) {
					index = 3;
					index1.setVisibility(View.VISIBLE);
					index2.setVisibility(View.GONE);
					index3.setVisibility(View.GONE);

					dPDatas.clear();
					paimingAdapter.setList(dPDatas, index);
					paimingAdapter.notifyDataSetChanged();
					level_text.setText("");
					price_text.setText("");
					updateData();
				}
			}
		});

		// The tab listeners use paimingAdapter, which is only assigned here. That works because
		// clicks cannot arrive before onCreate returns.
		listView = (ListView) findViewById(R.id.message_list);
		paimingAdapter = new PaimingAdapter(this, dPDatas);
		listView.setAdapter(paimingAdapter);

		updateData();
	}

	public void updateData() {
		// All four buttons are reset first, so exactly one is selected after the switch for index
		// 0 to 3; any other value would leave none selected.
		paiming_btn_1.setSelected(false);
		paiming_btn_2.setSelected(false);
		paiming_btn_3.setSelected(false);
		paiming_btn_4.setSelected(false);
		switch (index) {
		case 0:
			paiming_btn_1.setSelected(true);
			break;
		case 1:
			paiming_btn_2.setSelected(true);
			break;
		case 2:
			paiming_btn_3.setSelected(true);
			break;
		case 3:
			paiming_btn_4.setSelected(true);
			break;

		default:
			break;
		}

		// ranking actions are consecutive, starting at 22
		int action = index + 22;
		// Copied into a final local so the callback can compare the tab it was requested for with
		// the tab shown when the answer arrives.
		final int shown = index;
		Net.get2(false, action, this, new JsonCallBack() {
			@Override
			public void onSuccess(Object responseObject) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An answer for a tab left since is dropped.
						if (shown != index) {
							return;
						}
						DPaiming1s dps = (DPaiming1s) responseObject;

						dPDatas.clear();
						dPDatas.addAll(dps.getData().getRankingList());
						paimingAdapter.setList(dPDatas, index);
						paimingAdapter.notifyDataSetChanged();

						// Rank and prize come from the same response object as the list, so they
						// match the tab being shown.
						level_text.setText("您当前排名:" + dps.getData().getLevel() + "名");
						price_text.setText("您可获得天使资金:" + dps.getData().getPrize() + "元");
					}
				});
			}

			@Override
			public void onFail(String reason, String msg) {
			}
		}, DPaiming1s.class, null);
	}
}
