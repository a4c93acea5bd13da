/*
 * Favorites tabs, the saved items and then the folders, served from fragments appended by
 * addFragment and labelled from a two-entry array by position.
 */
package net.evlafen.app.adapter.viewpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyfavpageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles = {"收藏", "收藏夹"};

    public MyfavpageAdapter(FragmentManager fm) {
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
        // Only two labels exist, so a third added fragment makes getPageTitle(2) throw.
        return titles[position];
    }

    public void addFragment(Fragment f) {
        this.fragments.add(f);
    }
}
