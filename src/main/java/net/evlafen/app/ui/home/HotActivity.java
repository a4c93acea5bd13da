/*
 * Builds the hot-lists screen from the shared tab layout: the toolbar comes from the included
 * toolbar layout, and a pager adapter gets three titles and three fragments in the same order, so
 * page i shows under title i.
 */
package net.evlafen.app.ui.home;

import android.os.Bundle;

import net.evlafen.app.adapter.viewpage.CollectionpageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.home.HotThreadFragment;
import net.evlafen.app.fragment.home.HotmemberFragment;
import net.evlafen.app.fragment.home.HotpuzzleFragment;

/**
 * Hot lists: threads, puzzles and members, one tab each.
 */
public class HotActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("热门");

        CollectionpageAdapter adapter = new CollectionpageAdapter(getSupportFragmentManager());
        adapter.setTitles(new String[]{"热门主题", "热门谜题", "热门会员"});
        adapter.addFragment(new HotThreadFragment());
        adapter.addFragment(new HotpuzzleFragment());
        adapter.addFragment(new HotmemberFragment());
        binding.viewpager.setAdapter(adapter);
        // With three pages a limit of 2 keeps every page alive from any tab, so switching tabs
        // does not rebuild them.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewpager);
    }
}
