/*
 * Checks that opening the intro pager clears the first-open flag. Only the last of its three pages
 * carries the login button, which starts the login screen and finishes the intro.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cynotec.R;
import com.quatatra.activity.IntroduceActivity;
import com.quatatra.activity.LoginActivity;
import com.quatatra.util.SharePreferenceUtil;

import org.junit.Test;

public class IntroduceActivityTest extends AppTestBase {
	@Test
	public void lastPageLeadsToLogin() throws Exception {
		IntroduceActivity intro = start(IntroduceActivity.class, new Intent());
		assertFalse(new SharePreferenceUtil(intro).getFirstOpen());
		ViewPager pager = intro.findViewById(R.id.vPager);
		assertEquals(3, pager.getAdapter().getCount());
		// The login button is not in the view tree while the first page is current. It is found
		// only after moving to index 2, the last page.
		assertNull(intro.findViewById(R.id.btn_login));
		pager.setCurrentItem(2);
		intro.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), next(intro).getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}
}
