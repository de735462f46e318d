/*
 * Runs the log-in form. Both fields must be filled, and then the URL-encoded phone and password go
 * to the server as action 1. On success the returned session id and user id, plus the typed phone,
 * are saved in preferences and the sliding main screen replaces this one. On failure the server's
 * message is toasted. The forget and register links just open their screens.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Log-in form (action 1); keeps the session, user id and phone, then opens the main screen.
 */
public class LoginActivity extends TDActivity {
	SharePreferenceUtil util;
	private EditText phone;
	private EditText password;
	private View btn_login;
	private View forget;
	private View btn_reg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		util = new SharePreferenceUtil(this);
		phone = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.password);
		btn_login = findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		forget = findViewById(R.id.forget);
		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
			}
		});
		btn_reg = findViewById(R.id.btn_reg);
		btn_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegActivity.class));
			}
		});
	}

	private void login() {
		// final because the success callback saves this exact typed phone, not what the field
		// holds later.
		final String phoneStr = phone.getText().toString();
		String passwordStr = password.getText().toString();
		if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(passwordStr)) {
			Toast.makeText(this, "请输入手机号码和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Each value is URL-encoded first. For example, phone 138 and password "a b&c" give
		// "&uname=138&upass=a+b%26c", so a typed & cannot split a pair.
		String param = "&uname=" + encode(phoneStr) + "&upass=" + encode(passwordStr);
		Net.get(true, 1, this, new JsonCallBack() {
			@Override
			public void onSuccess(Object responseObject) {
				JsonObject data = (JsonObject) responseObject;
				util.setSessionId(data.get("sessionId").getAsString());
				util.setUserId(data.get("uid").getAsString());
				util.setUserPhone(phoneStr);
				// UI work is posted with runOnUiThread, so starting the next screen happens on the
				// main thread whichever thread runs the callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(LoginActivity.this, SlidingActivity.class));
						finish();
					}
				});
			}

			@Override
			public void onFail(String code, final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}, JsonObject.class, param);
	}

	private static String encode(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so this exception cannot occur
			// in practice and is rethrown unchecked.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
