/*
 * Hosts the app's main screen: a hidden side menu in left_frame and one content fragment in
 * center_frame, both placed by a single transaction on create. Each show method builds a fresh
 * fragment and swaps it into the center through showCenter, while showLeft toggles the menu. The
 * public showDhgfFromGrzx flag records where the Dhgf screen was opened from.
 */
package com.quatatra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatra.view.AboutFragment;
import com.quatatra.view.DhgfFragment;
import com.quatatra.view.GrzxFragment;
import com.quatatra.view.LeftFragment;
import com.quatatra.view.MainFragment;
import com.quatatra.view.ProblemFragment;
import com.quatatra.view.TsjjFragment;
import com.quatatra.view.WfsmFragment;
import com.quatatra.view.YjfkFragment;
import com.quatatra.view.ZcqkFragment;
import com.cynotec.R;

/**
 * Main screen: the side menu in left_frame and one content fragment at a time in center_frame.
 */
public class SlidingActivity extends TDActivity {
	public boolean showDhgfFromGrzx = false;
	private View left_frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slid);
		left_frame = findViewById(R.id.left_frame);
		// The menu starts hidden, and showLeft is the only method here that makes it visible.
		left_frame.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.left_frame, new LeftFragment())
				.replace(R.id.center_frame, new MainFragment())
				.commit();
	}

	public void showLeft() {
		if (left_frame.getVisibility() == View.VISIBLE) {
			left_frame.setVisibility(View.GONE);
		} else {
			left_frame.setVisibility(View.VISIBLE);
		}
	}

	private void showCenter(Fragment fragment) {
		// No back stack entry is added, so Back leaves the activity rather than restoring the
		// previous fragment. The side menu's visibility is left as it is.
		getSupportFragmentManager().beginTransaction().replace(R.id.center_frame, fragment).commit();
	}

	public void showMain() {
		showCenter(new MainFragment());
	}

	public void showWfsm() {
		showCenter(new WfsmFragment());
	}

	public void showProblem() {
		showCenter(new ProblemFragment());
	}

	public void showYjfk() {
		showCenter(new YjfkFragment());
	}

	public void showGrzx() {
		showCenter(new GrzxFragment());
	}

	public void showTsjj() {
		showCenter(new TsjjFragment());
	}

	public void showZcqk() {
		showCenter(new ZcqkFragment());
	}

	public void showAbout() {
		showCenter(new AboutFragment());
	}

	public void showDhgf(boolean fromGrzx) {
		showDhgfFromGrzx = fromGrzx;
		showCenter(new DhgfFragment());
	}
}
