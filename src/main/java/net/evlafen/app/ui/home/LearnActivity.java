/*
 * Builds the courses screen from the shared tab layout: the toolbar comes from the included
 * toolbar layout, and a pager adapter holds two fragments, all subjects and my subjects. No titles
 * are set here, so the tab labels are whatever the adapter gives.
 */
package net.evlafen.app.ui.home;

import android.os.Bundle;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.LearnIndexpageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.LearnIndexFragment;
import net.evlafen.app.fragment.LearnMysubjectFragment;

/**
 * The courses: all subjects and my subjects, one page each.
 */
public class LearnActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle(R.string.app_learn);

        LearnIndexpageAdapter adapter = new LearnIndexpageAdapter(getSupportFragmentManager());
        adapter.addFragment(new LearnIndexFragment());
        adapter.addFragment(new LearnMysubjectFragment());
        binding.viewpager.setAdapter(adapter);
        // setupWithViewPager reads the adapter's page titles, so it runs after setAdapter.
        binding.tabLayout.setupWithViewPager(binding.viewpager);
    }
}
