/*
 * Shows the user's coin and share totals and sends a form that exchanges them for a real name and
 * account. onCreateView fills the totals from request 10 through Net.get2. The button checks that
 * both fields are filled, then sends request 13 with the URL-encoded values. On success it shows a
 * toast and returns to one of two screens, chosen by the host's showDhgfFromGrzx flag. On failure
 * it shows the server's message.
 */
package com.quatatra.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatra.activity.SlidingActivity;
import com.quatatra.dto.DCoinInfo;
import com.quatatra.dto.DCoinInfos;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

public class DhgfFragment extends Fragment {
	private View leftLayout;
	private EditText truename;
	private EditText useraddr;
	private TextView sumCoin;
	private TextView usedCoin;
	private TextView restCoin;
	private TextView share;
	private TextView hasshare;
	private TextView capital;
	private TextView hascapital;
	private View leftLayout2;
	private View btn_duihuan ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View mView = inflater.inflate(R.layout.fragment_dhgf, null);
		
		btn_duihuan = mView.findViewById(R.id.btn_duihuan);
		// The listener reads truename and useraddr, which are assigned further down; this works
		// because no click can happen before onCreateView returns.
		btn_duihuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty name or account stops here with a prompt, so request 13 is never sent
				// with a blank value.
				if(TextUtils.isEmpty(truename.getText().toString())) {
					Toast.makeText(getActivity(), "请填写真实姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(useraddr.getText().toString())) {
					Toast.makeText(getActivity(), "请填写支付宝账号", Toast.LENGTH_SHORT).show();
					return;
				}
				// Uri.encode escapes each value, so characters such as & or = typed by the user
				// cannot split the query into extra parameters.
				String params = "&truename="+Uri.encode(truename.getText().toString())+"&useraddr="+Uri.encode(useraddr.getText().toString());
				Net.get2(true, 13, getActivity(), new JsonCallBack() {
					@Override
					public void onSuccess(Object json) {
						// The callback may arrive on a background thread, so the toast and
						// navigation are posted to the UI thread.
						getActivity().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(getActivity(),  "兑换成功", Toast.LENGTH_SHORT).show();
								
								// The flag on the host activity decides the screen to go back to;
								// the back control in onActivityCreated applies the same rule.
								if(((SlidingActivity)getActivity()).showDhgfFromGrzx) {
									((SlidingActivity)getActivity()).showGrzx();
								}else {
									((SlidingActivity)getActivity()).showMain();
								}
							}
						});
						
					}
					
					@Override
					public void onFail(String status, final String msg) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							}
						});
						
					}
				},Object.class,params);
			}
		});
		
		truename = (EditText) mView.findViewById(R.id.truename);
		useraddr = (EditText) mView.findViewById(R.id.useraddr);
		sumCoin = (TextView) mView.findViewById(R.id.sumCoin);
		usedCoin = (TextView) mView.findViewById(R.id.usedCoin);
		restCoin = (TextView) mView.findViewById(R.id.restCoin);
		
		share = (TextView) mView.findViewById(R.id.share);
		hasshare = (TextView) mView.findViewById(R.id.hasshare);
		capital = (TextView) mView.findViewById(R.id.capital);
		hascapital = (TextView) mView.findViewById(R.id.hascapital);
		
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		preferenceUtil = new SharePreferenceUtil(getActivity());
		
		leftLayout = mView.findViewById(R.id.leftLayout);
		leftLayout2 = mView.findViewById(R.id.leftLayout2);
		
		// The answer may come after the fragment has left its screen, when getActivity() is null.
		final Activity activity = getActivity();
		// Passing DCoinInfos.class sets the response type, and null means no extra parameters.
		Net.get2(true, 10, getActivity(), new JsonCallBack() {
			@Override
			public void onSuccess(final Object json) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The cast depends on the DCoinInfos.class passed to get2; each total is
						// shown with its unit appended, except sumCoin, which is shown as a bare
						// number.
						dCoinInfo = ((DCoinInfos) json).getData();
						sumCoin.setText(dCoinInfo.getSumCoin()+"");
						usedCoin.setText(dCoinInfo.getUsedCoin()+"创业币");
						restCoin.setText(dCoinInfo.getRestCoin()+"创业币");
						
						share.setText(dCoinInfo.getShare()+"股");
						hasshare.setText(dCoinInfo.getHasshare()+"股");
						capital.setText(dCoinInfo.getCapital()+"元");
						hascapital.setText(dCoinInfo.getHascapital()+"元");
						
						// Both inputs are cleared each time the totals load.
						truename.setText("");
						useraddr.setText("");
					}
				});
			}
			
			@Override
			public void onFail(String status, String msg) {
				
			}
		},DCoinInfos.class,null);
		
		
		return mView;
	}
	DCoinInfo dCoinInfo;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Wired here rather than in onCreateView so the host activity is attached when the cast to
		// SlidingActivity runs.
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlidingActivity) getActivity()).showLeft();
			}
		});
		
		leftLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((SlidingActivity)getActivity()).showDhgfFromGrzx) {
					((SlidingActivity)getActivity()).showGrzx();
				}else {
					((SlidingActivity)getActivity()).showMain();
				}
			}});
	}
	
	SharePreferenceUtil preferenceUtil;
	
}
