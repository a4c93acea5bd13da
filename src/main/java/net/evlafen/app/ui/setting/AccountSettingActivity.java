/*
 * Hosts AccountSettingFragment under the toolbar, and finishes when a SaveSignal arrives on the
 * app EventBus. The activity is registered on that bus from onCreate until onDestroy. Activity
 * results are also passed on to UMShareAPI.
 */
package net.evlafen.app.ui.setting;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;

import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareAPI;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivitySettingBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.SaveSignal;
import net.evlafen.app.fragment.my.AccountSettingFragment;
import net.evlafen.app.widget.EventBus;

public class AccountSettingActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySettingBinding binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();

        // Registration here is paired with unregister in onDestroy, so this activity receives
        // events only while it exists.
        EventBus.getInstance().register(this);

        setTitle(R.string.app_account_setting);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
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
    public void onLogoutEvent(SaveSignal saveSignal) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share SDK so its callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This uses the framework Fragment and getFragmentManager, not the support manager that
     * onCreate uses.
     */
    public void replaceFragment(@IdRes int viewId, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(viewId, fragment).commit();
    }

}
