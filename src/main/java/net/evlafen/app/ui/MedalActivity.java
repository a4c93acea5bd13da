/*
 * Shows normal and special medals in a two-tab pager and opens on the tab chosen by the intent's
 * "type" extra. It reuses the same layout as LuckypostActivity.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.adapter.pager.MedalPagerAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.fragment.NormalMedalFragment;
import net.evlafen.app.fragment.SpecialMedalFragment;

public class MedalActivity extends ToolbarSwipeActivity {

    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userpost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setTitle(R.string.app_medal);

        Intent intent = getIntent();

        // Pages are added as normal, then special, so tab 0 is normal medals and tab 1 is special
        // medals.
        MedalPagerAdapter medalPagerAdapter = new MedalPagerAdapter(getSupportFragmentManager());
        medalPagerAdapter.addFragment(new NormalMedalFragment());
        medalPagerAdapter.addFragment(new SpecialMedalFragment());
        viewPager.setAdapter(medalPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The default of 0 opens the normal tab; getTabAt returns null for an index outside 0 to
        // 1, so "type" must be 0 or 1.
        tabLayout.getTabAt(intent.getIntExtra("type", 0)).select();

    }

    /**
     * Swipe-back is turned on for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

}
