/*
 * Runs the task page: a drawer activity whose ViewPager, fed by TaskAdapter, is paired with a tab
 * strip, with the task entry of the navigation menu selected. From onCreate to onDestroy it
 * listens on the app's event bus for login, logout and night-mode events. Depending on the event,
 * it updates the drawer's user info or recreates itself with the new theme.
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
import net.evlafen.app.adapter.viewpage.TaskAdapter;
import net.evlafen.app.event.BrightnessEvent;
import net.evlafen.app.event.LoginEvent;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.base.DrawerActivity;
import net.evlafen.app.widget.EventBus;

/**
 * 任务页面
 */
public class TaskActivity extends DrawerActivity {

    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; without it, the bus would keep
        // a reference to the destroyed activity and keep calling it.
        EventBus.getInstance().register(this);

        setTitle(R.string.app_task);
        TaskAdapter adapt = new TaskAdapter(getSupportFragmentManager(),this);
        viewPager.setAdapter(adapt);
        // The tabs are built from the pager adapter's pages, so the adapter has to be set first.
        tabLayout.setupWithViewPager(viewPager);
        selectNavigationItem(R.id.navigation_task);
    }

    //选中并禁用当前导航项
    private void selectNavigationItem(int itemId) {
        // A disabled menu item cannot be clicked, so the current page's entry cannot be chosen
        // again while it is shown.
        navigationView.getMenu().findItem(itemId).setEnabled(false);
        navigationView.setCheckedItem(itemId);
    }
    //登录后更新用户信息
    @Subscribe
    public void onTaskUpdateEvent(LoginEvent evt) {
        // The task entry stays disabled and checked, just like the one selected in onCreate.
        showUserInfo(evt.getUid(), evt.getUsertitle(), evt.getMedals(), evt.getAvatar());
        saveUserInfo(evt.getUid(), evt.getUsertitle(), evt.getMedals(), evt.getAvatar(), evt.getMaxposts());
        selectNavigationItem(R.id.navigation_task);
    }
    @Subscribe
    public void onRefreshEvent(LogoutEvent evt) {
        showLoggedOut();
        refreshSession(evt.getSession());
    }
    //主题切换
    @Subscribe
    public void onThemeChangeEvent(BrightnessEvent evt) {

        if (evt.isNightMode()) {
            // Local night mode applies only to this activity's delegate; the fade animation and
            // recreate make the change visible.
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
