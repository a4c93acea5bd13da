/*
 * Drawer screen with tabs for the user's posts: a ViewpostAdapter supplies the pages of a
 * ViewPager and the TabLayout is linked to it. The activity registers on the event bus in onCreate
 * and unregisters in onDestroy. In between it shows and saves user info from post-detail events,
 * handles logout and recreates itself on night-mode changes.
 */
package net.evlafen.app.ui;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.ViewpostAdapter;
import net.evlafen.app.event.BrightnessEvent;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.base.DrawerActivity;
import net.evlafen.app.widget.EventBus;

public class MypostActivity extends DrawerActivity {

    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypost;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the bus registration and before viewPager and tabLayout are used
        // below.
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);

        setTitle(R.string.app_mypost);

        ViewpostAdapter adapter = new ViewpostAdapter(getSupportFragmentManager(),this,true);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab selection and
        // paging in step.
        tabLayout.setupWithViewPager(viewPager);

        // Highlight the menu item
        highlightNavigationItem(R.id.navigation_post, R.color.drawer_icon_post, R.color.drawer_text_post);

    }

    /**
     * Disables and checks this screen's menu item and applies its icon and text colours to the
     * whole drawer menu.
     */
    private void highlightNavigationItem(int id, int resIcon, int resText) {
        navigationView.getMenu().findItem(id).setEnabled(false);
        navigationView.setCheckedItem(id);
        navigationView.setItemIconTintList(getResources().getColorStateList(resIcon));
        navigationView.setItemTextColor(getResources().getColorStateList(resText));
    }

    @Subscribe
    public void onPageEvent(PostDetailEvent event) {
        // Unlike the list screens, nothing is reloaded on a new login; only user info and the
        // session are updated.
        showUserInfo(event.getUid(), event.getUsername(), event.getGroupName(), event.getCredits());
        saveUserInfo(event.getUid(), event.getUsername(), event.getGroupName(), event.getCredits(), event.getReadaccess());
        refreshSession(event.isNewLogin());
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        showLoggedOut();
        requestLogout(event.getMessage());
    }

    @Subscribe
    public void onNightModeEvent(BrightnessEvent event) {
        if (event.isNightMode()) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        getWindow().setWindowAnimations(R.style.WindowAnimationFadeInOut);
        recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

}
