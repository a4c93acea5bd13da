/*
 * Presents the credits area as three swipeable tabbed pages. onCreate binds the pager and tabs,
 * sets the title, and fills a pager adapter with the credits, exchange and transfer fragments, in
 * that order. It then attaches the adapter to the pager and links the tab layout to it. The layout
 * is the one named activity_userpost.
 */
package net.evlafen.app.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.adapter.pager.CreditsPagerAdapter;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.fragment.MyCreditsExchangeFragment;
import net.evlafen.app.fragment.MyCreditsFragment;
import net.evlafen.app.fragment.MyCreditsTransferFragment;

public class CreditsActivity extends ToolbarSwipeActivity {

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
        setTitle("积分中心");

        final CreditsPagerAdapter pagerAdapter = new CreditsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new MyCreditsFragment());
        pagerAdapter.addFragment(new MyCreditsExchangeFragment());
        pagerAdapter.addFragment(new MyCreditsTransferFragment());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate the
        // fragments.
        viewPager.setOffscreenPageLimit(3);
        // The tab layout builds one tab per adapter page and keeps the selected tab and the
        // visible page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

}
