package com.solnevo.li.singaporepools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * MainActivity's pages in the order of its tabs: Toto, then 4D.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		return index == 0 ? new TotoFragment() : new _4DFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
