/*
 * Shows the current user's profile and counters, fetched from the network, and opens an edit
 * screen when a profile row is tapped. onCreateView inflates the layout and caches the rows and
 * text fields. onActivityCreated wires the header buttons to navigation methods on the host, which
 * must be a SlidingActivity because each of those clicks casts getActivity() to it. onResume
 * requests the user record, fills the fields from it and keeps it in dUserInfo. onClick reads that
 * record, so the edit screen can open only after a first successful response.
 */
package com.quatatra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatra.activity.SlidingActivity;
import com.quatatra.activity.UpdateInfoActivity;
import com.quatatra.dto.DUserInfo;
import com.quatatra.dto.DUserInfos;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

public class GrzxFragment extends Fragment implements OnClickListener {
	private View leftLayout;
	private View leftLayout2;
	private View name_layout;
	private View sex_layout;
	private View phone_layout;
	private View mail_layout;
	private View password_layout;
	SharePreferenceUtil preferenceUtil;
	/**
	 * Set only by a successful response in onResume and null before that; onClick uses it both as
	 * the gate and as the data passed on.
	 */
	private DUserInfo dUserInfo;
	private TextView nikename;
	private TextView sex;
	private TextView tel;
	private TextView mail;
	private TextView level;
	private TextView supportId;
	private TextView coinNum;
	private TextView beanNum;
	private TextView supportNum;
	private TextView forwardNo;
	private TextView yestodayRead;
	private TextView thirtyRead;
	private View support_layout;
	private View btn_duihuan;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_grzx,null);
		// The empty listener makes the root view clickable, so taps on its blank areas are
		// consumed here instead of reaching views behind it.
		mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		preferenceUtil=new SharePreferenceUtil(getActivity());
		name_layout = mView.findViewById(R.id.name_layout);
		sex_layout = mView.findViewById(R.id.sex_layout);
		phone_layout = mView.findViewById(R.id.phone_layout);
		mail_layout = mView.findViewById(R.id.mail_layout);
		password_layout = mView.findViewById(R.id.password_layout);
		support_layout = mView.findViewById(R.id.support_layout);
		// All six rows share onClick, which never checks the view id, so each row opens the same
		// edit screen.
		support_layout.setOnClickListener(this);
		name_layout.setOnClickListener(this);
		sex_layout.setOnClickListener(this);
		phone_layout.setOnClickListener(this);
		mail_layout.setOnClickListener(this);
		password_layout.setOnClickListener(this);
		leftLayout = mView.findViewById(R.id.leftLayout);
		leftLayout2 = mView.findViewById(R.id.leftLayout2);
		btn_duihuan = mView.findViewById(R.id.btn_duihuan);
		nikename = (TextView) mView.findViewById(R.id.uname);
		sex = (TextView) mView.findViewById(R.id.sex);
		tel = (TextView) mView.findViewById(R.id.tel);
		mail = (TextView) mView.findViewById(R.id.mail);
		level = (TextView) mView.findViewById(R.id.level);
		supportId = (TextView) mView.findViewById(R.id.supportId);
		coinNum = (TextView) mView.findViewById(R.id.coinNum);
		beanNum  = (TextView) mView.findViewById(R.id.beanNum);
		supportNum  = (TextView) mView.findViewById(R.id.supportNum);
		forwardNo  = (TextView) mView.findViewById(R.id.forwardNo);
		yestodayRead = (TextView) mView.findViewById(R.id.yestodayRead);
		thirtyRead = (TextView) mView.findViewById(R.id.thirtyRead);
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The request is sent again on every resume, so the fields refresh after returning from
		// UpdateInfoActivity.
		// The answer may come after the fragment has left its screen, when getActivity() is null.
		final Activity activity = getActivity();
		Net.get2(false, 9, getActivity(), new JsonCallBack() {
			@Override
			public void onSuccess(final Object responseObject) {
				// The field updates run inside runOnUiThread, so they touch the views on the UI
				// thread whatever thread delivers the callback; the cast below matches
				// DUserInfos.class passed as the response type.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dUserInfo  =  ((DUserInfos)responseObject).getData();
						// Null or empty text fields show a fixed placeholder string instead of a
						// blank.
						nikename.setText(TextUtils.isEmpty(dUserInfo.getNikename()) ? "无" : dUserInfo.getNikename());
						sex.setText(TextUtils.isEmpty(dUserInfo.getSex()) ? "无" : dUserInfo.getSex());
						tel.setText(TextUtils.isEmpty(dUserInfo.getTel()) ? "无" : dUserInfo.getTel());
						mail.setText(TextUtils.isEmpty(dUserInfo.getMail()) ? "无" : dUserInfo.getMail());
						// A null support id gives an empty field; the counters below are turned
						// into text by string concatenation and get no placeholder.
						supportId.setText(dUserInfo.getSupportid() == null ? "" : ""+dUserInfo.getSupportid());
						coinNum.setText(""+dUserInfo.getCoinNum());
						level.setText(""+dUserInfo.getLevel());
						
						beanNum.setText(""+dUserInfo.getBeanNum());
						supportNum.setText(""+dUserInfo.getSupportNum());
						forwardNo.setText(""+dUserInfo.getForwardNo());
						yestodayRead.setText(""+dUserInfo.getYestodayRead());
						thirtyRead.setText(""+dUserInfo.getThirtyRead());
					}
				});
			}
			// Failures are ignored, so the fields keep whatever they showed before.
			@Override
			public void onFail(String reason, String msg) {
			}
		}, DUserInfos.class, null);
	}
	 
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		leftLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SlidingActivity) getActivity()).showLeft();
			}
		});
		leftLayout2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SlidingActivity) getActivity()).showMain();
			}
		});
		// Passes true, while the side menu's entry that calls the same host method passes false.
		btn_duihuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SlidingActivity) getActivity()).showDhgf(true);
			}
		});
	}
	@Override
	public void onClick(View v) {
			// Taps before the first response do nothing. The record goes into the Intent extra
			// "userInfo", so DUserInfo must be Serializable or Parcelable for this putExtra
			// overload to compile.
			if(dUserInfo!=null){
				Intent intent = new Intent(getActivity(), UpdateInfoActivity.class);
				intent.putExtra("userInfo", dUserInfo);
				startActivity(intent);
			}
	}
}
