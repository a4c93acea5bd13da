/*
 * Hosts three child pages in a tabbed view pager and forwards its lifecycle and visibility changes
 * to a LazyLoadHelper. onCreateView fills the pager adapter, opens it on the second page and links
 * the tabs. Activity creation, ac, ad and setUserVisibleHint each call the matching helper method
 * after super. The LazyLoadCallback methods read and write state held by the helper.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;
import net.evlafen.app.adapter.pager.EngramPagerAdapter;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.event.ScrollToTopEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LazyLoadHelper;

public class EngramFragment extends BaseFragment implements LazyLoadHelper.LazyLoadCallback {

    /**
     * Built with this fragment as both the fragment and the callback, so the helper can call the
     * callback methods below.
     */
    private LazyLoadHelper lazyLoader = new LazyLoadHelper(this, this);
    private EngramPagerAdapter pagerAdapter;

    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    @Override
    public void onActivityCreated (@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoader.activityCreated();

    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.bind(this, view);

        pagerAdapter = new EngramPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new EngramNewFragment());
        pagerAdapter.addFragment(new EngramWeFragment());
        pagerAdapter.addFragment(new EngramHotFragment());
        viewPager.setAdapter(pagerAdapter);
        // Opens on the middle of the three pages; an offscreen limit of 2 keeps all three child
        // fragments alive while switching tabs.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //切换到所点标签的页面
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            //发送回到顶部事件
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already selected tab posts a ScrollToTopEvent with 2 on the shared
                // event bus.
                EventBus.getInstance().post(new ScrollToTopEvent(2));
            }
        });

        return view;
    }

    /**
     * Calls super first and then resumes the helper; ad below mirrors this with pause.
     */
    @Override
    public void ac() {
        super.ac();
        lazyLoader.resume();
    }

    @Override
    public void ad() {
        super.ad();
        lazyLoader.pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoader.setUserVisibleHint(isVisibleToUser);
    }

    //Lazyloader
    @Override
    public void setWaitingShowToUser(boolean canLazyLoad) {
        lazyLoader.setWaitingShowToUser(canLazyLoad);
    }

    @Override
    public boolean isVisibleToUser() {
        return lazyLoader.isVisibleToUser();
    }

    @Override
    public boolean isWaitingShowToUser() {
        return lazyLoader.isWaitingShowToUser();
    }

    @Override
    public void callSuperSetUserVisibleHint(boolean visible) {
        // Goes straight to the base class, bypassing this class's override, which would forward to
        // the helper again.
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onVisibleToUserChanged(boolean hidden, boolean visible) {

    }
}
