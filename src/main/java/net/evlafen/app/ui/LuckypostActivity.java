/*
 * Shows three pages (all posts, the user's own posts and statistics) in a tabbed pager. The
 * activity registers with the event bus in onCreate and unregisters in onDestroy; while
 * registered, each LuckyStatEvent posted to it rewrites the toolbar subtitle with the reward and
 * penalty counts.
 */
package net.evlafen.app.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.adapter.pager.LuckypostPagerAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.event.LuckyStatEvent;
import net.evlafen.app.fragment.LuckypostAllFragment;
import net.evlafen.app.fragment.LuckypostMyFragment;
import net.evlafen.app.fragment.LuckypostStatFragment;
import net.evlafen.app.widget.EventBus;

public class LuckypostActivity extends ToolbarSwipeActivity {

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
        EventBus.getInstance().register(this);

        // The title comes from a string resource; only the subtitle changes later, through
        // onStatEvent.
        setTitle(R.string.app_luckypost);

        LuckypostPagerAdapter luckypostPagerAdapter = new LuckypostPagerAdapter(getSupportFragmentManager());
        luckypostPagerAdapter.addFragment(new LuckypostAllFragment());
        luckypostPagerAdapter.addFragment(new LuckypostMyFragment());
        luckypostPagerAdapter.addFragment(new LuckypostStatFragment());
        // A limit of 2 keeps both other pages alive around the current one, so all three fragments
        // stay cached.
        viewPager.setOffscreenPageLimit(2); //page缓存
        viewPager.setAdapter(luckypostPagerAdapter);
        // Tabs are built from the adapter in the order the fragments were added.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Called by the bus for each LuckyStatEvent while this activity is registered. Example: 3
     * rewards and 1 penalty put 3 and 1 into the subtitle text.
     */
    @Subscribe
    public void onStatEvent(LuckyStatEvent event) {
        toolbar.setSubtitle("我的际遇统计: " + event.getRewardCount() + " 次奖励 · " + event.getPenaltyCount() + " 次惩罚");
    }

    /**
     * Swipe-back is turned on for this screen.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
