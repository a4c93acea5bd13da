/*
 * Shows a credits screen as a view pager of four credits fragments linked to a tab strip. onCreate
 * inflates the shared tab layout and hooks up the toolbar. It then fills the adapter in a fixed
 * order and binds the tabs to the pager.
 */
package net.evlafen.app.ui.my;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.adapter.viewpage.CreditspageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.my.MyCreditsExchangeFragment;
import net.evlafen.app.fragment.my.MyCreditsFragment;
import net.evlafen.app.fragment.my.MyCreditsLogFragment;
import net.evlafen.app.fragment.my.MyCreditsTransferFragment;

public class CreditsActivity extends ToolbarActivity { //积分中心

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar comes from the included toolbar layout inside the same root and is stored in
        // the inherited toolbar field before setupToolbar is called.
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();

        ViewPager viewPager = binding.viewpager;
        TabLayout tabLayout = binding.tabLayout;

        this.setTitle("积分中心");

        // Page order follows the addFragment calls, so these four lines fix the tab order.
        CreditspageAdapter adapter = new CreditspageAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyCreditsFragment());
        adapter.addFragment(new MyCreditsLogFragment());
        adapter.addFragment(new MyCreditsExchangeFragment());
        adapter.addFragment(new MyCreditsTransferFragment());
        viewPager.setAdapter(adapter);
        // With four pages the farthest page is three away, so a limit of 4 keeps every created
        // fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        // Tabs are built from the adapter's pages and titles and follow page swipes.
        tabLayout.setupWithViewPager(viewPager);

    }

}
