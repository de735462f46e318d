/*
 * Binds check-in records to qdxq_item rows, each showing the check-in time and the points earned,
 * and reuses recycled rows through a ViewHolder stored in the view's tag.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DQdxq;
import com.cynotec.R;

import java.util.ArrayList;

/**
 * Check-in rows: date and points.
 */
public class QdxqAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DQdxq> mNicks;

	public QdxqAdapter(Context context, ArrayList<DQdxq> nicks) {
		mContext = context;
		mNicks = nicks;
	}

	public void setList(ArrayList<DQdxq> nicks) {
		// Only replaces the list; call notifyDataSetChanged so the ListView picks up the new rows.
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
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// two text views are cached.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.qdxq_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DQdxq data = mNicks.get(position);
		viewHolder.text1.setText(data.getCreatetime());
		// A score of 5 shows as "5积分".
		viewHolder.text2.setText(data.getScore() + "积分");
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
	}

}
