/*
 * Binds FAQ entries to problem_item rows, reusing recycled rows through a ViewHolder kept in the
 * view's tag. Each row shows the question prefixed with "问:" and the answer prefixed with "答:".
 */
package com.quatatra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatatra.dto.DProblem;
import com.cynotec.R;

import java.util.ArrayList;

/**
 * List adapter for FAQ rows: question and answer.
 */
public class ProblemAdapter extends BaseAdapter {
	private Context mContext;

	private ArrayList<DProblem> mNicks;

	public ProblemAdapter(Context context, ArrayList<DProblem> nicks) {
		mContext = context;
		mNicks = nicks;
	}

	/**
	 * Replaces the backing list without notifying; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setList(ArrayList<DProblem> nicks) {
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
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated only for a new row; a passed-in convertView already carries its holder in
			// the tag.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.problem_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
			viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DProblem data = mNicks.get(position);
		// For the question "How?" the row reads "问:How?".
		viewHolder.text1.setText("问:" + data.getQuestion());
		viewHolder.text2.setText("答:" + data.getAnswer());
		return convertView;
	}

	static class ViewHolder {
		TextView text1;
		TextView text2;
	}

}
