/*
 * Supplies a ViewPager with the fragments handed to addFragment, in the order added, and a tab
 * title for each position from the titles array. addFragment does not notify the pager, so pages
 * are added before the adapter is attached, or notifyDataSetChanged is called afterwards.
 */
package net.evlafen.app.adapter.viewpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionpageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles = {"全部专题", "我的订阅"};
    final int pageCount = 2;

    public CollectionpageAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<Fragment>();
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count follows the added fragments, not the titles: a third fragment here would make
        // getPageTitle(2) run past the two default titles and throw.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public void addFragment(Fragment f) {
        this.fragments.add(f);
    }
}
