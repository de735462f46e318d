/*
 * Adapts a list of supporter rows to a ListView. It inflates jylb_item only when no recycled row
 * is given and caches the row's three text views in a ViewHolder tag. Each bind writes nickname,
 * phone and register time into those views.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DJylb;
import com.cynotec.R;

import java.util.ArrayList;

/**
 * List adapter for supporter rows: nickname, phone and register time.
 */
public class JylbAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DJylb> mNicks;

	public JylbAdapter(Context context, ArrayList<DJylb> nicks) {
		mContext = context;
		mNicks = nicks;
	}

	/**
	 * Only swaps the list reference; the list redraws after the caller calls notifyDataSetChanged.
	 */
	public void setList(ArrayList<DJylb> nicks) {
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
		// The position doubles as the id, so a row's id shifts when rows are inserted or removed
		// above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.jylb_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);
			viewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);

			// The tag lets a recycled row skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DJylb data = mNicks.get(position);
		viewHolder.text1.setText(data.getNikename());
		viewHolder.text2.setText(data.getTel());
		viewHolder.text3.setText(data.getRegistertime());
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
	}

}
