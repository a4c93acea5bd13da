/*
 * Builds the collections screen from the shared tab layout: the toolbar comes from the included
 * toolbar layout, and a pager adapter holds two fragments, all collections and followed ones. No
 * titles are set here, so the tab labels are whatever the adapter gives for its pages.
 */
package net.evlafen.app.ui.home;

import android.os.Bundle;

import net.evlafen.app.adapter.viewpage.CollectionpageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.home.CollectionFollowFragment;
import net.evlafen.app.fragment.home.CollectionIndexFragment;

/**
 * Collections (thread albums): all of them, and the ones I follow.
 */
public class CollectionActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("专题");

        CollectionpageAdapter adapter = new CollectionpageAdapter(getSupportFragmentManager());
        adapter.addFragment(new CollectionIndexFragment());
        adapter.addFragment(new CollectionFollowFragment());
        binding.viewpager.setAdapter(adapter);
        // setupWithViewPager reads the adapter's page titles, so it runs after setAdapter.
        binding.tabLayout.setupWithViewPager(binding.viewpager);
    }
}
