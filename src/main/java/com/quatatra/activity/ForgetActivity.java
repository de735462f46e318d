/*
 * Form screen that sends a phone number and a mail address with request 7 through Net.get. check()
 * validates both fields, and on success it shows a confirmation toast and finishes; on failure it
 * shows the server's message.
 */
package com.quatatra.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quatatra.dto.DReg;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

public class ForgetActivity extends ClosedActivity {
	private EditText phone,mail;
	private View btn_reg;
	SharePreferenceUtil util;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		util = new SharePreferenceUtil(this);
		phone = (EditText) findViewById(R.id.phone);
		mail = (EditText) findViewById(R.id.mail);
		btn_reg = findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				check();
			}
		});
	}

	private void check() {
		final String phoneStr = phone.getText().toString();
		final String mailStr = mail.getText().toString();
		// The fields are checked in order, and only the first empty one gets its toast before
		// returning.
		if (TextUtils.isEmpty(phoneStr)) {
			Toast.makeText(ForgetActivity.this, "请输入手机号码", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (TextUtils.isEmpty(mailStr)) {
			Toast.makeText(ForgetActivity.this, "请输入邮箱", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Only the mail value is passed through Uri.encode; the phone text is concatenated as
		// typed.
		String param = "&uname=" + phoneStr + "&mail=" + Uri.encode(mailStr);
		Net.get(true, 7, this, new JsonCallBack() {
			public void onSuccess(Object responseObject) {
				ForgetActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ForgetActivity.this, "验证邮件发送成功,请登录邮箱收取",
								Toast.LENGTH_SHORT).show();
					}
				});
				// finish is called right after the toast is posted to the UI thread, so this
				// screen closes whether or not the toast has shown yet.
				finish();
			}

			@Override
			public void onFail(String code, final String msg) {
				ForgetActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ForgetActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}, DReg.class, param);
	}
}
