/*
 * Shows the term string resource in the text view and closes when the top bar's back entry,
 * leftLayout2, is tapped.
 */
package com.quatatra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynotec.R;

/**
 * Terms of use, opened from the registration form.
 */
public class TermActivity extends TDActivity {
	private View leftLayout2;
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.term);
		text = (TextView) findViewById(R.id.text);
		// Set from code with the resource id, so it replaces any text the layout gives this view.
		text.setText(R.string.term);
		leftLayout2 = findViewById(R.id.leftLayout2);
		leftLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
