/*
 * Dial-pad screen that builds a number from key taps and starts VoIP calls through
 * CCPAppManager.callVoIPAction. Keypad, call, delete and last-number clicks all go to onClick,
 * which appends characters through keyPressed, trims the last character, or places a call using
 * either the typed number or the stored last number. onResume refreshes the callMonkey balance
 * record through Net.get2, and both dial paths refuse to call until that record exists with a
 * positive time balance. onActivityResult handles a picked contact by asking ECDevice for the
 * contact's online state, then dialing and finishing.
 */
package com.quatatra.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatra.ECApplication;
import com.quatatra.dto.DCallMonkey;
import com.quatatra.dto.DCallMonkeys;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECUserState;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

public class ContactsActivity extends TDActivity implements View.OnClickListener{
	private View leftLayout2;
	public LinearLayout daiLayout;
	private View call,delete;
	private TextView mDmfInput;
	private TextView lastnumber;
	/**
	 * Set only by the request 35 callback in onResume; while it is null, both dial paths stop at
	 * the balance toast.
	 */
	private DCallMonkey callMonkey;
	/**
	 * Appends one key's character to the end of the shown input, so pressing 1 and then 2 gives
	 * "12".
	 */
	void keyPressed(String key) {
		mDmfInput.setText(mDmfInput.getText().toString() + key);
	}
	SharePreferenceUtil preferenceUtil;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lastnumber:// 上一次呼出的号码
			if(TextUtils.isEmpty(lastnumber.getText().toString())){
				return;
			}
			String phoneNumber=lastnumber.getText().toString();
			// The call is blocked if the balance record has not arrived yet, or if its time
			// balance is zero or below.
			if(callMonkey==null||callMonkey.getTime_balance()<=0){
				Toast.makeText(this, "余额不足，请到《来吧兄弟》公众号进行充值", Toast.LENGTH_SHORT).show();
				return;
			}
			// When getZhibo() is true, the call uses CallType.DIRECT with false as the last
			// argument; otherwise it uses CallType.VOICE with true.
			if (preferenceUtil.getZhibo()) {
				CCPAppManager.callVoIPAction(ECApplication.getInstance().getApplicationContext(),
						ECVoIPCallManager.CallType.DIRECT, preferenceUtil.getUserPhone(),
						phoneNumber,false);
			}else{
				CCPAppManager.callVoIPAction(ECApplication.getInstance().getApplicationContext(),
						ECVoIPCallManager.CallType.VOICE, preferenceUtil.getUserPhone(),
						phoneNumber,true);
			}
			break;
		case R.id.delete:
			// On empty input, substring(0, -1) throws; the catch swallows it, so the delete key
			// does nothing.
			try {
				mDmfInput.setText(mDmfInput.getText().toString()
						.substring(0, mDmfInput.getText().toString().length() - 1));
			} catch (Exception e) {
			}
			break;
		case R.id.call:// 拨打电话
			String phoneNumber1 = mDmfInput.getText().toString();
			if (TextUtils.isEmpty(phoneNumber1)) {
				return;
			}
			if(callMonkey==null||callMonkey.getTime_balance()<=0){
				Toast.makeText(this, "余额不足，请到《来吧兄弟》公众号进行充值", Toast.LENGTH_SHORT).show();
				return;
			}
			if (preferenceUtil.getZhibo()) {
				CCPAppManager.callVoIPAction(ECApplication.getInstance().getApplicationContext(),
						ECVoIPCallManager.CallType.DIRECT, preferenceUtil.getUserPhone(),
						phoneNumber1,false);
			}else{
				CCPAppManager.callVoIPAction(ECApplication.getInstance().getApplicationContext(),
						ECVoIPCallManager.CallType.VOICE, preferenceUtil.getUserPhone(),
						phoneNumber1,true);
			}
			// Once a call is placed, the input is cleared and the number is saved and shown as the
			// last number. The balance-fail path returns before this point, so a refused number is
			// not saved.
			mDmfInput.setText("");
			preferenceUtil.setLastNumber(phoneNumber1);
			lastnumber.setText(preferenceUtil.getLastNumber());
			break;
		case R.id.one:// 1
			keyPressed("1");
			break;
			
