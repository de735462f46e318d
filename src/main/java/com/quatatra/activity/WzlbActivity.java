/*
 * Shows a paged list of items of one type, read from the "type" intent extra and fetched from the
 * server in either hot or new order. The two sort buttons and the scroll-to-load listener change
 * the shared page and isZuire state and then call updateData. updateData appends each response's
 * rows to dWzlbs, the same list the adapter shows. Tapping a row opens WzxqActivity with that
 * row's object.
 */
package com.quatatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quatatra.adapter.WzlbAdapter;
import com.quatatra.dto.DWzlb;
import com.quatatra.dto.DWzlbs;
import com.quatatra.util.JsonCallBack;
import com.quatatra.util.Net;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;

public class WzlbActivity extends TDActivity {
    private View leftLayout2;
    private String type = "";
    SharePreferenceUtil util;
    private View zuire;
    private View zuixin;
    /**
     * Backing list shared with the adapter; rows are only appended or cleared, so list positions
     * match adapter positions for the item click.
     */
    private ArrayList<DWzlb> dWzlbs = new ArrayList<>();
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private WzlbAdapter wzlbAdapter;
    /**
     * False sends order "new" and true sends "hot"; it starts false, so the first load is newest
     * first.
     */
    private boolean isZuire = false;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzlb);
        util = new SharePreferenceUtil(this);
        type = getIntent().getStringExtra("type");
        leftLayout2 = this.findViewById(R.id.leftLayout2);
        leftLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        zuire = findViewById(R.id.zuire);
        zuire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the order really changes, so tapping the active button neither
                // reloads nor duplicates rows.
                if (!isZuire) {
                    isZuire = true;
                    page = 1;
                    // Clearing is needed because updateData appends; without it, page 1 of the new
                    // order would follow the old rows.
                    dWzlbs.clear();
                    updateData();
                }
            }
        });
        zuixin = findViewById(R.id.zuixin);
        zuixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isZuire) {
                    isZuire = false;
                    page = 1;
                    dWzlbs.clear();
                    updateData();
                }
            }
        });
        refreshListView = (PullToRefreshListView) findViewById(R.id.message_list);
        // Pull gestures are off, so new pages come only from scrolling to the bottom, which calls
        // onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<View>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<View> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
                // Advance before loading; onFail steps it back so the next scroll requests the
                // same page again.
                page++;
                updateData();
            }

        });
        listView = refreshListView.getListView();
        wzlbAdapter = new WzlbAdapter(this, dWzlbs);
        listView.setAdapter(wzlbAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WzlbActivity.this, WzxqActivity.class);
                // Passes the tapped row under "content", which WzxqActivity reads back with
                // getSerializableExtra.
                intent.putExtra("content", dWzlbs.get(position));
                startActivity(intent);
            }
        });
        updateData();

    }


    public void updateData() {
        // For example, type "a" in hot order on page 2 gives "&type=a&order=hot&page=2".
        String params = "&type=" + type + "&order=" + (isZuire ? "hot" : "new") + "&page=" + page;
        Net.get2(true, 3, this, new JsonCallBack() {
            @Override
            public void onSuccess(final Object responseObject) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast relies on DWzlbs.class being passed to Net.get2 as the reply
                        // type.
                        DWzlbs wzlbs = (DWzlbs) responseObject;
                        ArrayList<DWzlb> wzlb = wzlbs.getRows();
                        dWzlbs.addAll(wzlb);
                        wzlbAdapter.setList(dWzlbs);
                        wzlbAdapter.notifyDataSetChanged();
                        refreshListView.onPullUpRefreshComplete();
                        // More data is assumed only while the total equals page times ten: page 2
                        // with 20 rows keeps the loader, but 17 rows hides it.
                        refreshListView.setHasMoreData(dWzlbs.size() == page * 10);//根据返回的数据，决定是否还显示加载布局
                    }
                });
            }

            @Override
            public void onFail(String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView.onPullUpRefreshComplete();
                        // Undoes the page++ from the scroll listener.
                        page--;
                    }
                });
            }
        }, DWzlbs.class, params);
    }
}
