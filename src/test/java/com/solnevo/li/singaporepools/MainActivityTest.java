/*
 * Checks MainActivity's action-bar tabs, Toto and 4D, against its pager: selecting either moves
 * the other, and send and refresh act on the selected tab's game. Dates come from the pages
 * ResultsSiteRule serves.
 */
package com.solnevo.li.singaporepools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fourdsingapore.ligshng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule public ResultsSiteRule site = new ResultsSiteRule();

	@Test
	public void actionBarTabsAndPagerMoveTogether() throws Exception {
		MainActivity main = ResultsSiteRule.launch(MainActivity.class);
		ActionBar bar = main.getActionBar();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, bar.getNavigationMode());
		assertEquals(2, bar.getTabCount());
		assertEquals("Mon, 14 Dec 2026", ((TextView) main.findViewById(R.id.title)).getText().toString());

		// Selecting the second tab moves the pager to the 4D page, whose textView1 shows the
		// served 4D draw date.
		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Sun, 13 Dec 2026", ((TextView) ResultsSiteRule.page(main, _4DFragment.class).findViewById(R.id.textView1)).getText().toString());
		pager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
	}

	@Test
	public void sendAndRefreshFollowTheSelectedTab() throws Exception {
		MainActivity main = ResultsSiteRule.launch(MainActivity.class);
		// With 4D selected, send passes the 4D draw.
		main.getActionBar().setSelectedNavigationItem(1);

		shadowOf(main).clickMenuItem(R.id.action_sendtext);
		assertTrue(ResultsSiteRule.smsBody(main).startsWith("4D Result\n \nSun, 13 Dec 2026"));

		// Edits the served 4D page's date; refreshing on the 4D tab shows the new one, Wed, 16
		// Dec.
		site.change("fourd_result_top_draws_en.html", "Sun, 13 Dec 2026", "Wed, 16 Dec 2026");
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		ResultsSiteRule.waitForFetches(main);
		assertEquals("Wed, 16 Dec 2026", ((TextView) ResultsSiteRule.page(main, _4DFragment.class).findViewById(R.id.textView1)).getText().toString());
	}
}
