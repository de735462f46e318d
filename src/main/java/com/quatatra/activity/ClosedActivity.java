package com.quatatra.activity;

import android.view.View;

import com.cynotec.R;

/**
 * A screen that its top bar's back entry (leftLayout2) closes.
 */
public class ClosedActivity extends TDActivity {
	@Override
	public void setContentView(int layoutResID) {
		// Any layout passed here must contain leftLayout2, or the lookup below returns null.
		super.setContentView(layoutResID);
		findViewById(R.id.leftLayout2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
