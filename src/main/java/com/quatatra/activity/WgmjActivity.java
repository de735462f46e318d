/*
 * Opens a fixed web page in an in-app WebView with JavaScript on, keeps followed links inside that
 * view, and closes on the top bar's back entry.
 */
package com.quatatra.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynotec.R;

/**
 * Web page opened from the home screen's main_wgmj entry.
 */
public class WgmjActivity extends TDActivity {
	private View leftLayout2;
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_wgmj);
		web = (WebView) findViewById(R.id.web);
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		web.loadUrl("http://203.0.113.10/startup-web/conn?type=WGMJ");
		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
