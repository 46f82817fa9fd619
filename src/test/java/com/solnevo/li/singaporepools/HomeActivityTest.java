/*
 * Checks HomeActivity's three-tab screen against the pages ResultsSiteRule serves from stubs/site:
 * which tab it opens on, that tabs and pager follow each other, each tab's icon, that the send
 * menu item passes the selected tab's latest stored draw to the messaging app, and that refresh
 * fetches the selected tab's page again. Each test launches through the rule, which waits until no
 * loading bar shows, so fetched draws are already on screen and in the database.
 */
package com.solnevo.li.singaporepools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fourdsingapore.ligshng.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Rule public ResultsSiteRule site = new ResultsSiteRule();

	@Test
	public void homeScreenOpensOnSweepWithThreeTabs() throws Exception {
		HomeActivity home = ResultsSiteRule.launch(HomeActivity.class);

		TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
		assertEquals(3, tabs.getTabCount());
		// Index 2 is the third tab, the Sweep page.
		assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(2, tabs.getSelectedTabPosition());
		assertEquals("Wed, 02 Dec 2026", ((TextView) home.findViewById(R.id._SweepDrawDate)).getText().toString());
		List<View> banner = new ArrayList<>();
		ResultsSiteRule.collect(home.findViewById(R.id.adView), banner);
		// Every text view in the banner must be empty.
		assertTrue(banner.stream().noneMatch(v -> v instanceof TextView && ((TextView) v).length() > 0));
	}

	@Test
	public void tappingATabOrSwipingMovesBothAndEachTabKeepsItsIcon() throws Exception {
		HomeActivity home = ResultsSiteRule.launch(HomeActivity.class);
		TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		int[] icons = { R.drawable.toto_logo_white, R.drawable._4dlogo, R.drawable.sweep_logo_white };

		// Clicks the tab views in the tab strip, the TabLayout's first child, jumping both ways
		// across the middle tab.
		for (int tab : new int[] { 0, 2, 1 }) {
			((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
			assertEquals(tab, pager.getCurrentItem());
		}
		for (int page : new int[] { 2, 0 }) {
			pager.setCurrentItem(page);
			assertEquals(page, tabs.getSelectedTabPosition());
		}
		for (int tab = 0; tab < 3; tab++) {
			ImageView icon = (ImageView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.my_tab);
			// Reads the resource each custom tab's icon was created from.
			assertEquals(icons[tab], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void sendPassesTheSelectedTabsLastStoredDraw() throws Exception {
		HomeActivity home = ResultsSiteRule.launch(HomeActivity.class);
		// Added after launch, while the page still shows Wed, 02 Dec: the message carries Wed, 09
		// Dec, so send reads the database when tapped, not the page on screen.
		ResultsSiteRule.db().addSweepItem(new SweepItem("Wed, 09 Dec 2026", "1", "2", "3"));
		TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);

		shadowOf(home).clickMenuItem(R.id.action_sendtext);
		assertEquals("Sweep Result\n \nWed, 09 Dec 2026\n \nFirst: 1\n \nSecond 2\n \nThird: 3", ResultsSiteRule.smsBody(home));
		tabs.getTabAt(0).select();
		shadowOf(home).clickMenuItem(R.id.action_sendtext);
		assertEquals("TOTO Result\n \nMon, 14 Dec 2026\n \nWinning Numbers: 3    11    17    24    36    42\n \nAdditional Numbers: 29",
				ResultsSiteRule.smsBody(home));
		tabs.getTabAt(1).select();
		shadowOf(home).clickMenuItem(R.id.action_sendtext);
		// Only the start is compared, through the first two starter prizes.
		assertTrue(ResultsSiteRule.smsBody(home).startsWith("4D Result\n \nSun, 13 Dec 2026\n \nTop3: 4821 0375 9164 \n \nStarter: 1001 1002"));
	}

	@Test
	public void sendWithNothingStoredShowsAToast() throws Exception {
		// Offline before launch, nothing is fetched, so the database stays empty.
		ResultsSiteRule.offline();
		HomeActivity home = ResultsSiteRule.launch(HomeActivity.class);

		shadowOf(home).clickMenuItem(R.id.action_sendtext);
		assertEquals("Database Not Synced", ShadowToast.getTextOfLatestToast());
		// No messaging intent is started.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void refreshFetchesTheSelectedTabsPageAgain() throws Exception {
		HomeActivity home = ResultsSiteRule.launch(HomeActivity.class);
		// The served Sweep page now carries a new draw date; after refresh the database holds both
		// the first draw and the new one, two rows.
		site.change("sweep_lottery_landing_result_en.html", "Wed, 02 Dec 2026", "Wed, 09 Dec 2026");

		shadowOf(home).clickMenuItem(R.id.action_refresh);
		ResultsSiteRule.waitForFetches(home);
		assertEquals("Wed, 09 Dec 2026", ((TextView) home.findViewById(R.id._SweepDrawDate)).getText().toString());
		assertEquals(2, ResultsSiteRule.db().getAllSweepItems().size());

		// A failed fetch leaves the shown draw in place, on the Sweep and the TOTO page.
		site.remove("sweep_lottery_landing_result_en.html");
		site.remove("toto_result_top_draws_en.html");
		// Two refreshes, one on the Sweep tab and one on the TOTO tab, are sent before one wait,
		// which ends when no loading bar shows on any page.
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(0).select();
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		ResultsSiteRule.waitForFetches(home);
		assertEquals("Wed, 09 Dec 2026", ((TextView) home.findViewById(R.id._SweepDrawDate)).getText().toString());
		assertEquals("Mon, 14 Dec 2026", ((TextView) home.findViewById(R.id.title)).getText().toString());

		// Without a network, refresh shows this toast.
		ResultsSiteRule.offline();
		shadowOf(home).clickMenuItem(R.id.action_refresh);
		assertEquals("No Internet Connectivity", ShadowToast.getTextOfLatestToast());
	}
}
