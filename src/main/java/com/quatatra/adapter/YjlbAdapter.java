/*
 * Binds the user's feedback records to yjlb_item rows, reusing recycled rows through a ViewHolder
 * tag. Each row shows the feedback text, the reply or a no-reply note, and the creation time.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DYjlb;
import com.cynotec.R;

import java.util.ArrayList;

/**
 * List adapter for feedback rows: content, reply and time.
 */
public class YjlbAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DYjlb> mNicks;

	public YjlbAdapter(Context context, ArrayList<DYjlb> nicks) {
		mContext = context;
		mNicks = nicks;
	}

	/**
	 * Swaps the list only; follow with notifyDataSetChanged.
	 */
	public void setList(ArrayList<DYjlb> nicks) {
		mNicks = nicks;
	}

	@Override
	public int getCount() {
		return mNicks.size();
	}

	@Override
	public Object getItem(int position) {
		return mNicks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.yjlb_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);

			// Tagging the holder lets a recycled row skip its three lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DYjlb data = mNicks.get(position);
		viewHolder.text1.setText(data.getContent());
		// TextUtils.isEmpty is true for both null and "", so either shows "暂无回复"; a reply of "ok"
		// shows "回复:ok".
		viewHolder.text2.setText(TextUtils.isEmpty(data.getReply()) ? "暂无回复" : "回复:" + data.getReply());
		viewHolder.text3.setText(data.getCreatetime());
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
	}

}
