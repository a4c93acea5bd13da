/*
 * Hosts three ranking tabs as child fragments in one container and switches between them by
 * showing one child and hiding the others, so a tab keeps its state once it exists. Clicks on the
 * level, point and time views each call the matching show method. That method marks its view
 * selected, creates and adds the child under a fixed tag on first use, and then shows it. The
 * level tab is opened by lazyLoad once per created view, after the view is built and the fragment
 * is visible to the user.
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

public class RosettaRankFragment extends BaseLazyFragment {
    /**
     * Set once lazyLoad has opened the first tab for the current view.
     */
    private boolean loaded;
    /**
     * True from the end of onCreateView until onDestroyView, so lazyLoad never touches binding
     * before it exists.
     */
    private boolean isPrepared;
    private FragmentTurtleRankBinding binding;
    /**
     * Each child stays null until its tab is first shown or onCreateView finds a fragment with its
     * tag.
     */
    private RosettaRankLevelFragment levelFragment;
    private RosettaRankPointFragment pointFragment;
    private RosettaRankTimeFragment timeFragment;

    private void showLevel() {
        binding.level.setSelected(true);
        binding.point.setSelected(false);
        binding.time.setSelected(false);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The tag given here must match the lookup in onCreateView, or a recreated view would add
        // a second copy of this child.
        if (levelFragment == null) {
            levelFragment = new RosettaRankLevelFragment();
            fragmentTransaction.add(R.id.fragment_container, levelFragment, "level");
        }
        // hideAll commits its own transaction before this one is committed, and transactions run
        // in commit order, so its hides are applied first and the show below leaves only this
        // child visible.
        hideAll();
        fragmentTransaction.show(levelFragment);
        fragmentTransaction.commit();
    }

    private void showPoint() {
        binding.level.setSelected(false);
        binding.point.setSelected(true);
        binding.time.setSelected(false);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (pointFragment == null) {
            pointFragment = new RosettaRankPointFragment();
            fragmentTransaction.add(R.id.fragment_container, pointFragment, "point");
        }
        hideAll();
        fragmentTransaction.show(pointFragment);
        fragmentTransaction.commit();
    }

    private void showTime() {
        binding.level.setSelected(false);
        binding.point.setSelected(false);
        binding.time.setSelected(true);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (timeFragment == null) {
            timeFragment = new RosettaRankTimeFragment();
            fragmentTransaction.add(R.id.fragment_container, timeFragment, "time");
        }
        hideAll();
        fragmentTransaction.show(timeFragment);
        fragmentTransaction.commit();
    }

    private void hideAll() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (levelFragment != null) {
            fragmentTransaction.hide(levelFragment);
        }
        if (pointFragment != null) {
            fragmentTransaction.hide(pointFragment);
        }
        if (timeFragment != null) {
            fragmentTransaction.hide(timeFragment);
        }
        fragmentTransaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTurtleRankBinding.inflate(inflater, container, false);
        // Looking up by the tags used when adding lets children the child fragment manager still
        // holds be reused; a tag with no fragment yields null, and the next show call then creates
        // that child.
        levelFragment = (RosettaRankLevelFragment) getChildFragmentManager().findFragmentByTag("level");
        pointFragment = (RosettaRankPointFragment) getChildFragmentManager().findFragmentByTag("point");
        timeFragment = (RosettaRankTimeFragment) getChildFragmentManager().findFragmentByTag("time");
        // Each click binding is registered through addDisposable along with the fragment's other
        // disposables.
        addDisposable(AppUtils.bindClick(binding.level, this::onLevelClick));
        addDisposable(AppUtils.bindClick(binding.point, this::onPointClick));
        addDisposable(AppUtils.bindClick(binding.time, this::onTimeClick));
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
        // isVisibleToUser comes from BaseLazyFragment; all three conditions must hold, so a call
        // before the view exists or while the fragment is not visible does nothing and leaves the
        // tab for a later call.
        if (isPrepared && !loaded && isVisibleToUser) {
            showLevel();
            loaded = true;
        }
    }

    private void onLevelClick(View v) {
        showLevel();
    }

    private void onPointClick(View v) {
        showPoint();
    }

    private void onTimeClick(View v) {
        showTime();
    }
}
