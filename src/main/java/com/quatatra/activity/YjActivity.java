/*
 * Lets the user type free text and send it to the server; an empty field gets a prompt toast
 * instead of a request. The text is URL-encoded into a content parameter for Net.get2. On success
 * the screen shows a confirmation toast and closes; on failure it stays open and shows the server
 * message, so the text can be sent again.
 */
package com.quatatra.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

public class YjActivity extends TDActivity implements View.OnClickListener {
    private View leftLayout2;
    SharePreferenceUtil util;
    private EditText yjedit;
    private View btn_finish;//完成编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yj);
        util = new SharePreferenceUtil(this);
        leftLayout2 = this.findViewById(R.id.leftLayout2);
        leftLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_finish = findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        yjedit = (EditText) findViewById(R.id.yjedit);
    }


    /**
     * Only btn_finish is registered with this listener, so the switch has a single case.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                submit();
                break;

        }
    }

    private void submit() {
        // Only an empty string is rejected; whitespace-only text passes and is sent.
        if (TextUtils.isEmpty(yjedit.getText().toString())) {
            Toast.makeText(this, "请填写意见", Toast.LENGTH_SHORT).show();
        } else {
            // Uri.encode escapes characters such as &, = and spaces, so the text cannot split into
            // extra query parameters; for example "a&b" becomes "a%26b".
            String params = "&content=" + Uri.encode(yjedit.getText().toString());
            Net.get2(true, 29, this, new JsonCallBack() {
                @Override
                public void onSuccess(Object responseObject) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(YjActivity.this, "意见已提交", Toast.LENGTH_SHORT).show();
                            // The screen closes only on success, after the toast, inside the
                            // UI-thread runnable.
                            finish();
                        }
                    });

                }

                @Override
                public void onFail(String code, final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(YjActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }, Object.class, params);
        }
    }

}
