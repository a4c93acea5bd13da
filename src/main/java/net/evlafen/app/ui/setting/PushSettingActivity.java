/*
 * Hosts PushSettingFragment in settings_container under a toolbar titled with the push-setting
 * string. The fragment is added only on a fresh start; after recreation the fragment manager
 * restores it, and adding it again would stack a second copy.
 */
package net.evlafen.app.ui.setting;

import android.app.Fragment;
import android.os.Bundle;

import net.evlafen.app.R;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivitySettingBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.setting.PushSettingFragment;

public class PushSettingActivity extends ToolbarActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();
        setTitle(R.string.app_push_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_container, new PushSettingFragment())
                    .commit();
        }
    }

    /**
     * Uses the platform android.app fragment manager, which is separate from the support manager
     * that holds the fragment added in onCreate.
     */
    public void replaceFragment(int containerViewId,  Fragment fragment){
        getFragmentManager().beginTransaction().replace(containerViewId,fragment).commit();
    }

}
