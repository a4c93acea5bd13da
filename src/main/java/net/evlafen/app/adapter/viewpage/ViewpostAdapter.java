/*
 * Supplies a ViewPager with two pages titled from titles; the mypost flag given at construction
 * decides whether every page is a MypostFragment or a ViewpostFragment, each created with a
 * one-based index.
 */
package net.evlafen.app.adapter.viewpage;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.evlafen.app.fragment.MypostFragment;
import net.evlafen.app.fragment.ViewpostFragment;

public class ViewpostAdapter extends FragmentPagerAdapter {

    final int count = 2;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so a single pager never mixes the two fragment kinds.
     */
    private boolean mypost;
    private String[] titles = {"主题","回复"};

    public ViewpostAdapter(FragmentManager fm, Context context, boolean mypost) {
        super(fm);
        this.context = context;
        this.mypost = mypost;
    }

    @Override
    public Fragment getItem(int position) {
        // With mypost true, position 1 yields MypostFragment.newInstance(2); with false it yields
        // ViewpostFragment.newInstance(2).
        return mypost ? MypostFragment.newInstance(position + 1) : ViewpostFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() { return count; }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
