/*
 * Lets a pager page through fragments kept in a list: addFragment appends, getCount reports the
 * list size and getItem returns the entry at a position.
 */
package net.evlafen.app.adapter.viewpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-navigation pages of MainActivity, in addFragment order; no titles, the menu names them.
 */
public class MainAdapter extends FragmentPagerAdapter {
    /**
     * Add order fixes each page's index, and an empty list gives a pager with no pages.
     */
    private List<Fragment> fragments;

    public MainAdapter(FragmentManager fm) {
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

    public void addFragment(Fragment f) {
        this.fragments.add(f);
    }
}
