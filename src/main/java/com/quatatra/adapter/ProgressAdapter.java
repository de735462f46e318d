/*
 * Binds the user's task records to rwlb_item rows, reusing recycled rows through a ViewHolder tag.
 * That layout also has an apply view (jie) and a second text line, and this adapter hides both on
 * every bind. It fills in the name, the completion standard and the creation time.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DProgress;
import com.cynotec.R;

import java.util.ArrayList;

/**
 * The user's task rows in rwlb_item, without the apply view.
 */
public class ProgressAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DProgress> mNicks;

	public ProgressAdapter(Context context, ArrayList<DProgress> nicks) {
		mContext = context;
		mNicks = nicks;
	}

	public void setList(ArrayList<DProgress> nicks) {
		// Just swaps the reference; notifyDataSetChanged must follow for the list to redraw.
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
		// Row ids are plain positions.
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
		DProgress data = mNicks.get(position);
		// Hidden on every bind as well as the first, so a recycled row can never show these views.
		viewHolder.jie.setVisibility(View.GONE);
		viewHolder.text1.setText(data.getName());
		viewHolder.text2.setVisibility(View.GONE);
		// A performance of "10 calls" shows as "完成标准:10 calls".
		viewHolder.text3.setText("完成标准:" + data.getPerformance());
		viewHolder.time.setText(data.getCreatetime());
		return convertView;
	}

	static class ViewHolder {
		View jie;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView time;
	}

}
