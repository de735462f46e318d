/*
 * Binds a list of DHuadan records into rows of the huadan_item layout, using one of two column
 * arrangements chosen by the isXiaofei flag. setList swaps both the backing list and the flag.
 * getView reads both on every bind, so a refresh after setList redraws every row in the new
 * arrangement. Rows are recycled through a ViewHolder stored as the view tag, which caches the
 * four text views so that findViewById runs only when a row is first inflated.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DHuadan;
import com.quatatra.util.SharePreferenceUtil;
import com.cynotec.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HuadanAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DHuadan> mNicks;
	private boolean isXiaofei = true;
	private SharePreferenceUtil preferenceUtil;

	public HuadanAdapter(Context context, ArrayList<DHuadan> nicks) {
		mContext = context;
		mNicks = nicks;
		preferenceUtil = new SharePreferenceUtil(context);
	}

	private DecimalFormat decimalFormat = new DecimalFormat("0.0");

	/**
	 * Turns a count of seconds, held as a decimal string, into hours, minutes and seconds with
	 * unit suffixes. Zero hours and zero minutes are left out, but seconds always appear: "3725"
	 * gives 1 hour, 2 minutes, 5 seconds, and "3600" gives 1 hour, 0 seconds. Empty or null input
	 * yields the zero-seconds text, and any other non-integer string makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String changeTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return "0秒";
		}
		int t = Integer.parseInt(time);
		int h = t / 3600;
		int m = t % 3600 / 60;
		int s = t % 60;
		String result = "";
		if (h > 0) {
			result = h + "小时";
		}
		if (m > 0) {
			result += m + "分";
		}
		result += s + "秒";
		return result;
	}

	/**
	 * Only replaces the list and the mode; rows on screen change once notifyDataSetChanged runs.
	 */
	public void setList(ArrayList<DHuadan> nicks, boolean isXiaofei) {
		mNicks = nicks;
		this.isXiaofei = isXiaofei;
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
					R.layout.huadan_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);
			viewHolder.text4 = (TextView) convertView.findViewById(R.id.text4);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DHuadan data = mNicks.get(position);
		// With isXiaofei set, text2 shows the called number and text4 shows the money; otherwise
		// the money moves to text2 and text4 is hidden.
		if (isXiaofei) {
			viewHolder.text1.setText(data.getCreated_time());
			viewHolder.text2.setText(data.getCalled_no());
			viewHolder.text3.setText(changeTime(data.getUsed_time()));
			// Visibility is set in both branches because a recycled row may come from the other
			// mode and would otherwise keep its old visibility.
			viewHolder.text4.setVisibility(View.VISIBLE);
			viewHolder.text4.setText(data.getUsed_money() + "元");
		} else {
			viewHolder.text1.setText(data.getCreated_time());
			viewHolder.text2.setText(data.getUsed_money() + "元");
			viewHolder.text3.setText(changeTime(data.getUsed_time()));
			viewHolder.text4.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
	}

}
