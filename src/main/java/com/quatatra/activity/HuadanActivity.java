/*
 * Screen that shows an account summary and a paged record list that can be switched between two
 * types. onCreate sets up the toggle buttons and the scroll-loading list. It then calls updateData
 * for page 1 and request 38 for the totals. The two buttons share the isXiaofei flag and the page
 * counter: switching types resets page to 1, empties dHuadans, and refetches. Scrolling to the end
 * bumps page and appends the next batch to the same list through request 37.
 */
package com.quatatra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatra.adapter.HuadanAdapter;
import com.quatatra.dto.DHuadan;
import com.quatatra.dto.DHuadanTotal;
import com.quatatra.dto.DHuadanTotals;
import com.quatatra.dto.DHuadans;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 通话详单
 */
public class HuadanActivity extends TDActivity {
	private TextView name,call_number,reg_time;
	private TextView totalRechargeMoney,totalRechargeTime,totalCostumeMoney,totalCostumeTime,time;
	private HuadanAdapter huadanAdapter;
	private View chongzhi;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private View leftLayout2,xiaofeiBtn,chongzhiBtn,xiaofei;
	SharePreferenceUtil util;
	private ArrayList<DHuadan> dHuadans = new ArrayList<DHuadan>();
	/**
	 * Selects which records are loaded: type 1 when true, type 2 when false. It is also passed to
	 * the adapter with the list.
	 */
	private boolean isXiaofei=true;
	/**
	 * Page number of the last batch requested; updateData sends it as the page parameter.
	 */
	private int page=1;
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huadan);
		util = new SharePreferenceUtil(this);
		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		name=(TextView)findViewById(R.id.name);
		call_number=(TextView)findViewById(R.id.call_number);
		reg_time=(TextView)findViewById(R.id.reg_time);
		
		totalRechargeMoney=(TextView)findViewById(R.id.totalRechargeMoney);
		totalRechargeTime=(TextView)findViewById(R.id.totalRechargeTime);
		totalCostumeMoney=(TextView)findViewById(R.id.totalCostumeMoney);
		totalCostumeTime=(TextView)findViewById(R.id.totalCostumeTime);
		
		time=(TextView)findViewById(R.id.time);
		time.setText("结清日期:"+dateFormat.format(new Date()));
		
		call_number.setText(util.getUserPhone());
		
		xiaofei=findViewById(R.id.xiaofei);
		xiaofeiBtn=findViewById(R.id.xiaofeiBtn);
		xiaofeiBtn.setSelected(true);
		xiaofeiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the already-selected button does nothing; only a real switch clears the
				// list and reloads from page 1.
				if(!isXiaofei){
					isXiaofei=true;
					xiaofeiBtn.setSelected(true);
					chongzhiBtn.setSelected(false);
					xiaofei.setVisibility(View.VISIBLE);
					chongzhi.setVisibility(View.GONE);
					page=1;
					dHuadans.clear();
					huadanAdapter.setList(dHuadans, isXiaofei);
					huadanAdapter.notifyDataSetChanged();
					updateData();
				}
			}
		});
		chongzhi=findViewById(R.id.chongzhi);
		chongzhiBtn=findViewById(R.id.chongzhiBtn);
		chongzhiBtn.setSelected(false);
		chongzhiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isXiaofei){
					isXiaofei=false;
					xiaofeiBtn.setSelected(false);
					chongzhiBtn.setSelected(true);
					xiaofei.setVisibility(View.GONE);
					chongzhi.setVisibility(View.VISIBLE);
					page=1;
					dHuadans.clear();
					huadanAdapter.setList(dHuadans, isXiaofei);
					huadanAdapter.notifyDataSetChanged();
					updateData();
				}
			}
		});
		refreshListView=  (PullToRefreshListView)findViewById(R.id.message_list);
		// Pull gestures are disabled, and only reaching the end of the list triggers
		// onPullUpToRefresh.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setPullRefreshEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<View>() {
					public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
					}
					public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
						// The page is advanced before the request, and the onFail handler steps it
						// back.
						page++;
						updateData();
					}
				});
		listView = refreshListView.getListView();
		huadanAdapter=new HuadanAdapter(this,dHuadans);
		listView.setAdapter(huadanAdapter);
		updateData();
		Net.get2(true, 38, this, new JsonCallBack() {
			public void onSuccess(Object responseObject) {
				HuadanActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						DHuadanTotals dHuadanTotals=(DHuadanTotals)responseObject;
						DHuadanTotal huadanTotal=dHuadanTotals.getData();
						name.setText(huadanTotal.getUserInfo().getNikename());
						String registertime=huadanTotal.getUserInfo().getRegistertime();
						try {
							// Keeps the text before the last space. If there is no space,
							// lastIndexOf returns -1 and substring throws, so the catch shows the
							// whole string instead.
							reg_time.setText(registertime.substring(0, registertime.lastIndexOf(" ")));
						} catch (Exception e) {
							reg_time.setText(registertime);
						}
						// An empty total is shown as 0 instead of being left blank.
						if(TextUtils.isEmpty(huadanTotal.getTotalRechargeMoney())){
							totalRechargeMoney.setText("总缴费金额:0元");
						}else{
							totalRechargeMoney.setText("总缴费金额:"+huadanTotal.getTotalRechargeMoney()+"元");
						}
						totalRechargeTime.setText("总缴费换算时间:"+changeTime(huadanTotal.getTotalRechargeTime()));
						if(TextUtils.isEmpty(huadanTotal.getTotalCostumeMoney())){
							totalCostumeMoney.setText("总消费金额:0元");
						}else{
							totalCostumeMoney.setText("总消费金额:"+huadanTotal.getTotalCostumeMoney()+"元");
						}
						totalCostumeTime.setText("总消费时间:"+changeTime(huadanTotal.getTotalCostumeTime()));
					}
				});
				
			}

			public void onFail(String code, final String msg) {
				
			}
		}, DHuadanTotals.class, null);
		
	} 
	/**
	 * Splits a count of seconds into hours, minutes and seconds. Zero hours or minutes are
	 * skipped, but seconds are always shown: 3725 gives 1小时2分5秒, 3600 gives 1小时0秒, and 59 gives
	 * 59秒. Empty input returns 0秒, and a non-numeric string makes parseInt throw.
	 */
	private String changeTime(String time){
		if(TextUtils.isEmpty(time)){
			return "0秒";
		}
		int time1=Integer.parseInt(time);
		int hour = time1 / 3600;
		int min = time1 % 3600 / 60;
		int sec = time1 % 60;
		String timeStr="";
		if (hour > 0) {
			timeStr+=hour + "小时";
		}
		if (min > 0) {
			timeStr+=min + "分";
		}
		timeStr+=sec + "秒";
		return timeStr;
	}
	// 更新数据
	public void updateData() {
		// For example, type 2 on its third page sends "&type=2&page=3".
		String param="&type="+(isXiaofei?"1":"2")+"&page="+page;
		Net.get2(true, 37, this, new JsonCallBack() {
			public void onSuccess(Object responseObject) {
				HuadanActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						DHuadans ds=(DHuadans)responseObject;
						ArrayList<DHuadan> rows=ds.getRows();
						// New rows are appended to the existing list, so earlier pages stay in
						// place.
						dHuadans.addAll(rows);
						huadanAdapter.setList(dHuadans, isXiaofei);
						huadanAdapter.notifyDataSetChanged();
						refreshListView.onPullUpRefreshComplete();
						// More data is assumed only while the total row count equals exactly 10
						// per requested page; for example, 20 rows on page 2 gives true, while 15
						// gives false.
						refreshListView.setHasMoreData(dHuadans.size()==10*page);
					}
				});
				
			}

			// On failure the list keeps its rows, and only the loading footer is completed.
			public void onFail(String code, final String msg) {
				HuadanActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						refreshListView.onPullUpRefreshComplete();
						// Rolls page back so the failed page is requested again on the next
						// scroll.
						page--;
					}
				});
			}
		}, DHuadans.class, param);
	}
	
}
