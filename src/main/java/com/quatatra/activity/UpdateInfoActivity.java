/*
 * Fills the form from the DUserInfo extra, if one was passed, and on finish sends the edited
 * nickname, sex, mail and support id, plus a new password only when one was typed. On success it
 * returns RESULT_OK to the caller and closes; on failure it toasts the server's message.
 */
package com.quatatra.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quatatra.dto.DUserInfo;
import com.quatatra.dto.DUserInfos;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.cynotec.R;

/**
 * Edits the user's info passed as the "userInfo" extra and saves it with action 20.
 */
public class UpdateInfoActivity extends TDActivity {
	private EditText name;
	private RadioButton radio1;
	private RadioButton radio2;
	private TextView phone;
	private EditText mail;
	private EditText support;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_info);
		findViewById(R.id.leftLayout2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		name = (EditText) findViewById(R.id.name);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		phone = (TextView) findViewById(R.id.phone);
		mail = (EditText) findViewById(R.id.mail);
		support = (EditText) findViewById(R.id.support);
		password = (EditText) findViewById(R.id.password);
		// Without the extra every field stays empty and both sex buttons stay unchecked, yet
		// saving still works.
		DUserInfo userInfo = (DUserInfo) getIntent().getSerializableExtra("userInfo");
		if (userInfo != null) {
			name.setText(userInfo.getNikename());
			// Any sex value other than the two literals leaves both buttons unchecked.
			radio1.setChecked("男".equals(userInfo.getSex()));
			radio2.setChecked("女".equals(userInfo.getSex()));
			phone.setText(userInfo.getTel());
			mail.setText(userInfo.getMail());
			support.setText(userInfo.getSupportid());
		}
		findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		// Maps the buttons back to the same literals: the first button gives "男", the second "女",
		// and neither gives an empty string.
		String sex = radio1.isChecked() ? "男" : (radio2.isChecked() ? "女" : "");
		// Uri.encode percent-escapes each value, so "a b" becomes "a%20b". The phone is shown but
		// never sent.
		String param = "&nikename=" + Uri.encode(name.getText().toString()) + "&sex=" + Uri.encode(sex)
				+ "&mail=" + Uri.encode(mail.getText().toString()) + "&supportid="
				+ Uri.encode(support.getText().toString());
		// An empty password field adds no upass pair at all.
		if (!TextUtils.isEmpty(password.getText().toString())) {
			param = param + "&upass=" + Uri.encode(password.getText().toString());
		}
		Net.get2(true, 20, this, new JsonCallBack() {
			@Override
			public void onSuccess(Object responseObject) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(UpdateInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						// Lets the screen that opened this one know the save succeeded before this
						// one closes.
						setResult(RESULT_OK);
						finish();
					}
				});
			}

			@Override
			public void onFail(String code, final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(UpdateInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}, DUserInfos.class, param);
	}
}
