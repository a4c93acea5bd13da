/*
 * Serves pager pages from a list that addFragment appends to, and labels each tab from a fixed
 * three-entry title array read at the same position.
 */
package net.evlafen.app.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * My puzzle book tabs: my puzzles, solved puzzles, my puzzle list, in addFragment order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * Add order is page order; getCount follows this list's size, so an empty list gives a pager
     * with no pages.
     */
    private List<Fragment> fragments;
    private String[] titles = {"我的谜题", "解开的谜题", "谜题列表"};

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<Fragment>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position indexes titles directly, so at most three fragments may be added, or this
        // throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    public void addFragment(Fragment f) {
        this.fragments.add(f);
    }
}
