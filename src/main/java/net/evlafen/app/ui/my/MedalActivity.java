/*
 * Shows normal and special medal fragments in two tabs, then selects the tab whose index arrives
 * in the int extra "type", defaulting to the first.
 */
package net.evlafen.app.ui.my;

import android.content.Intent;
import android.os.Bundle;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.MedalpageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.my.NormalMedalFragment;
import net.evlafen.app.fragment.my.SpecialMedalFragment;

public class MedalActivity extends ToolbarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();

        setTitle(R.string.app_medal);
        Intent intent = getIntent();

        MedalpageAdapter adapter = new MedalpageAdapter(getSupportFragmentManager());
        adapter.addFragment(new NormalMedalFragment());
        adapter.addFragment(new SpecialMedalFragment());
        binding.viewpager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewpager);
        // This must follow setupWithViewPager, which creates the tabs. The type must be 0 or 1,
        // because getTabAt returns null for any other index.
        binding.tabLayout.getTabAt(intent.getIntExtra("type", 0)).select();
    }
}
