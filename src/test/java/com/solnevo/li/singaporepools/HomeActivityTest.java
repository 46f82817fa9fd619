package com.solnevo.li.singaporepools;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fourdsingapore.ligshng.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Rule public ResultsSiteRule site = new ResultsSiteRule();

	@Test
	public void homeScreenOpensOnSweepWithThreeTabs() throws Exception {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		ResultsSiteRule.waitForFetches(home);

		TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
		assertEquals(3, tabs.getTabCount());
		assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(2, tabs.getSelectedTabPosition());
		assertEquals("Wed, 02 Dec 2026", ((TextView) home.findViewById(R.id._SweepDrawDate)).getText().toString());
	}
}
