/*
 * Hosts the settings screen in a toolbar activity with a back button and places a SettingsFragment
 * in its container on first creation.
 */
package net.evlafen.app.ui;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.fragment.setting.SettingsFragment;

public class SettingActivity extends ToolbarActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_setting);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void replaceFragment(int containerViewId, Fragment fragment) {
        // Uses the framework fragment manager for android.app.Fragment, which is separate from the
        // support manager that holds SettingsFragment.
        getFragmentManager().beginTransaction()
                .replace(containerViewId, fragment)
                .commit();
    }

}
