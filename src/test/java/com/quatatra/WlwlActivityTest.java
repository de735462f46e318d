/*
 * Checks that the call screen shows the balance the server sends, and that picking zhibo or huibo
 * is stored in SharePreferenceUtil, mirrored in the two selectable views, and still in effect when
 * the screen is started again.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.WlwlActivity;
import com.quatatra.util.SharePreferenceUtil;

import org.junit.Test;

public class WlwlActivityTest extends AppTestBase {
	@Test
	public void showsBalanceAndKeepsCallMode() throws Exception {
		SharePreferenceUtil util = login();
		WlwlActivity a = start(WlwlActivity.class, new Intent());
		TextView monkey = a.findViewById(R.id.call_monkey);
		waitFor(() -> monkey.length() > 0);
		assertEquals("余额:25.5元", monkey.getText().toString());
		View zhibo = a.findViewById(R.id.zhibo), huibo = a.findViewById(R.id.huibo);
		// Before any click, huibo is the selected mode.
		assertTrue(huibo.isSelected() && !zhibo.isSelected());
		zhibo.performClick();
		assertTrue(util.getZhibo() && zhibo.isSelected() && !huibo.isSelected());
		// A second instance must open with zhibo selected, so the choice is read from the stored
		// setting and not from the first instance's views.
		assertTrue(start(WlwlActivity.class, new Intent()).findViewById(R.id.zhibo).isSelected());
		huibo.performClick();
		assertTrue(!util.getZhibo() && huibo.isSelected() && !zhibo.isSelected());
	}
}
