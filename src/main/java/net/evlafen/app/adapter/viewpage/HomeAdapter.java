/*
 * Supplies a ViewPager with three HomeFragment pages, one per entry in titles, each built through
 * HomeFragment.newInstance with a one-based index.
 */
package net.evlafen.app.adapter.viewpage;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.evlafen.app.fragment.HomeFragment;

public class HomeAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the length of titles, since getPageTitle indexes that array directly with the
     * page position.
     */
    final int count = 3;
    private Context context;
    private String[] titles = {"最新", "版块", "活动"};

    public HomeAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds newInstance(1) and position 2 builds newInstance(3).
        return HomeFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() { return count; }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
