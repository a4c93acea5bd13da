/*
 * Shows three luckypost fragments in tabs. The activity is registered on EventBus between onCreate
 * and onDestroy. While registered, each LuckypostCountEvent rewrites the toolbar subtitle with the
 * reward and punishment counts it carries.
 */
package net.evlafen.app.ui.my;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.LuckypostpageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.LuckypostCountEvent;
import net.evlafen.app.fragment.luckypost.LuckypostAllFragment;
import net.evlafen.app.fragment.luckypost.LuckypostMyFragment;
import net.evlafen.app.fragment.luckypost.LuckypostStatFragment;
import net.evlafen.app.widget.EventBus;

public class LuckypostActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        EventBus.getInstance().register(this);

        setTitle(R.string.app_luckypost);

        LuckypostpageAdapter adapter = new LuckypostpageAdapter(getSupportFragmentManager());
        adapter.addFragment(new LuckypostAllFragment());
        adapter.addFragment(new LuckypostMyFragment());
        adapter.addFragment(new LuckypostStatFragment());
        binding.viewpager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page's fragment created from the start, so
        // none is destroyed when switching tabs.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewpager);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onStatEvent(LuckypostCountEvent event) {
        // For example, 3 rewards and 1 punishment give "我的际遇统计: 3 次奖励 · 1 次惩罚".
        toolbar.setSubtitle("我的际遇统计: " + event.getRewardCount() + " 次奖励 · " + event.getPunishCount() + " 次惩罚");
    }

}
