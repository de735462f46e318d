/*
 * Runs the phone screen. Each time it resumes, it asks the server for the call balance (action 35)
 * and shows it. A single click handler serves the back entry, the direct and call-back choice, and
 * the bill link. The chosen calling mode is stored through the preference util, and showZhibo
 * redraws both choices from that stored value.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatra.dto.DCallMonkey;
import com.quatatra.dto.DCallMonkeys;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

/**
 * Phone screen: call balance, choice of direct or call-back calling, and the call bill.
 */
public class WlwlActivity extends TDActivity implements View.OnClickListener {
	private TextView call_monkey;
	private View zhibo;
	private View huibo;
	SharePreferenceUtil preferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wlwl);
		preferenceUtil = new SharePreferenceUtil(this);
		call_monkey = (TextView) findViewById(R.id.call_monkey);
		zhibo = findViewById(R.id.zhibo);
		huibo = findViewById(R.id.huibo);
		zhibo.setOnClickListener(this);
		huibo.setOnClickListener(this);
		findViewById(R.id.huadan).setOnClickListener(this);
		findViewById(R.id.leftLayout2).setOnClickListener(this);
		showZhibo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched in onResume, not onCreate, so the balance is refreshed whenever the user
		// returns, for example from the bill screen.
		Net.get2(true, 35, this, new JsonCallBack() {
			@Override
			public void onSuccess(Object responseObject) {
				final DCallMonkey callMonkey = ((DCallMonkeys) responseObject).getData();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A balance of 12.5 shows as "余额:12.5元".
						call_monkey.setText("余额:" + callMonkey.getMoney_balance() + "元");
					}
				});
			}

			@Override
			public void onFail(String code, final String msg) {
				// Failures with no message are silent.
				if (!TextUtils.isEmpty(msg)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(WlwlActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}, DCallMonkeys.class, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout2:
			finish();
			break;
		case R.id.zhibo:
			// Saved before redrawing, because showZhibo reads the stored preference rather than
			// the click.
			preferenceUtil.setZhibo(true);
			showZhibo();
			break;
		case R.id.huibo:
			preferenceUtil.setZhibo(false);
			showZhibo();
			break;
		case R.id.huadan:
			startActivity(new Intent(this, HuadanActivity.class));
			break;
		default:
			break;
		}
	}

	private void showZhibo() {
		// The stored mode picks which choice is selected and gets the first colour; the other gets
		// the second colour.
		boolean isZhibo = preferenceUtil.getZhibo();
		zhibo.setSelected(isZhibo);
		huibo.setSelected(!isZhibo);
		zhibo.setBackgroundColor(isZhibo ? 0xFF2E7D32 : 0xFF9E9E9E);
		huibo.setBackgroundColor(isZhibo ? 0xFF9E9E9E : 0xFF2E7D32);
	}
}
