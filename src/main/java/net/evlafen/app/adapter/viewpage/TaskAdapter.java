/*
 * Supplies a ViewPager with two TaskFragment pages, one per entry in titles, each built through
 * TaskFragment.newInstance with a one-based index.
 */
package net.evlafen.app.adapter.viewpage;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.evlafen.app.fragment.TaskFragment;

public class TaskAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the length of titles, because getPageTitle indexes that array with the page
     * position.
     */
    final int count = 2;
    private Context context;
    private String[] titles = {"新任务","进行中"};

    public TaskAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 becomes newInstance(1) and position 1 becomes newInstance(2).
        return TaskFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() { return count; }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
