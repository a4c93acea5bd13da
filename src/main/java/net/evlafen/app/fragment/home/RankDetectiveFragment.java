/*
 * Hosts three child ranking fragments in one container and switches between them with three tabs:
 * all, tier and friends. Each child is created the first time it is needed and is only hidden or
 * shown after that, so it stays alive across switches. The tier tab opens a popup of seven
 * entries. Picking a tier creates the tier fragment for that tier, or, if the tier tab is already
 * active, posts a NumberEvent carrying the tier on the EventBus instead. lazyLoad shows the all
 * fragment once, after the view exists and the fragment is visible.
 */
package net.evlafen.app.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.databinding.FragmentRankdetectiveBinding;
import net.evlafen.app.event.NumberEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

public class RankDetectiveFragment extends BaseLazyFragment {

    private Context context;
    private RankAllFragment allFragment;
    private RankIdFragment idFragment;
    private RankFriendFragment friendFragment;

    /**
     * Set in onCreateView so lazyLoad cannot touch the binding before it exists.
     */
    private boolean ready;
    private boolean loaded;

    private FragmentRankdetectiveBinding binding;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentRankdetectiveBinding.inflate(inflater, container, false);

        context = getContext();

        ready = true;
        // Called once the binding is ready, so the first load can run here if the fragment is
        // already visible.
        lazyLoad();

        addDisposable(AppUtils.bindClick(binding.all,this::onAllClick));
        addDisposable(AppUtils.bindClick(binding.rankId,this::onSegmentClick));
        addDisposable(AppUtils.bindClick(binding.friend,this::onFriendClick));

        return binding.getRoot();

    }

    private void onAllClick(View view) {
        showAllFragment();
    }

    //筛选等级排名信息
    private void onSegmentClick(View view) {
        onSegmentSelected();
    }

    private void onFriendClick(View view) {
        showFriendFragment();
    }

    /**
     * Order 0 is the all-tiers entry: if the all or friends tab is active it only closes the menu;
     * otherwise it switches to the all fragment and resets the label to the default text that
     * onSegmentSelected checks. Other orders map to tier 7 - order, so order 1 gives tier 6 and
     * order 6 gives tier 1.
     */
    private boolean onRankMenuItemClick(PopupMenu popupMenu, String[] seg, MenuItem item) {
        if (item.getOrder() == 0) {
            if(binding.all.isSelected() || binding.friend.isSelected()) {
                popupMenu.dismiss();
            } else {
                showAllFragment();
                binding.rankId.setText("段位");
            }
        }else{
            binding.rankId.setText(seg[item.getOrder()]);
            if (binding.rankId.isSelected()) {
                // The tier fragment is already showing, so the new tier is sent by event rather
                // than through a new instance.
                EventBus.getInstance().post(new NumberEvent(7 - item.getOrder()));
            } else {
                binding.all.setSelected(false);
                binding.rankId.setSelected(true);
                binding.friend.setSelected(false);
                // The tier reaches newInstance only the first time; if idFragment already exists,
                // it is shown again as it was.
                showIdFragment(7 - item.getOrder());
            }
        }
        return true;
    }

    private void showFriendFragment() {
        binding.all.setSelected(false);
        binding.rankId.setSelected(false);
        binding.friend.setSelected(true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (friendFragment == null) {
            friendFragment = RankFriendFragment.newInstance();
            transaction.add(R.id.fragment_container, friendFragment);
        }
        // hideAllFragments commits its own transaction first, so its hides run before this
        // transaction's show, and the target fragment ends up visible.
        hideAllFragments();
        transaction.show(friendFragment);
        transaction.commit();
    }

    private void showAllFragment() {
        binding.all.setSelected(true);
        binding.rankId.setSelected(false);
        binding.friend.setSelected(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (allFragment == null) {
            allFragment = RankAllFragment.newInstance();
            transaction.add(R.id.fragment_container, allFragment);
        }
        hideAllFragments();
        transaction.show(allFragment);
        transaction.commit();
    }

    private void showRankMenu(View anchor) {
        PopupMenu menu = new PopupMenu(getActivity(), anchor);
        // Listed in the same order as populateRankMenu, so seg[order] is the label of the picked
        // entry.
        String[] seg = {"全部段位", "侦探大师", "天才钻石", "正义铂金", "荣耀黄金", "机智白银","热血青铜"};
        populateRankMenu(menu.getMenu());
        menu.show();
        menu.setOnMenuItemClickListener(item -> this.onRankMenuItemClick(menu, seg, item));
    }

    private void onSegmentSelected() {
        // The menu opens when the tier tab is already active or no tier has been picked yet.
        // Otherwise a tier was chosen earlier, which created idFragment, and tapping the tab just
        // shows it again.
        if (binding.rankId.isSelected() || binding.rankId.getText().equals("段位")) {
            showRankMenu(binding.rankId);
        } else {
            binding.all.setSelected(false);
            binding.rankId.setSelected(true);
            binding.friend.setSelected(false);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            hideAllFragments();
            transaction.show(idFragment);
            transaction.commit();
        }
    }


    private void showIdFragment(int tier) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (idFragment == null) {
            idFragment = RankIdFragment.newInstance(tier);
            transaction.add(R.id.fragment_container, idFragment);
        }
        hideAllFragments();
        transaction.show(idFragment);
        transaction.commit();
    }

    private void hideAllFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (allFragment != null) {
            transaction.hide(allFragment);
        }
        if (idFragment != null) {
            transaction.hide(idFragment);
        }
        if (friendFragment != null) {
            transaction.hide(friendFragment);
        }
        transaction.commit();
    }

    /**
     * Item orders 0 to 6 line up with the seg indexes; the click handler reads only the order, not
     * the ids.
     */
    private void populateRankMenu(Menu menu) {
        menu.clear();

        menu.add(1, 10001, 0, "全部段位");
        menu.add(1, 10002, 1, "侦探大师");
        menu.add(1, 10003, 2, "天才钻石");
        menu.add(1, 10004, 3, "正义铂金");
        menu.add(1, 10005, 4, "荣耀黄金");
        menu.add(1, 10006, 5, "机智白银");
        menu.add(1, 10007, 6, "热血青铜");

    }

    @Override
    protected void lazyLoad() {
        // ready ensures the binding exists, and loaded stops later visibility changes from showing
        // the all fragment again.
        if (ready && !loaded && isVisibleToUser) {
            showAllFragment();
            loaded = true;
        }

    }
}
