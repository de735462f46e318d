/*
 * Opens the exchange screen from the side menu as the seed user and checks the coin figures and
 * the two required-field toasts. It then checks a successful exchange of all rest coins and the
 * refusal once none remain.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.SlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DhgfFragmentTest extends AppTestBase {
	@Test
	public void exchangesRestCoins() throws Exception {
		login();
		SlidingActivity a = start(SlidingActivity.class, null);
		a.findViewById(R.id.left_dhgf).performClick();
		// findViewById is null until the fragment's view exists, hence the null check before
		// reading text.
		waitFor(() -> a.findViewById(R.id.restCoin) != null && "380创业币".equals(text(a, R.id.restCoin)));
		assertEquals("500", text(a, R.id.sumCoin));
		assertEquals("120创业币", text(a, R.id.usedCoin));
		// These figures follow the 380 rest coins: 3.8 is 380/100 and 38 is 380/10.
		assertEquals("3.8股", text(a, R.id.share));
		assertEquals("38元", text(a, R.id.capital));
		a.findViewById(R.id.btn_duihuan).performClick();
		assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.truename)).setText("张三");
		a.findViewById(R.id.btn_duihuan).performClick();
		assertEquals("请填写支付宝账号", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.useraddr)).setText("zs@example.com");
		a.findViewById(R.id.btn_duihuan).performClick();
		waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reopening refetches, and used rises from 120 to 500 by the 380 exchanged.
		a.findViewById(R.id.left_dhgf).performClick();
		waitFor(() -> a.findViewById(R.id.restCoin) != null && "0创业币".equals(text(a, R.id.restCoin)));
		assertEquals("500创业币", text(a, R.id.usedCoin));
		assertEquals("3.8股", text(a, R.id.hasshare));
		((EditText) a.findViewById(R.id.truename)).setText("张三");
		((EditText) a.findViewById(R.id.useraddr)).setText("zs@example.com");
		a.findViewById(R.id.btn_duihuan).performClick();
		waitFor(() -> "没有可兑换的创业币".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String text(SlidingActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
