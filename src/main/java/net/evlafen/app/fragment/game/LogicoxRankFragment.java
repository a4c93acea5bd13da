/*
 * Hosts two child fragments in fragment_container: LogicoxRankGnFragment under tag "gn" and
 * LogicoxRankFishFragment under tag "fish". Two tab labels switch between them. Existing children
 * are looked up by tag when the view is made, so ones held by the child fragment manager are
 * reused. lazyLoad shows the "gn" tab once per created view, when prepared and visible to the
 * user. Every switch updates both labels' selected state, hides both children in one transaction
 * and shows the chosen one in another.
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
import net.evlafen.app.databinding.FragmentLogicoxRankBinding;
import net.evlafen.app.widget.utils.AppUtils;

public class LogicoxRankFragment extends BaseLazyFragment {

    private FragmentLogicoxRankBinding binding;
    private LogicoxRankGnFragment gnFragment;
    private LogicoxRankFishFragment fishFragment;
    private boolean initialized;
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentLogicoxRankBinding.inflate(inflater, container, false);
        // After the view is recreated the manager can still hold the children, so they are found
        // by tag instead of being added a second time.
        gnFragment = (LogicoxRankGnFragment) getChildFragmentManager().findFragmentByTag("gn");
        fishFragment = (LogicoxRankFishFragment) getChildFragmentManager().findFragmentByTag("fish");
        addDisposable(AppUtils.bindClick(binding.gnText, this::onGnTabClicked));
        addDisposable(AppUtils.bindClick(binding.fishText, this::onFishTabClicked));
        // Set before lazyLoad so that this call can show the first tab.
        isPrepared = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // the view made again shows its first tab again
        initialized = false;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && !initialized && isVisibleToUser) {
            showGnTab();
            initialized = true;
        }
    }

    private void onGnTabClicked(View view){
        showGnTab();
    }

    private void onFishTabClicked(View view){
        showFishTab();
    }

    private void showGnTab() {
        binding.gnText.setSelected(true);
        binding.fishText.setSelected(false);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Created and added only once; later switches just show it, so its loaded ranking is kept.
        if (gnFragment == null) {
            gnFragment = new LogicoxRankGnFragment();
            ft.add(R.id.fragment_container, gnFragment, "gn");
        }
        // The hide transaction is committed before ft, so the show in ft comes after it.
        hideFragments();
        ft.show(gnFragment);
        ft.commit();
    }

    private void showFishTab() {
        binding.gnText.setSelected(false);
        binding.fishText.setSelected(true);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (fishFragment == null) {
            fishFragment = new LogicoxRankFishFragment();
            ft.add(R.id.fragment_container, fishFragment, "fish");
        }
        hideFragments();
        ft.show(fishFragment);
        ft.commit();
    }

    private void hideFragments() {
        // Children not yet created are null and skipped.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (gnFragment != null) ft.hide(gnFragment);
        if (fishFragment != null) ft.hide(fishFragment);
        ft.commit();
    }
}
