/*
 * Shows a web page in an embedded WebView with JavaScript on, and lets a header area open the host
 * activity's sliding menu. The view is built in onCreateView, and the menu click is wired in
 * onActivityCreated once the host activity exists.
 */
package com.quatatra.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatatra.activity.SlidingActivity;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

public class AboutFragment extends Fragment {
	private View leftLayout;
	private WebView web;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View mView = inflater.inflate(R.layout.fragment_about, null);
		// An empty listener makes the root clickable, so taps on blank areas are consumed here and
		// do not reach views underneath.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		preferenceUtil = new SharePreferenceUtil(getActivity());
		
		leftLayout =  mView.findViewById(R.id.leftLayout);
		
		
		web = (WebView) mView.findViewById(R.id.web);
		
		web.getSettings().setJavaScriptEnabled(true);
		// Loads every followed link inside this same WebView; returning true tells the WebView the
		// URL has been handled.
		web.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
		});
		
		web.loadUrl("http://203.0.113.10/startup-web/conn?type=LXWM");
		
		
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The listener casts the host to SlidingActivity, so that must be the activity; leftLayout
		// is already set because onCreateView runs first.
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlidingActivity) getActivity()).showLeft();
			}
		});
	}
	
	SharePreferenceUtil preferenceUtil;
	
	
}
