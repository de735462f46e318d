/*
 * Shows DRwlb entries in rows of the rwlb_item layout and forwards taps to an OnJieListener given
 * at construction. Each bind writes the name, the content, a labelled performance line and the
 * outdate. It then attaches two click listeners, each given that row's DRwlb: one on the jie view
 * calls onJie, and one on the whole row calls onClick. Rows are recycled through a ViewHolder kept
 * in the view tag, so view lookups happen only at inflation.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatra.dto.DRwlb;
import com.quatatra.util.AsyncImageTask;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.util.ArrayList;

public class RwlbAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DRwlb> mNicks;
	private OnJieListener onJieListener;
	private AsyncImageTask imageTask;
	private SharePreferenceUtil preferenceUtil;
	/**
	 * Redraws the whole list when an image finishes loading with a non-null drawable; a null
	 * result causes no redraw.
	 */
	private AsyncImageTask.ImageCallback callback = new AsyncImageTask.ImageCallback() {

		@Override
		public void imageLoaded(Drawable image, ImageView imageView) {
			if (image != null) {
				notifyDataSetChanged();
			}
		}
	};

	/**
	 * onJieListener may be null; both click handlers check it and then ignore the tap.
	 */
	public RwlbAdapter(Context context, ArrayList<DRwlb> nicks,
			OnJieListener onJieListener) {
		mContext = context;
		mNicks = nicks;
		imageTask = new AsyncImageTask(context);
		preferenceUtil = new SharePreferenceUtil(context);
		this.onJieListener = onJieListener;
	}

	/**
	 * Only replaces the list; rows update after notifyDataSetChanged.
	 */
	public void setList(ArrayList<DRwlb> nicks) {
		mNicks = nicks;
	}

	@Override
	public int getCount() {
		return mNicks.size() == 0 ? 0 : mNicks.size();
	}

	@Override
	public Object getItem(int position) {
		return mNicks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.rwlb_item, null);
			viewHolder = new ViewHolder();
			viewHolder.jie = convertView.findViewById(R.id.jie);
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DRwlb data = mNicks.get(position);
		viewHolder.text1.setText(data.getName());
		viewHolder.text2.setText(data.getContent());
		// Visibility of text3 is set on every bind rather than left to the recycled view.
		viewHolder.text3.setVisibility(View.VISIBLE);
		viewHolder.text3.setText("完成标准:" + data.getPerformance());
		viewHolder.time.setText(data.getOutdate());
		// Listeners are replaced on every bind, so a recycled row reports the DRwlb of its current
		// position (captured in the final local data), not the item it first showed.
		viewHolder.jie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onJieListener != null) {
					onJieListener.onJie(data);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onJieListener != null) {
					onJieListener.onClick(data);
				}
			}
		});
		return convertView;
	}

	/**
	 * Row actions: onJie fires for the jie view and onClick fires for a tap anywhere else on the
	 * row.
	 */
	public interface OnJieListener {
		public void onJie(DRwlb data);

		public void onClick(DRwlb data);
	}

	static class ViewHolder {
		View jie;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView time;
	}

}
