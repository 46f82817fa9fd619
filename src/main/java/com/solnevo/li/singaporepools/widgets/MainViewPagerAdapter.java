/*
 * Supplies the home pager's pages and titles: getItem builds a new fragment per position, and
 * getCount and getPageTitle both read TITLES, so its order must follow the switch.
 */
package com.solnevo.li.singaporepools.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solnevo.li.singaporepools.SingaporeSweepFragment;
import com.solnevo.li.singaporepools.TotoFragment;
import com.solnevo.li.singaporepools._4DFragment;

/**
 * The home pager's pages in tab order: TOTO, 4D and Sweep. A tab without a custom view shows the
 * page title.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i titles the page getItem returns for i; the length is the page count.
     */
    private static final String[] TITLES = { "TOTO", "4D", "Sweep" };

    public MainViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TotoFragment();
            case 1:
                return new _4DFragment();
            // Positions past 1 land here, so a title added without a new case gives another Sweep
            // page.
            default:
                return new SingaporeSweepFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
