/*
 * Launches the home screen through ResultsSiteRule, so fetches have ended, then prints the
 * toolbar's text, one line per tab with its title, whether it has an icon view and whether it is
 * selected, followed by its page's text, and last the ad banner's text. It asserts nothing.
 */
package com.solnevo.li.singaporepools;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fourdsingapore.ligshng.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: launches HomeActivity under Robolectric, its host, with the results site's
 * stand-in serving stubs/site, and prints what the screen shows. Run by name, see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Rule public ResultsSiteRule site = new ResultsSiteRule();

	@Test
	public void start() throws Exception {
		HomeActivity home = ResultsSiteRule.launch(HomeActivity.class);
		TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		System.out.println("Toolbar: " + texts(home.findViewById(R.id.toolBar)));
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// FragmentPagerAdapter tags each page fragment it adds android:switcher:<pager
			// id>:<position>, which finds tab i's page.
			View page = home.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
			System.out.println("Tab " + pager.getAdapter().getPageTitle(i)
					+ (tabs.getTabAt(i).getCustomView() != null ? " (icon)" : "")
					+ (tabs.getTabAt(i).isSelected() ? " [selected, on screen]" : "")
					+ ": " + texts(page));
		}
		System.out.println("Ad banner: " + texts(home.findViewById(R.id.adView)));
	}

	/**
	 * Joins the text of every visible, non-empty TextView under root with " | ", line breaks
	 * turned to spaces so each view stays on one printed line.
	 */
	private static String texts(View root) {
		List<View> views = new ArrayList<>();
		ResultsSiteRule.collect(root, views);
		List<String> shown = new ArrayList<>();
		for (View v : views)
			if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0)
				shown.add(((TextView) v).getText().toString().replace("\n", " "));
		return String.join(" | ", shown);
	}
}
