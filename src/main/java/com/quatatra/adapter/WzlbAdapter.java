/*
 * Binds article records to wzlb_item rows, each showing its title and short text, and reuses
 * recycled rows through a ViewHolder kept in the view's tag.
 */
package com.quatatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DWzlb;
import com.cynotec.R;

import java.util.ArrayList;

/**
 * Article rows: title and short text.
 */
public class WzlbAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DWzlb> mNicks;

	public WzlbAdapter(Context context, ArrayList<DWzlb> nicks) {
		mContext = context;
		mNicks = nicks;
	}

	/**
	 * Only replaces the list reference; the caller must call notifyDataSetChanged.
	 */
	public void setList(ArrayList<DWzlb> nicks) {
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
		// The position is returned as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// New rows are inflated with no parent and their text views cached; recycled rows read the
		// cached holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.wzlb_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DWzlb data = mNicks.get(position);
		viewHolder.text1.setText(data.getTitle());
		viewHolder.text2.setText(data.getDes());
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
	}

}
