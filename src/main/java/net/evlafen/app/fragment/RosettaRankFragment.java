/*
 * Hosts three ranking tabs, by level, by point and by time, as child fragments sharing one
 * container. Each tab's click handler marks only its own button selected, adds its fragment on
 * first use, hides every created tab and then shows the chosen one, so one child is visible at a
 * time. lazyLoad opens the level tab once, the first time the fragment is visible.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;

public class RosettaRankFragment extends BaseLazyFragment {

    @BindView(R.id.level) TextView levelButton;
    @BindView(R.id.point) TextView pointButton;
    @BindView(R.id.time) TextView timeButton;

    /**
     * Set after the first lazyLoad, so becoming visible again keeps whichever tab the user last
     * chose.
     */
    private boolean loaded;
    private RosettaRankLevelFragment levelFragment;
    private RosettaRankPointFragment pointFragment;
    private RosettaRankTimeFragment timeFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_turtle_rank, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @OnClick(R.id.level) public void showLevel() {
        levelButton.setSelected(true);
        pointButton.setSelected(false);
        timeButton.setSelected(false);
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        // Each child is created once and kept. Later clicks only hide and show it, so it keeps its
        // loaded list.
        if (levelFragment == null) {
            levelFragment = new RosettaRankLevelFragment();
            fragmentManager.add(R.id.fragment_container, levelFragment);
        }
        // Commits its own transaction hiding every tab created so far, the chosen one included,
        // before this transaction's show is committed.
        hideAllFragments();
        fragmentManager.show(levelFragment);
        fragmentManager.commit();
    }

    @OnClick(R.id.point) public void showPoint() {
        levelButton.setSelected(false);
        pointButton.setSelected(true);
        timeButton.setSelected(false);
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        if (pointFragment == null) {
            pointFragment = new RosettaRankPointFragment();
            fragmentManager.add(R.id.fragment_container, pointFragment);
        }
        hideAllFragments();
        fragmentManager.show(pointFragment);
        fragmentManager.commit();
    }

    @OnClick(R.id.time) public void showTime() {
        levelButton.setSelected(false);
        pointButton.setSelected(false);
        timeButton.setSelected(true);
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        if (timeFragment == null) {
            timeFragment = new RosettaRankTimeFragment();
            fragmentManager.add(R.id.fragment_container, timeFragment);
        }
        hideAllFragments();
        fragmentManager.show(timeFragment);
        fragmentManager.commit();
    }

    /**
     * Tabs never opened are skipped, since their fields are still null.
     */
    private void hideAllFragments() {
        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        if (levelFragment != null) {
            fragmentManager.hide(levelFragment);
        }
        if (pointFragment != null) {
            fragmentManager.hide(pointFragment);
        }
        if (timeFragment != null) {
            fragmentManager.hide(timeFragment);
        }
        fragmentManager.commit();
    }

    @Override
    protected void lazyLoad() {
        // isVisibleToUser comes from BaseLazyFragment; the level tab is opened only on the first
        // visible call.
        if (!loaded && isVisibleToUser) {
            showLevel();
            loaded = true;
        }
    }
}
