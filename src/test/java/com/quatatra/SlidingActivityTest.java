/*
 * Tests the main sliding screen. Its center frame holds one fragment at a time, and its left frame
 * is a side menu. Before each test, open logs in and starts the screen. show waits until the
 * center fragment has been replaced by one of the wanted type that has a view, so it must be
 * called after a switch is requested. The tests cover the home ad pager and headline, entry
 * buttons and menu items, fragments that get their server answer after being left, the home ad
 * loop ending when home is left, and web pages loading their addresses.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynotec.R;
import com.quatatra.activity.*;
import com.quatatra.view.*;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

public class SlidingActivityTest extends AppTestBase {
	/**
	 * The main screen, started fresh before each test.
	 */
	private SlidingActivity a;

	@Before
	public void open() throws Exception {
		login();
		a = start(SlidingActivity.class, new Intent());
	}

	private Fragment center() {
		return a.getSupportFragmentManager().findFragmentById(R.id.center_frame);
	}

	/**
	 * Records the current fragment first, so a switch counts only once a different instance of the
	 * wanted type is in place, even when the type is unchanged.
	 */
	private void show(Class<?> type) throws Exception {
		Fragment before = center();
		waitFor(() -> center() != before && type.isInstance(center()) && center().getView() != null);
	}

	@Test
	public void homeShowsFirstAdPicturesAndHeadline() throws Exception {
		ViewPager pager = a.findViewById(R.id.home_paper);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++) {
			// instantiateItem builds page i, so its image can be checked even when that page is
			// not the current one.
			ImageView image = ((View) pager.getAdapter().instantiateItem(pager, i)).findViewById(R.id.main_ad_image);
			waitFor(() -> image.getDrawable() != null);
		}
		TextView title = a.findViewById(R.id.title_scroll_text);
		waitFor(() -> "开心一刻: 开业大吉".equals(title.getText().toString()));
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		// Each entry holds the clicked view id, the activity it must start, and the type extra it
		// must carry, with null where none is sent.
		Object[][] entries = { { R.id.call, ContactsActivity.class, null }, { R.id.main_jcqd, QdActivity.class, null },
				{ R.id.main_wgmj, WgmjActivity.class, null }, { R.id.main_qqqg, QqqgActivity.class, null },
				{ R.id.main_jlpm, PaimingActivity.class, null }, { R.id.main_wlwl, WlwlActivity.class, null },
				{ R.id.main_cyzx, WzlbActivity.class, "CYZX" }, { R.id.main_jkys, WzlbActivity.class, "JKSH" },
				{ R.id.main_cdzh, WzlbActivity.class, "CDZH" }, { R.id.main_shdt, WzlbActivity.class, "SHDT" },
				{ R.id.main_zbll, WzlbActivity.class, "ZBLL" }, { R.id.main_hnbc, WzlbActivity.class, "HNBC" } };
		for (Object[] e : entries) {
			a.findViewById((Integer) e[0]).performClick();
			Intent started = next(a);
			assertEquals(((Class<?>) e[1]).getName(), started.getComponent().getClassName());
			assertEquals(e[2], started.getStringExtra("type"));
		}
		// These last clicks switch the center fragment in place instead of starting activities.
		a.findViewById(R.id.rightLayout).performClick();
		show(GrzxFragment.class);
		a.showMain();
		show(MainFragment.class);
		a.findViewById(R.id.main_jysg).performClick();
		show(ZcqkFragment.class);
	}

	@Test
	public void sideMenuEntriesCloseItAndShowTheirScreens() throws Exception {
		int[] ids = { R.id.left_sy, R.id.left_wfsm, R.id.left_cjwt, R.id.left_yjfk, R.id.left_grzx, R.id.left_tsjj,
				R.id.left_zcqk, R.id.left_dhgf, R.id.left_gywm };
		Class<?>[] screens = { MainFragment.class, WfsmFragment.class, ProblemFragment.class, YjfkFragment.class,
				GrzxFragment.class, TsjjFragment.class, ZcqkFragment.class, DhgfFragment.class, AboutFragment.class };
		View menu = a.findViewById(R.id.left_frame);
		// The menu starts hidden. Each round opens it, picks one item, and checks that the pick
		// closes it before the chosen screen shows.
		assertEquals(View.GONE, menu.getVisibility());
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(R.id.leftLayout).performClick();
			assertEquals(View.VISIBLE, menu.getVisibility());
			a.findViewById(ids[i]).performClick();
			assertEquals(View.GONE, menu.getVisibility());
			show(screens[i]);
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int rows(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.message_list)).getListView().getAdapter().getCount();
	}

	@Test
	public void screensLeftBeforeTheirAnswersStillTakeThemIn() throws Exception {
		ViewPager pager = a.findViewById(R.id.home_paper);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		// The seven open calls pair by index with the expected fragment types and with the answer
		// checks below.
		Runnable[] opens = { a::showGrzx, a::showProblem, a::showZcqk, () -> a.showDhgf(false), a::showMain, a::showTsjj,
				a::showYjfk };
		Class<?>[] screens = { GrzxFragment.class, ProblemFragment.class, ZcqkFragment.class, DhgfFragment.class,
				MainFragment.class, TsjjFragment.class, YjfkFragment.class };
		// Each predicate looks in a left fragment or its view for content that only the server's
		// answer supplies: the user name, list rows, nine list children with an image, a coin
		// balance, or ad data with the headline.
		List<BiPredicate<Fragment, View>> answered = Arrays.asList((f, v) -> "种子用户".equals(text(v, R.id.uname)),
				(f, v) -> rows(v) > 0,
				(f, v) -> ((LinearLayout) v.findViewById(R.id.list)).getChildCount() == 9
						&& ((ImageView) v.findViewById(R.id.jy_image)).getDrawable() != null,
				(f, v) -> "380创业币".equals(text(v, R.id.restCoin)),
				(f, v) -> !((List<?>) ReflectionHelpers.getField(f, "adDatas")).isEmpty()
						&& "开心一刻: 开业大吉".equals(text(v, R.id.title_scroll_text)),
				(f, v) -> rows(v) > 0, (f, v) -> rows(v) > 0);
		for (int i = 0; i < opens.length; i++) {
			Fragment gone;
			View left;
			// AppServer answers under its own lock, so holding it keeps the answers back until the
			// screen has been left.
			synchronized (server) {
				opens[i].run();
				show(screens[i]);
				// The fragment and its view are kept before moving on, so the answer's effect can
				// be checked on them once they are off screen.
				gone = center();
				left = gone.getView();
				a.showAbout();
				show(AboutFragment.class);
			}
			BiPredicate<Fragment, View> done = answered.get(i);
			// After the lock is released the server answers, and the fragment already left must
			// still take the answer in.
			waitFor(() -> done.test(gone, left));
		}
	}

	@Test
	public void leavingHomeEndsItsAdLoop() throws Exception {
		ViewPager pager = a.findViewById(R.id.home_paper);
		waitFor(() -> pager.getAdapter().getCount() == 3);
		// Leaving home must lower the number of threads running MainFragment's inner classes below
		// this starting count.
		long loops = adLoops();
		a.showAbout();
		show(AboutFragment.class);
		waitFor(() -> adLoops() < loops);
	}

	/**
	 * Counts live threads whose stack has any frame from a class whose name starts with
	 * MainFragment's name followed by a dollar sign, that is, its nested or anonymous classes.
	 */
	private static long adLoops() {
		return Thread.getAllStackTraces().values().stream().filter(trace -> Arrays.stream(trace)
				.anyMatch(e -> e.getClassName().startsWith(MainFragment.class.getName() + "$"))).count();
	}

	/**
	 * Returns the last URL loaded into the WebView after fetching it and checking that the body
	 * contains an html tag, so the address must actually be served.
	 */
	private static String served(WebView web) throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html>"));
		}
		return url;
	}

	@Test
	public void webPagesLoadTheirAddresses() throws Exception {
		a.showWfsm();
		show(WfsmFragment.class);
		// This page's host differs from that of the other two pages.
		assertEquals("http://203.0.113.41/startup-web/conn?type=WFSM", served(a.findViewById(R.id.web)));
		a.showAbout();
		show(AboutFragment.class);
		assertEquals("http://203.0.113.10/startup-web/conn?type=LXWM", served(a.findViewById(R.id.web)));
		WgmjActivity w = start(WgmjActivity.class, new Intent());
		assertEquals("http://203.0.113.10/startup-web/conn?type=WGMJ", served(w.findViewById(R.id.web)));
		// The screen's back button must finish it.
		w.findViewById(R.id.leftLayout2).performClick();
		assertTrue(w.isFinishing());
	}
}
