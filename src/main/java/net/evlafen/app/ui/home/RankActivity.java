/*
 * Builds the leaderboard screen from the shared tab layout: the toolbar comes from the included
 * toolbar layout, and a pager adapter gets three titles and three fragments in the same order,
 * detective, credits and competition, so page i shows under title i.
 */
package net.evlafen.app.ui.home;

import android.os.Bundle;

import net.evlafen.app.adapter.viewpage.CollectionpageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.home.RankDetectiveFragment;
import net.evlafen.app.fragment.home.RankCompetitionFragment;
import net.evlafen.app.fragment.home.RankCreditsFragment;

/**
 * Leaderboards: the detective rank (all, by tier, friends), credits and the competition.
 */
public class RankActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("排行榜");

        CollectionpageAdapter adapter = new CollectionpageAdapter(getSupportFragmentManager());
        adapter.setTitles(new String[]{"侦探排行", "积分排行", "对战赛排行"});
        adapter.addFragment(new RankDetectiveFragment());
        adapter.addFragment(new RankCreditsFragment());
        adapter.addFragment(new RankCompetitionFragment());
        binding.viewpager.setAdapter(adapter);
        // With three pages a limit of 2 keeps every page alive from any tab, so switching does not
        // reload the rankings.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewpager);
    }
}
