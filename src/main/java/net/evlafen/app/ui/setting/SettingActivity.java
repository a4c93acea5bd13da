/*
 * Hosts SettingsFragment in settings_container under a toolbar titled with the settings string,
 * adding it only on a fresh start because the fragment manager restores it after recreation.
 * Activity results are passed on to the UMeng share SDK so that flows it started from here can
 * finish.
 */
package net.evlafen.app.ui.setting;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivitySettingBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.setting.SettingsFragment;

public class SettingActivity extends ToolbarActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling so the share SDK gets the result of a flow it launched
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();
        setTitle(R.string.app_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * Uses the platform android.app fragment manager, not the support manager that onCreate used
     * to add SettingsFragment.
     */
    public void replaceFragment(int containerViewId,  Fragment fragment){
        getFragmentManager().beginTransaction()
                .replace(containerViewId,fragment).commit();
    }

}