		case R.id.two:// 2
			keyPressed("2");
			break;
		case R.id.three:// 3
			keyPressed("3");
			break;
		case R.id.four:// 4
			keyPressed("4");
			break;
		case R.id.five:// 5
			keyPressed("5");
			break;
		case R.id.six:// 6
			keyPressed("6");
			break;
		case R.id.seven:// 7
			keyPressed("7");
			break;
		case R.id.eight:// 8
			keyPressed("8");
			break;
		case R.id.nine:// 9
			keyPressed("9");
			break;
		case R.id.star:// *
			keyPressed("*");
			break;
		case R.id.zero:// 0
			keyPressed("0");
			break;
		case R.id.pound:// #
			keyPressed("#");
			break;
		default:
			break;
		}
		
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the balance is refetched each time the screen returns to
		// the front. On failure, a toast appears only if the message is non-empty.
		Net.get2(true, 35, this, new JsonCallBack() {
			@Override
			public void onSuccess(Object responseObject) {
				final DCallMonkeys callMonkeys = (DCallMonkeys) responseObject;
				// Replaces the cached balance record that both dial paths check.
				callMonkey=callMonkeys.getData();
			}

			@Override
			public void onFail(String code, final String msg) {
				if (!TextUtils.isEmpty(msg)) {
					ContactsActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ContactsActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}, DCallMonkeys.class, null);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_contacts);
		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		daiLayout = (LinearLayout) findViewById(R.id.layout_dial_panel);
		call=findViewById(R.id.call);
		call.setOnClickListener(this);
		delete=findViewById(R.id.delete);
		delete.setOnClickListener(this);
		mDmfInput = (TextView) findViewById(R.id.dial_input_numer_TXT);
		lastnumber=(TextView)findViewById(R.id.lastnumber);
		// setupKeypad must run after daiLayout and mDmfInput are found, because it changes their
		// visibility. preferenceUtil must be created before its stored last number is read.
		setupKeypad();
		preferenceUtil=new SharePreferenceUtil(this);
		lastnumber.setText(preferenceUtil.getLastNumber());
		lastnumber.setOnClickListener(this);
	}

	private void setupKeypad() {
		daiLayout.setVisibility(View.VISIBLE);
		mDmfInput.setVisibility(View.VISIBLE);
		findViewById(R.id.zero).setOnClickListener(this);
		findViewById(R.id.one).setOnClickListener(this);
		findViewById(R.id.two).setOnClickListener(this);
		findViewById(R.id.three).setOnClickListener(this);
		findViewById(R.id.four).setOnClickListener(this);
		findViewById(R.id.five).setOnClickListener(this);
		findViewById(R.id.six).setOnClickListener(this);
		findViewById(R.id.seven).setOnClickListener(this);
		findViewById(R.id.eight).setOnClickListener(this);
		findViewById(R.id.nine).setOnClickListener(this);
		findViewById(R.id.star).setOnClickListener(this);
		findViewById(R.id.pound).setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择联系人拨打电话
		if (Activity.RESULT_OK == resultCode) {
			// Reads the "number" column of the first row of the returned URI. If the cursor has no
			// rows, nothing is dialed and the activity stays open.
			Uri uriNumber = data.getData();
			Cursor cursorNumber = getContentResolver().query(uriNumber,
					new String[] { "number" },
					null, null, null);
			if (cursorNumber.moveToFirst()) {
				final String number = cursorNumber.getString(0);
				Log.i("dhj", "number:" + number);
				Toast.makeText(this, "number:" + number, Toast.LENGTH_SHORT).show();
				if (!TextUtils.isEmpty(number)) {
					ECDevice.getUserState(number, new ECDevice.OnGetUserStateListener() {
						@Override
						public void onGetUserState(ECError error,
								ECUserState report) {
							// An online contact is dialed through the three-argument
							// callVoIPAction overload; an offline contact uses CallType.DIRECT
							// with false.
							if (report.isOnline()) {// 在线直拨VoIP
									CCPAppManager
									.callVoIPAction(
											ECApplication.getInstance()
													.getApplicationContext(),
											preferenceUtil
													.getUserPhone(),
											number);
							} else {// 不在线VoIP回拨
								CCPAppManager
										.callVoIPAction(
												ECApplication.getInstance()
														.getApplicationContext(),
												ECVoIPCallManager.CallType.DIRECT,
												preferenceUtil.getUserPhone(), number,false);
							}
							// The activity finishes only after the state lookup answers, whichever
							// branch was taken.
							finish();
						}
					});
				}

			}
			cursorNumber.close();
		} else {
			// Any result other than RESULT_OK closes this screen.
			finish();
		}

	}
}
