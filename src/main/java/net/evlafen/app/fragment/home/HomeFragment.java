/*
 * Builds the home screen: a ViewPager with five child pages linked to a TabLayout, plus a sign-in
 * button and a search button. The starting tab comes from the setting_index preference. The
 * fragment registers with the event bus when its view is created and unregisters in onDestroy.
 * Three bus events queue updateBadge on the tab layout, and that method shows or hides the badge
 * on the sign-in button.
 */
package net.evlafen.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.MainHomeChildAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.databinding.FragmentHomeBinding;
import net.evlafen.app.event.ResetSignal;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.VisibilityEvent;
import net.evlafen.app.event.ScrollSignal;
import net.evlafen.app.fragment.HomeNovelFragment;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.ui.SearchActivity;
import net.evlafen.app.ui.home.DailySignActivity;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeFragment extends BaseLazyFragment {
    private AppCompatActivity activity;
    private Badge badgeView;
    private FragmentHomeBinding binding;
    private MainHomeChildAdapter pagerAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();

        pagerAdapter = new MainHomeChildAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new HomeNewsFragment());
        pagerAdapter.addFragment(new HomeFollowFragment());
        pagerAdapter.addFragment(new HomePuzzleFragment());
        pagerAdapter.addFragment(new HomeNovelFragment());
        pagerAdapter.addFragment(new HomeKnowledgeFragment());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A limit of 4 keeps all five pages alive, with the current page plus four others, so
        // switching tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(4);
        String index = AppUtils.getDefaultPreferences(activity).getString("setting_index", "news");
        // "news" selects tab 0; any other stored value, such as "follow", selects tab 1.
        int tabPos = !index.equals("news") ? 1 : 0;
        binding.tabLayout.getTabAt(tabPos).select();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected posts IndexEvent2(0) on the bus for
                // other subscribers.
                EventBus.getInstance().post(new IndexEvent2(0));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // The badge sits at the top-right corner of the sign-in button and has no shadow.
        badgeView = new QBadgeView(getContext()).bindTarget(binding.signButton)
                .setBadgeBackgroundColor(AppUtils.getColor(activity, R.color.newRed)).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(0.0f, 2.0f, true).setShowShadow(false);

        bindClicks();
        return binding.getRoot();
    }

    @Subscribe
    public void onBadgeEvent(ResetSignal event) {
        refreshBadge();
    }

    @Subscribe
    public void onFollowEvent(PostDetailEvent event) {
        // Returns when the fragment is detached, since the badge update needs the activity.
        if (getActivity() == null) {
            return;
        }

        refreshBadge();
    }

    @Subscribe
    public void onNotifyEvent(VisibilityEvent event) {
        if (getActivity() == null) {
            return;
        }

        refreshBadge();
    }

    private void refreshBadge() {
        // Posted to the tab layout, so the badge changes on the UI thread after the current event
        // is handled.
        binding.tabLayout.post(this::updateBadge);
    }

    @Override
    protected void lazyLoad() {

    }

    private void openSearch() {
        EventBus.getInstance().post(new ScrollSignal());
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("curforum", "empty");
        startActivity(intent);
    }

    private void openDailySign() {
        // A uid of 0 opens the login dialog in place of the daily sign screen.
        if (AppUtils.getUid(activity) == 0) {
            new LoginFragment().show(getChildFragmentManager(), "login");
        } else {
            startActivity(new Intent(activity, DailySignActivity.class));
        }
    }

    private void bindClicks() {
        addDisposable(AppUtils.bindClick(binding.signButton, this::onSignClick));
        addDisposable(AppUtils.bindClick(binding.searchButton, this::onSearchClick));
    }

    private void onSignClick(View view) {
        openDailySign();
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void updateBadge() {
        int badge = AppUtils.getIsqiandao(activity);
        // In QBadgeView a number of 0 hides the badge and a negative number shows a plain dot. So
        // a value of 2 hides it, and any other value shows the dot. Each branch checks the current
        // number first so an unchanged badge is not set again.
        if (badge == 2) {
            if (badgeView.getBadgeNumber() != 0) {
                badgeView.setBadgeNumber(0);
            }
        } else {
            if (badgeView.getBadgeNumber() != -1) {
                badgeView.setBadgeNumber(-1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus here, when the fragment is destroyed rather than when its view
        // is.
        EventBus.getInstance().unregister(this);
    }
}
