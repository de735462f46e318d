/*
 * Fills rows of the paiming_item layout from DPaiming1Data entries. The first column is a 1-based
 * rank taken from the list position, and the columns after the nickname depend on the index field.
 * setList replaces both the list and the index, and getView reads the index on every bind, so one
 * adapter serves several ranking views. Rows are recycled through a ViewHolder kept in the view
 * tag, which caches six text views so lookups happen only at inflation.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DPaiming1Data;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.util.ArrayList;

public class PaimingAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DPaiming1Data> mNicks;
	private int index = 0;
	private SharePreferenceUtil preferenceUtil;

	public PaimingAdapter(Context context, ArrayList<DPaiming1Data> nicks) {
		mContext = context;
		mNicks = nicks;
		preferenceUtil = new SharePreferenceUtil(context);
	}

	public void setList(ArrayList<DPaiming1Data> nicks, int index) {
		mNicks = nicks;
		this.index = index;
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
					R.layout.paiming_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);
			viewHolder.text4 = (TextView) convertView.findViewById(R.id.text4);
			viewHolder.text5 = (TextView) convertView.findViewById(R.id.text5);
			viewHolder.text6 = (TextView) convertView.findViewById(R.id.text6);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DPaiming1Data data = mNicks.get(position);
		// The rank comes from the position, not from the data, so position 0 shows "1" and the
		// shown rank is only right if the list arrives already sorted.
		viewHolder.text1.setText((position + 1) + "");
		viewHolder.text2.setText(data.getNikename());

		// Index 0 and 3 share one layout: level, supportnum, cheat and prize. Index 1 shows score,
		// days, maxdays and prize. Index 2 shows forwardNum, coin and prize in three columns and
		// hides text6. Any other index leaves text3 to text6 as the recycled view last had them.
		if (index == 0 || index == 3) {
			// text6 is made visible again because a recycled row may have been hidden by index 2.
			viewHolder.text6.setVisibility(View.VISIBLE);
			viewHolder.text3.setText(data.getLevel() + "");
			viewHolder.text4.setText(data.getSupportnum() + "");
			viewHolder.text5.setText(data.getCheat() + "");
			viewHolder.text6.setText(data.getPrize() + "");
		} else if (index == 1) {
			viewHolder.text6.setVisibility(View.VISIBLE);
			viewHolder.text3.setText(data.getScore() + "");
			viewHolder.text4.setText(data.getDays() + "");
			viewHolder.text5.setText(data.getMaxdays() + "");
			viewHolder.text6.setText(data.getPrize() + "");
		} else if (index == 2) {
			viewHolder.text6.setVisibility(View.GONE);
			viewHolder.text3.setText(data.getForwardNum() + "");
			viewHolder.text4.setText(data.getCoin() + "");
			viewHolder.text5.setText(data.getPrize() + "");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
	}

}
