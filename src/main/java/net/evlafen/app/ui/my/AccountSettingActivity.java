/*
 * Hosts the account settings fragment and closes itself when a FinishEvent is posted on the app's
 * event bus. It registers on the bus in onCreate and unregisters in onDestroy, so onAccountExit
 * fires only while the activity is alive. It also forwards activity results to the Umeng share
 * API.
 */
package net.evlafen.app.ui.my;

import com.squareup.otto.Subscribe;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.event.FinishEvent;
import net.evlafen.app.fragment.my.AccountSettingFragment;
import net.evlafen.app.widget.EventBus;

public class AccountSettingActivity extends ToolbarSwipeActivity {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void replaceFragment(int viewId, Fragment fragment) {
        // Swaps a platform Fragment into viewId through the platform fragment manager, not the
        // support manager used in onCreate.
        getFragmentManager().beginTransaction().replace(viewId, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the share SDK after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_account_setting);
        EventBus.getInstance().register(this);

        //默认显示设置
        if (savedInstanceState == null) {
            // Added only on a fresh start; after recreation the fragment manager restores the
            // fragment, and adding it again would stack a second copy.
            getSupportFragmentManager().beginTransaction()
                .add(R.id.settings_container, new AccountSettingFragment())
                .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onAccountExit(FinishEvent event) {
        finish();
    }
}
