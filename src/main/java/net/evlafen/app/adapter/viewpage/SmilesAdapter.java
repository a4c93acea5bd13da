package net.evlafen.app.adapter.viewpage;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.evlafen.app.fragment.SmilesFragment;

/**
 * The smiley picker's pages: recently used, then the six sets. sid and scale go to every page, so
 * the picked smiley reaches the dialog or editor that opened the picker.
 */
public class SmilesAdapter extends FragmentPagerAdapter {
    private String[] titles = {"最近", "alu", "bison", "cat", "panst", "yxh", "yct"};
    private Context context;
    private int sid;
    private double scale;

    public SmilesAdapter(FragmentManager fm, Context context, int sid, double scale) {
        super(fm);
        this.context = context;
        this.sid = sid;
        this.scale = scale;
    }

    @Override
    public Fragment getItem(int position) {
        return SmilesFragment.newInstance(position + 1, sid, scale);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
