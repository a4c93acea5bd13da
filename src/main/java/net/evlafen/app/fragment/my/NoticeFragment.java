/*
 * Hosts two child pages, MyNoticeFragment and MypmFragment, as tabs over a ViewPager and keeps a
 * red number badge on each tab. onCreateView builds the pager, tabs and badges and registers with
 * the event bus. A BadgeUpdateEvent then sets or reduces a badge's count and hides the badge at
 * zero or below. Lifecycle and visibility calls are forwarded to a LazyLoadHelper, and this
 * fragment serves that helper through the LazyLoadCallback methods at the end of the class.
 */
package net.evlafen.app.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.NoticeAdapter;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.databinding.FragmentBaseTablayoutBinding;
import net.evlafen.app.event.BadgeUpdateEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.utils.AppUtils;

public class NoticeFragment extends BaseFragment implements LazyLoadHelper.LazyLoadCallback {

    private Context context;
    private FragmentBaseTablayoutBinding binding;
    private NoticeAdapter adapter;
    private BadgeDrawable newBadge;
    private BadgeDrawable pmBadge;
    /**
     * Created when the field is initialised, with this fragment as both arguments, so it exists
     * before any lifecycle method forwards to it.
     */
    private LazyLoadHelper lazyLoader = new LazyLoadHelper(this, this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBaseTablayoutBinding.inflate(inflater, container, false);

        EventBus.getInstance().register(this);

        context = getContext();
        adapter = new NoticeAdapter(getChildFragmentManager());
        // Pages are added in tab order: index 0 is the notice page and index 1 the pm page. The
        // badge lookups below rely on that order.
        adapter.addFragment(MyNoticeFragment.newInstance(false));
        adapter.addFragment(MypmFragment.newInstance(false));
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // getTabAt only finds these tabs after setupWithViewPager has created them from the
        // adapter, so these lines must follow that call.
        newBadge = binding.tabLayout.getTabAt(0).getOrCreateBadge();
        pmBadge = binding.tabLayout.getTabAt(1).getOrCreateBadge();
        newBadge.setVerticalOffset(6);
        pmBadge.setVerticalOffset(6);
        newBadge.setBadgeTextColor(AppUtils.getColor(context, R.color.White));
        pmBadge.setBadgeTextColor(AppUtils.getColor(context, R.color.White));
        newBadge.setBackgroundColor(AppUtils.getColor(context, R.color.newRed));
        pmBadge.setBackgroundColor(AppUtils.getColor(context, R.color.newRed));
        // Limits the badge text to three characters, so a count such as 150 is shown as 99+.
        newBadge.setMaxCharacterCount(3);
        pmBadge.setMaxCharacterCount(3);
        // Both badges stay hidden until the first BadgeUpdateEvent arrives.
        newBadge.setVisible(false);
        pmBadge.setVisible(false);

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
                // Tapping the tab that is already selected posts IndexEvent2 with 3 on the event
                // bus.
                EventBus.getInstance().post(new IndexEvent2(3));
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lazyLoader.activityCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each created view registers once.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        lazyLoader.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoader.resume();
    }

    @Subscribe
    public void onBadgeUpdated(BadgeUpdateEvent event) {
        // Type 0 updates the first tab's badge; every other type updates the second. With
        // isDecrease the count is subtracted from the shown number, otherwise it replaces that
        // number. For example, a badge at 5 with a decrease of 2 shows 3, while a decrease of 7
        // gives -2, which hides and clears the badge.
        if (event.getType() == 0) {
            int newnum = event.getCount();
            if (event.isDecrease()) {
                newnum = newBadge.getNumber() - event.getCount();
            }
            newBadge.setVisible(newnum > 0);
            if (newnum > 0) {
                newBadge.setNumber(newnum);
            } else {
                newBadge.clearNumber();
            }
        } else {
            int pmnum = event.getCount();
            if (event.isDecrease()) {
                pmnum = pmBadge.getNumber() - event.getCount();
            }
            pmBadge.setVisible(pmnum > 0);
            if (pmnum > 0) {
                pmBadge.setNumber(pmnum);
            } else {
                pmBadge.clearNumber();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint reaches the Fragment first and then the helper, which tracks whether the page
        // is really visible.
        lazyLoader.setUserVisibleHint(isVisibleToUser);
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
    public void onVisibleToUserChanged(boolean isVisible, boolean isLoaded) {

    }

    @Override
    public void setWaitingShowToUser(boolean isReady) {
        lazyLoader.setWaitingShowToUser(isReady);
    }

    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        // Lets the helper set the Fragment's own hint without going through the setUserVisibleHint
        // override, which would forward to the helper again.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
