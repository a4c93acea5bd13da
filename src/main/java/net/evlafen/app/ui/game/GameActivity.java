/*
 * Builds the games screen from the shared tab layout. The toolbar sits in an included layout and
 * is reached by binding that layout to the root. A pager adapter gets the tab titles from the
 * R.array.game_tabs string array and nine fragments, two to three per game, and the tab strip is
 * then linked to the pager.
 */
package net.evlafen.app.ui.game;

import android.os.Bundle;

import net.evlafen.app.R;
import net.evlafen.app.adapter.viewpage.LearnIndexpageAdapter;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.databinding.ActivityBaseCooTablayoutBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.fragment.game.LogicoxIndexFragment;
import net.evlafen.app.fragment.game.LogicoxMyFragment;
import net.evlafen.app.fragment.game.LogicoxRankFragment;
import net.evlafen.app.fragment.game.PasswordIndexFragment;
import net.evlafen.app.fragment.game.PasswordRankFragment;
import net.evlafen.app.fragment.game.RosettaIndexFragment;
import net.evlafen.app.fragment.game.RosettaRankFragment;
import net.evlafen.app.fragment.game.TurtleIndexFragment;
import net.evlafen.app.fragment.game.TurtleRankFragment;

/**
 * The games: one page each for the turtle soup, Rosetta, Logicox and password games and their
 * rankings, in the order of R.array.game_tabs.
 */
public class GameActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseCooTablayoutBinding binding = ActivityBaseCooTablayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Assigned before setupToolbar is called, from the toolbar layout bound to the same root.
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle(R.string.app_game);

        LearnIndexpageAdapter adapter = new LearnIndexpageAdapter(getSupportFragmentManager());
        adapter.setTitles(getResources().getStringArray(R.array.game_tabs));
        adapter.addFragment(new TurtleIndexFragment());
        adapter.addFragment(new TurtleRankFragment());
        // RosettaIndexFragment is the only page built through a factory method, here with 0.
        adapter.addFragment(RosettaIndexFragment.newInstance(0));
        adapter.addFragment(new RosettaRankFragment());
        adapter.addFragment(new LogicoxIndexFragment());
        adapter.addFragment(new LogicoxMyFragment());
        adapter.addFragment(new LogicoxRankFragment());
        adapter.addFragment(new PasswordIndexFragment());
        adapter.addFragment(new PasswordRankFragment());
        binding.viewpager.setAdapter(adapter);
        // setupWithViewPager takes the tab labels from the adapter's page titles, so the adapter
        // is set first.
        binding.tabLayout.setupWithViewPager(binding.viewpager);
    }
}
