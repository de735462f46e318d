/*
 * Shows a server page for the WFSM type in a JavaScript-enabled WebView. Links stay inside the
 * same view. A tap on the left layout opens the SlidingActivity side menu. The page is loaded as
 * soon as the view is built, and the menu click is wired once the activity has been created.
 */
package com.quatatra.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatatra.activity.SlidingActivity;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

public class WfsmFragment extends Fragment{
	private View leftLayout;
	SharePreferenceUtil preferenceUtil;
	private WebView web;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_wfsm, null);
		// Being clickable, the root consumes touches that fall between its children.
		mView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {}
		});
		preferenceUtil = new SharePreferenceUtil(getActivity());
		leftLayout = mView.findViewById(R.id.leftLayout);
		web = (WebView) mView.findViewById(R.id.web);
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient(){  
              
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Handling the load here and returning true keeps followed links in this WebView
                // rather than passing them to an outside browser.
                view.loadUrl(url);  
                return true;  
            }  
        });  
        web.loadUrl("http://203.0.113.41/startup-web/conn?type=WFSM");
		return mView;
	}
	

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast ties this fragment to a SlidingActivity host; any other host throws when the
		// menu area is tapped.
		leftLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((SlidingActivity)getActivity()).showLeft();
			}
		});
		
	}

}
