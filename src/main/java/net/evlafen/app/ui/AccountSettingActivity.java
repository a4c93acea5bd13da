/*
 * Hosts SettingsFragment in the settings container and closes itself when a LogoutEvent is posted
 * on the app's EventBus. It registers on the bus in onCreate and unregisters in onDestroy, so it
 * receives events only while it exists. It also forwards activity results to UMShareAPI.
 */
package net.evlafen.app.ui;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareAPI;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.fragment.SettingsFragment;
import net.evlafen.app.widget.EventBus;

public class AccountSettingActivity extends ToolbarSwipeActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_account_setting);
        EventBus.getInstance().register(this);
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new SettingsFragment()).commit();

        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }


    @TargetApi(11)
    public void replaceFragment(int container, Fragment fragment){
        // Uses the platform FragmentManager, not the support manager that holds SettingsFragment,
        // so these two sets of fragments are managed separately.
        FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(container, fragment);
        transaction.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onLogout(LogoutEvent event){
        finish();
    }
}
