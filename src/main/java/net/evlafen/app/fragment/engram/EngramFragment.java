/*
 * Hosts three child fragments in a tabbed ViewPager and reports lifecycle and visibility changes
 * to a LazyLoadHelper. onCreateView builds the pager and tabs. onActivityCreated, onResume,
 * onPause and setUserVisibleHint each call the helper after their super call, and the
 * LazyLoadCallback methods read state back from it. Reselecting a tab posts an IndexEvent2 on the
 * shared EventBus.
 */
package net.evlafen.app.fragment.engram;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.adapter.viewpage.EngrampageAdapter;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.databinding.FragmentBaseTablayoutBinding;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LazyLoadHelper;

public class EngramFragment extends BaseFragment implements LazyLoadHelper.LazyLoadCallback {
    /**
     * The helper receives this fragment as both its fragment and its callback. As a field
     * initializer it exists before any lifecycle method reaches it.
     */
    private LazyLoadHelper lazyHelper = new LazyLoadHelper(this, this);

    private FragmentBaseTablayoutBinding binding;

    private EngrampageAdapter adapter;

    @Override public boolean isWaitingShowToUser() {
        return lazyHelper.isWaitingShowToUser();
    }

    @Override public boolean isVisibleToUser() {
        return lazyHelper.isVisibleToUser();
    }

    @Override public void setWaitingShowToUser(boolean isVisible) {
        lazyHelper.setWaitingShowToUser(isVisible);
    }

    @Override public void onVisibleToUserChanged(boolean isPrepared, boolean isVisible) {

    }

    /**
     * Lets the helper reach the base setUserVisibleHint directly, bypassing this class's override,
     * which would call the helper again.
     */
    @Override public void callSuperSetUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
    }


    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyHelper.activityCreated();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentBaseTablayoutBinding.inflate(inflater, container, false);

        adapter = new EngrampageAdapter(getChildFragmentManager());
        adapter.addFragment(new EngramNewFragment());
        adapter.addFragment(new EngramWeFragment());
        adapter.addFragment(new EngramHotFragment());
        binding.viewPager.setAdapter(adapter);
        // Opens on index 1, the second added page (EngramWeFragment), rather than the first.
        binding.viewPager.setCurrentItem(1);
        // A limit of 2 keeps two pages on each side of the current one, so all three child
        // fragments stay alive from any page.
        binding.viewPager.setOffscreenPageLimit(2);
        // Tabs are built from the pager's adapter, so the adapter must be set before this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The event always carries 2, whichever tab was reselected.
                EventBus.getInstance().post(new IndexEvent2(2));
            }
        });

        return binding.getRoot();
    }

    @Override public void onPause() {
        super.onPause();
        lazyHelper.pause();
    }

    @Override public void onResume() {
        super.onResume();
        lazyHelper.resume();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The base fragment records the hint before the helper is told.
        lazyHelper.setUserVisibleHint(isVisibleToUser);
    }

}
