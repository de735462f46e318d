// Small replacement for the pull-to-refresh library, which can't be had here: keeps the refresh listener and the load state; no pull gestures.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private OnRefreshListener<T> listener;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private volatile boolean loading;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
	}

	/**
	 * Ignored here; in the library it turns on loading by pulling up.
	 */
	public void setPullLoadEnabled(boolean enabled) {
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	public void onPullUpRefreshComplete() {
		loading = false;
	}

	protected void loadMore() {
		if (scrollLoadEnabled && hasMoreData && !loading && listener != null) {
			loading = true;
			listener.onPullUpToRefresh(this);
		}
	}
}
