/*
 * Hosts the level, point and time rankings as child fragments in one container and switches
 * between them with three tab buttons. Each show method marks its button selected, adds its
 * fragment under a fixed tag the first time, hides the existing tabs and then shows the chosen
 * one. onCreateView looks up children the child FragmentManager already holds by those tags, so a
 * recreated view reuses them instead of creating new ones. lazyLoad opens the level tab the first
 * time the fragment is visible with a view.
 */
package net.evlafen.app.fragment.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.databinding.FragmentTurtleRankBinding;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * 海龟汤游戏 排行榜
 */

public class TurtleRankFragment extends BaseLazyFragment {

    /**
     * Set on the first visible call so the default tab is chosen once per view.
     */
    private boolean loaded;
    /**
     * Set once the view and the tab click bindings exist; lazyLoad needs it before it touches
     * binding.
     */
    private boolean isPrepared;

    private FragmentTurtleRankBinding binding;

    /**
     * Each tab fragment is created on first use and kept; null means that tab has not been added.
     */
    private TurtleRankLevelFragment levelRank;
    private TurtleRankPointFragment pointRank;
    private TurtleRankTimeFragment timeRank;

    private void showLevelTab() {
        binding.level.setSelected(true);
        binding.point.setSelected(false);
        binding.time.setSelected(false);
        // Begun before hideAllTabs but committed after it, so the hiding transaction runs first
        // and this add-and-show runs second.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (levelRank == null) {
            levelRank = new TurtleRankLevelFragment();
            // The tag must match the one looked up in onCreateView, or a recreated view would not
            // find this fragment again.
            transaction.add(R.id.fragment_container, levelRank, "level");
        }
        hideAllTabs();
        transaction.show(levelRank);
        transaction.commit();
    }

    private void showPointTab() {
        binding.level.setSelected(false);
        binding.point.setSelected(true);
        binding.time.setSelected(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (pointRank == null) {
            pointRank = new TurtleRankPointFragment();
            transaction.add(R.id.fragment_container, pointRank, "point");
        }
        hideAllTabs();
        transaction.show(pointRank);
        transaction.commit();
    }

    private void showTimeTab() {
        binding.level.setSelected(false);
        binding.point.setSelected(false);
        binding.time.setSelected(true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (timeRank == null) {
            timeRank = new TurtleRankTimeFragment();
            transaction.add(R.id.fragment_container, timeRank, "time");
        }
        hideAllTabs();
        transaction.show(timeRank);
        transaction.commit();
    }

    /**
     * Hides every tab fragment that exists so far, in a transaction of its own that is committed
     * at once.
     */
    private void hideAllTabs() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (levelRank != null) {
            transaction.hide(levelRank);
        }
        if (pointRank != null) {
            transaction.hide(pointRank);
        }
        if (timeRank != null) {
            transaction.hide(timeRank);
        }
        transaction.commit();
    }

    private void onLevelTabClick(View v) {
        showLevelTab();
    }
    private void onPointTabClick(View v) {
        showPointTab();
    }
    private void onTimeTabClick(View v) {
        showTimeTab();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTurtleRankBinding.inflate(inflater, container, false);
        // The child FragmentManager can still hold these fragments when the view is recreated.
        // Finding them by tag lets the show methods reuse them, and any tab not yet added comes
        // back null.
        levelRank = (TurtleRankLevelFragment) getChildFragmentManager().findFragmentByTag("level");
        pointRank = (TurtleRankPointFragment) getChildFragmentManager().findFragmentByTag("point");
        timeRank = (TurtleRankTimeFragment) getChildFragmentManager().findFragmentByTag("time");
        addDisposable(AppUtils.bindClick(binding.level, this::onLevelTabClick));
        addDisposable(AppUtils.bindClick(binding.point, this::onPointTabClick));
        addDisposable(AppUtils.bindClick(binding.time, this::onTimeTabClick));
        isPrepared = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // the view made again shows its first tab again
        loaded = false;
    }

    @Override
    protected void lazyLoad() {
        // Calls showLevelTab only after onCreateView and while the fragment is visible.
        if (isPrepared && !loaded && isVisibleToUser) {
            showLevelTab();
            loaded = true;
        }
    }
}
