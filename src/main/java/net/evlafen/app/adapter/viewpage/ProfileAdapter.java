/*
 * Supplies a ViewPager with two ProfileFragment pages, one per entry in titles, each built through
 * ProfileFragment.newInstance with a one-based index.
 */
package net.evlafen.app.adapter.viewpage;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.evlafen.app.fragment.ProfileFragment;

public class ProfileAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the length of titles, because getPageTitle indexes that array with the page
     * position.
     */
    final int count = 2;
    private Context context;
    private String[] titles = {"资料","勋章"};

    public ProfileAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 becomes newInstance(1) and position 1 becomes newInstance(2).
        return ProfileFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() { return count; }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
