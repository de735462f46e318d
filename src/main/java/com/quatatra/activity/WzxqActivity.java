/*
 * Displays one article, passed in as the "content" extra, in a WebView loaded from a fixed server
 * prefix plus the article's content path. The forward button first sends the article id to the
 * server through Net.get. Only if that succeeds does it open a dialog offering two WeChat targets;
 * a failure shows the server message instead. Both targets send the same title, description, page
 * URL and image through ShareSDK and differ only in platform name. ShareSDK is initialized at the
 * start of onCreate, before any share can run.
 */
package com.quatatra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.quatatra.dto.DWzlb;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.util.HashMap;

import org.json.JSONObject;

public class WzxqActivity extends TDActivity {
    private View leftLayout2;
    SharePreferenceUtil util;
    private View wzxq_forward;
    private View wzxq_return;
    private WebView web;
    private DWzlb dWzlb;
    private AlertDialog dialog;
    /**
     * Same URL the WebView loads; reused as the link in shared web pages.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzxq);
        util = new SharePreferenceUtil(this);
        ShareSDK.initSDK(this);
        // Expects the caller to put a DWzlb under "content"; without it, the next line throws a
        // NullPointerException.
        dWzlb = (DWzlb) getIntent().getSerializableExtra("content");
        path = "http://203.0.113.1/startup-web" + dWzlb.getContent();
        web = (WebView) findViewById(R.id.web);
        WebSettings webSettings = web.getSettings();
        // JavaScript is turned on so scripts in the article page can run.
        webSettings.setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            // Loading each link in this same WebView keeps navigation inside the activity instead
            // of passing URLs to an outside browser; returning true marks the load as handled
            // here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web.loadUrl("http://203.0.113.1/startup-web" + dWzlb.getContent());
        leftLayout2 = this.findViewById(R.id.leftLayout2);
        leftLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The header back area and this return button both just close the screen.
        wzxq_return = findViewById(R.id.wzxq_return);
        wzxq_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wzxq_forward = findViewById(R.id.wzxq_forward);
        wzxq_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the article id is sent, and the request must succeed before the share
                // dialog appears.
                String params = "&cid=" + dWzlb.getId();
                Net.get(true, 8, WzxqActivity.this, new JsonCallBack() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // dialog is assigned at the end of onCreate. It is set by the time
                                // this runs, because this callback follows a click, which can only
                                // come after onCreate has finished.
                                dialog.show();
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(WzxqActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }, Object.class, params);
            }
        });

        // Item 0 is the WeChat friend target and item 1 the WeChat Moments target, matching the
        // order of the two strings; the which checks below depend on that order.
        dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.choose))
                .setItems(new String[]{getString(R.string.wechat_friend), getString(R.string.wechat_moments)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle(dWzlb.getTitle());
                            sp.setText(dWzlb.getDes());
                            // Shared as a web page, so the receiver gets a link to path with this
                            // title and text.
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setUrl(path);
                            // LogoActivity.TEST_IMAGE is attached as the share's image by file
                            // path.
                            sp.setImagePath(LogoActivity.TEST_IMAGE);
                            //2、设置分享回调
                            Platform plat = ShareSDK.getPlatform("Wechat");
                            // Only errors reach the user, as a toast; completion and cancel are
                            // ignored. The toast goes through runOnUiThread, so it runs on the UI
                            // thread whichever thread calls onError.
                            plat.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(WzxqActivity.this, getString(R.string.no_wechat), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                }
                            });
                            //3、执行分享
                            plat.share(sp);
                        } else if (which == 1) {
                            // Same parameters as the first branch; only the platform name passed
                            // to getPlatform differs.
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle(dWzlb.getTitle());
                            sp.setText(dWzlb.getDes());
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setUrl(path);
                            sp.setImagePath(LogoActivity.TEST_IMAGE);
                            //2、设置分享回调
                            Platform plat = ShareSDK.getPlatform("WechatMoments");
                            plat.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(WzxqActivity.this, getString(R.string.no_wechat), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                }
                            });
                            // 3、执行分享
                            plat.share(sp);
                        }
                    }
                }).create();
    }

    /**
     * Builds a banner ad view keyed by a publisher id and a place id, attaches a listener that
     * only writes log warnings for ad and video events, and adds the view to the adcontent layout.
     */
    private void baidu() {
        //百度广告
        String publisherId = "baidu"; //your Baidu AppId(APId)
        String adPalceid = "中 国 "; //your ad PlaceId(APPId)
        // The key array holds the publisher id first and the place id second.
        AdSettings.setKey(new String[]{publisherId, adPalceid});
        AdView mAdview = new AdView(this);
        mAdview.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                Log.w("", "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            @Override
            public void onAdReady(AdView adView) {
                Log.w("", "onAdReady " + adView);
            }

            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
            }

            @Override
            public void onAdClick(JSONObject info) {
                Log.w("", "onAdClick " + info.toString());
            }

            @Override
            public void onVideoStart() {
                Log.w("", "onVideoStart");
            }

            @Override
            public void onVideoFinish() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onVideoClickAd() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onVideoClickClose() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onVideoClickReplay() {
                Log.w("", "onVideoFinish");
            }

            @Override
            public void onVideoError() {
                Log.w("", "onVideoFinish");
            }
        });
        LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.adcontent);
        // The ad view is added at runtime, so the layout must contain a LinearLayout with id
        // adcontent.
        mAdContainer.addView(mAdview);
    }

}
