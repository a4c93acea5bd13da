/*
 * Shows a toolbar screen whose view pager holds two fragment pages, with a tab strip built from
 * that pager.
 */
package net.evlafen.app.ui.my;

import android.os.Bundle;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.TaskpageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.my.TaskDoingFragment;
import net.evlafen.app.fragment.my.TaskNewFragment;

/**
 * 任务界面
 */
public class TaskActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Binds the shared toolbar layout inside the inflated root and stores it in the inherited
        // toolbar field before setupToolbar runs.
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle(R.string.app_task);

        TaskpageAdapter adapter = new TaskpageAdapter(getSupportFragmentManager());
        // 第一个Tab
        adapter.addFragment(new TaskNewFragment());
        // The order of adds sets page positions: the new-task fragment is page 0 and the
        // doing-task fragment is page 1.
        adapter.addFragment(new TaskDoingFragment());
        binding.viewpager.setAdapter(adapter);
        // Builds one tab per adapter page and keeps the selected tab and swiping in step.
        binding.tabLayout.setupWithViewPager(binding.viewpager);
    }
}
