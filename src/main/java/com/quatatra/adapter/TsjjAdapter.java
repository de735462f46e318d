/*
 * Binds special reward records to tsjj_item rows, reusing recycled rows through a ViewHolder tag.
 * Each row shows the reward type, the ranking, the prize in coins and a claim state taken from
 * isget.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DTsjj;
import com.cynotec.R;

import java.util.ArrayList;

/**
 * List adapter for special reward rows: type, place, prize and whether it is claimed.
 */
public class TsjjAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DTsjj> mNicks;

	public TsjjAdapter(Context context, ArrayList<DTsjj> nicks) {
		mContext = context;
		mNicks = nicks;
	}

	public void setList(ArrayList<DTsjj> nicks) {
		// Swaps the list only; notifyDataSetChanged must be called to redraw.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tsjj_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);
			viewHolder.text4 = (TextView) convertView.findViewById(R.id.text4);

			// The holder is tagged onto the row so a recycled row skips the four lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DTsjj data = mNicks.get(position);
		viewHolder.text1.setText(data.getTypename());
		// Ranking 3 becomes "第3名", and on the next line a prize of 50 becomes "50创业币".
		viewHolder.text2.setText("第" + data.getRanking() + "名");
		viewHolder.text3.setText(data.getPrize() + "创业币");
		// Only isget 0 shows the claim prompt "点击领取"; any other value, such as 1 or 2, shows
		// "已领取".
		viewHolder.text4.setText(data.getIsget() == 0 ? "点击领取" : "已领取");
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
	}

}
