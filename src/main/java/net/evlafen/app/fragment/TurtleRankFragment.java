/*
 * Hosts three ranking lists, by level, point and time, as child fragments in one container and
 * switches between them with three tab buttons. Each show method marks its own button as selected
 * and creates and adds its child on first use. It then hides all children in a separate
 * transaction and shows its own child. Children are kept in fields once they are created or found
 * in the child manager during onCreateView, and lazyLoad opens the level tab the first time the
 * fragment is visible.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;

public class TurtleRankFragment extends BaseLazyFragment{

    @BindView(R.id.level)
    TextView levelButton;
    @BindView(R.id.point)
    TextView pointButton;
    @BindView(R.id.time)
    TextView timeButton;

    /**
     * Null until the tab is first opened or a restored child is found in onCreateView.
     */
    private TurtleRankLevelFragment levelFragment;
    private TurtleRankPointFragment pointFragment;
    private TurtleRankTimeFragment timeFragment;

    /**
     * Set once the first tab has been shown, so later visibility changes leave the user's chosen
     * tab alone.
     */
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_turtle_rank, container, false);
        ButterKnife.bind(this, view);

        // Reuse children that the child manager restored, so they are not added a second time.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if(child instanceof TurtleRankLevelFragment)
                levelFragment = (TurtleRankLevelFragment) child;
            else if(child instanceof TurtleRankPointFragment)
                pointFragment = (TurtleRankPointFragment) child;
            else if(child instanceof TurtleRankTimeFragment)
                timeFragment = (TurtleRankTimeFragment) child;
        }

        return view;
    }

    @OnClick(R.id.level)
    public void showLevel(){
        levelButton.setSelected(true);
        pointButton.setSelected(false);
        timeButton.setSelected(false);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // A child is added only once; later taps show the existing instance, which keeps whatever
        // it has already loaded.
        if(levelFragment == null){
            levelFragment = new TurtleRankLevelFragment();
            transaction.add(R.id.fragment_container, levelFragment);
        }

        // hideFragments commits its own transaction first, hiding every child created so far,
        // including one created just above. This transaction, committed afterwards, then shows the
        // chosen child.
        hideFragments();

        transaction.show(levelFragment);
        transaction.commit();
    }

    @OnClick(R.id.point)
    public void showPoint(){
        levelButton.setSelected(false);
        pointButton.setSelected(true);
        timeButton.setSelected(false);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if(pointFragment == null){
            pointFragment = new TurtleRankPointFragment();
            transaction.add(R.id.fragment_container, pointFragment);
        }

        hideFragments();

        transaction.show(pointFragment);
        transaction.commit();
    }

    @OnClick(R.id.time)
    public void showTime(){
        levelButton.setSelected(false);
        pointButton.setSelected(false);
        timeButton.setSelected(true);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if(timeFragment == null){
            timeFragment = new TurtleRankTimeFragment();
            transaction.add(R.id.fragment_container, timeFragment);
        }

        hideFragments();

        transaction.show(timeFragment);
        transaction.commit();
    }

    /**
     * Hides every non-null child in one transaction, whether or not it is currently visible.
     */
    private void hideFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(levelFragment != null)
            transaction.hide(levelFragment);

        if(pointFragment != null)
            transaction.hide(pointFragment);

        if(timeFragment != null)
            transaction.hide(timeFragment);

        transaction.commit();
    }

    @Override
    protected void lazyLoad() {
        // There is no isPrepared check here, and showLevel uses the bound buttons, so it needs
        // onCreateView to have run.
        if (isLoaded || !isVisibleToUser) {
            return;
        }
        showLevel();
        isLoaded = true;
    }

}
