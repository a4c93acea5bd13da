/*
 * Hosts two child fragments in fragment_container: LogicoxMyGnFragment under tag "gn" and
 * LogicoxMyFishFragment under tag "fish". Two clickable tab labels switch between them. When the
 * view is made, existing children are looked up by tag, so children kept by the child fragment
 * manager are reused rather than added again. lazyLoad shows the "gn" tab once per created view,
 * once the fragment is prepared and visible to the user. Each switch marks one label selected,
 * hides both children and shows the chosen one.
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

public class LogicoxMyFragment extends BaseLazyFragment {

    private FragmentLogicoxRankBinding binding;
    private LogicoxMyGnFragment gnFragment;
    private LogicoxMyFishFragment fishFragment;
    private boolean initialized;
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentLogicoxRankBinding.inflate(inflater, container, false);
        // Null on first creation; after the view is recreated the manager can still hold the
        // children, and reusing them avoids a second add under the same tag.
        gnFragment = (LogicoxMyGnFragment) getChildFragmentManager().findFragmentByTag("gn");
        fishFragment = (LogicoxMyFishFragment) getChildFragmentManager().findFragmentByTag("fish");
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
        // Created and added only the first time; later switches just show it again, so it keeps
        // its loaded list.
        if (gnFragment == null) {
            gnFragment = new LogicoxMyGnFragment();
            ft.add(R.id.fragment_container, gnFragment, "gn");
        }
        // The hide transaction is committed before ft, so the show in ft comes after the hide.
        hideFragments();
        ft.show(gnFragment);
        ft.commit();
    }

    private void showFishTab() {
        binding.gnText.setSelected(false);
        binding.fishText.setSelected(true);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (fishFragment == null) {
            fishFragment = new LogicoxMyFishFragment();
            ft.add(R.id.fragment_container, fishFragment, "fish");
        }
        hideFragments();
        ft.show(fishFragment);
        ft.commit();
    }

    private void hideFragments() {
        // Skips any child not yet created.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (gnFragment != null) ft.hide(gnFragment);
        if (fishFragment != null) ft.hide(fishFragment);
        ft.commit();
    }
}
