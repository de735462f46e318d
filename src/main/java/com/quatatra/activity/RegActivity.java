/*
 * Registration form. Pressing the register button validates the fields in a fixed order and shows
 * a toast for the first one that fails. If all checks pass, it sends the URL-encoded values in one
 * request and closes the screen once the server accepts them.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.quatatra.dto.DReg;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegActivity extends ClosedActivity {
	SharePreferenceUtil util;
	private View btn_reg;
	private EditText recode;
	private EditText phone;
	private EditText password;
	private EditText repassword;
	private EditText mail;
	private EditText supportid;
	private CheckBox check;
	private View term;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);

		util = new SharePreferenceUtil(this);
		recode = (EditText) findViewById(R.id.recode);
		phone = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.password);
		repassword = (EditText) findViewById(R.id.repassword);
		supportid = (EditText) findViewById(R.id.supportid);
		mail = (EditText) findViewById(R.id.mail);
		term = findViewById(R.id.term);
		term.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new  Intent(RegActivity.this, TermActivity.class);
				startActivity(intent);
			}
		});
		btn_reg = findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				check();

			}
		});
		check=(CheckBox)findViewById(R.id.check);

	}

	/**
	 * Checks run in this order, stopping at the first failure: phone and password present, phone
	 * exactly 11 characters, mail present and containing @, password equal to its repeat,
	 * invitation code present, and terms box ticked. The support id is optional and is left out of
	 * the request when empty.
	 */
	private void check() {
		String phoneStr = phone.getText().toString();
		String passwordStr = password.getText().toString();
		String repasswordStr = repassword.getText().toString();
		String supportidStr = supportid.getText().toString();
		String mailStr = mail.getText().toString();
		String recodeStr = recode.getText().toString();

		if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(passwordStr)) {
			Toast.makeText(this, "请输入手机号码和密码", Toast.LENGTH_SHORT).show();
		} else if (phoneStr.length() != 11) {
			Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(mailStr)){
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
		} else if(!mailStr.contains("@")){
			Toast.makeText(this, "请输入正确邮箱地址", Toast.LENGTH_SHORT).show();
		}  else if (!passwordStr.equals(repasswordStr)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(recodeStr)) {
			Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
		}  else if (!check.isChecked()) {
			Toast.makeText(this, "请阅读使用协议", Toast.LENGTH_SHORT).show();
		} else {
			// Each value is encoded so characters such as & or = in a password cannot split the
			// query string. For example, a&b is sent as a%26b.
			String param = "&uname=" + encode(phoneStr) + "&upass=" + encode(passwordStr)+ "&mail=" + encode(mailStr)+ "&code=" + encode(recodeStr);
			if (!TextUtils.isEmpty(supportidStr)) {
				param = param + "&supportid=" + encode(supportidStr);

			}
			Net.get(true, 0, RegActivity.this, new JsonCallBack() {

				@Override
				public void onSuccess(Object responseObject) {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(RegActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
						}
					});
					// The screen closes on success. On failure it stays open with the entered
					// values, so the user can correct them.
					RegActivity.this.finish();
				}

				@Override
				public void onFail(String retcode, final String msg) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(RegActivity.this, msg, Toast.LENGTH_SHORT).show();

						}
					});

				}
			}, DReg.class, param);
		}
	}

	private static String encode(String value) {
		try {
			// UTF-8 is a charset that every Java platform must support, so the checked exception
			// does not occur in practice and is rethrown unchecked.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
