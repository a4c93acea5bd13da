/*
 * Hosts three child ranking fragments in R.id.fragment_container and switches between them with
 * three buttons: all, by rank tier, and friends. Each show method marks one button selected, adds
 * its child fragment on first use under a fixed tag, hides the others and shows the chosen one.
 * The rank button either switches back to a tier already chosen or opens a popup menu of tiers. A
 * menu choice is sent through EventBus when the tier fragment is on screen, or otherwise used to
 * create or show it.
 */
package net.evlafen.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.event.RankIdEvent;
import net.evlafen.app.widget.EventBus;

public class RankDetectiveFragment extends BaseLazyFragment {

    @BindView(R.id.all)
    TextView allButton;
    @BindView(R.id.rankid)
    TextView rankidButton;
    @BindView(R.id.friend)
    TextView friendButton;

    /**
     * viewCreated means the buttons are bound, so lazyLoad can act. initialShown means the first
     * showAll has run.
     */
    private boolean viewCreated;
    private boolean initialShown;

    /**
     * Each is null until first shown or restored by tag; non-null means the fragment is already in
     * the container.
     */
    private RankAllFragment allFragment;
    private RankIdFragment idFragment;
    private RankFriendFragment friendFragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rankdetective, container, false);
        ButterKnife.bind(this, view);

        // Child fragments restored by the system after recreation are picked up again by tag.
        allFragment = (RankAllFragment) getChildFragmentManager().findFragmentByTag("rank_all");
        idFragment = (RankIdFragment) getChildFragmentManager().findFragmentByTag("rank_id");
        friendFragment = (RankFriendFragment) getChildFragmentManager().findFragmentByTag("rank_friend");

        viewCreated = true;

        // Called once the buttons are bound. It shows the all view only if isVisibleToUser is
        // already set, and initialShown stops a repeat.
        lazyLoad();
        return view;
    }

    @OnClick(R.id.all)
    void showAll() {
        allButton.setSelected(true);
        rankidButton.setSelected(false);
        friendButton.setSelected(false);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // Created and added only on first use; later calls just show the existing instance.
        if (allFragment == null) {
            new RankAllFragment();
            allFragment = RankAllFragment.newInstance();
            ft.add(R.id.fragment_container, allFragment, "rank_all");
        }

        hideAllFragments();
        ft.show(allFragment);
        ft.commit();
    }

    @OnClick(R.id.rankid)
    void showRankid() {
        // Switches straight to the tier fragment only when the button is not selected and already
        // shows a chosen tier. While it shows the placeholder label or is already selected, the
        // tier menu opens instead.
        if (!rankidButton.isSelected() && !rankidButton.getText().equals("段位")) {
            allButton.setSelected(false);
            rankidButton.setSelected(true);
            friendButton.setSelected(false);

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            hideAllFragments();
            ft.show(idFragment);
            ft.commit();
        } else {
            showRankMenu(rankidButton);
        }
    }

    /**
     * 展示所有段位
     */
    private void showRankMenu(View v) {
        final PopupMenu popup = new PopupMenu(getActivity(), v);
        final String[] titles = {"全部段位", "侦探大师", "天才钻石", "正义铂金", "荣耀黄金", "机智白银", "热血青铜"};
        Menu menu = popup.getMenu();
        addMenuItems(menu);
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Order 0 is the all-tiers entry. With another button selected it only dismisses
                // the popup; otherwise it returns to the all view and resets the label to the
                // placeholder.
                if (item.getOrder() == 0) {
                    if (allButton.isSelected() || friendButton.isSelected()) {
                        popup.dismiss();
                    } else {
                        showAll();
                        rankidButton.setText("段位");
                    }
                } else {
                    // Menu orders line up with the indexes in titles, so the label becomes the
                    // chosen tier. The number passed on is 7 minus the order: order 1 gives 6, and
                    // order 6 gives 1.
                    rankidButton.setText(titles[item.getOrder()]);
                    if (rankidButton.isSelected()) {
                        // When the tier fragment is already selected, the new tier is posted
                        // through EventBus instead of recreating the fragment.
                        EventBus.getInstance().post(new RankIdEvent(7 - item.getOrder()));
                    } else {
                        allButton.setSelected(false);
                        rankidButton.setSelected(true);
                        friendButton.setSelected(false);
                        showRankIdFragment(7 - item.getOrder());
                    }
                }
                return true;
            }
        });
    }

    /**
     * 显示子菜单选项
     */
    private void addMenuItems(Menu menu) {
        menu.clear();
        // 添加子菜单选项
        menu.add(1, 10000 + 1, 0, "全部段位");
        menu.add(1, 10000 + 2, 1, "侦探大师");
        menu.add(1, 10000 + 3, 2, "天才钻石");
        menu.add(1, 10000 + 4, 3, "正义铂金");
        menu.add(1, 10000 + 5, 4, "荣耀黄金");
        menu.add(1, 10000 + 6, 5, "机智白银");
        menu.add(1, 10000 + 7, 6, "热血青铜");
    }

    private void showRankIdFragment(int styleRes) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // styleRes reaches the fragment only when it is first created; later tier changes arrive
        // as RankIdEvent.
        if (idFragment == null) {
            new RankIdFragment();
            idFragment = RankIdFragment.newInstance(styleRes);
            ft.add(R.id.fragment_container, idFragment, "rank_id");
        }

        hideAllFragments();
        ft.show(idFragment);
        ft.commit();
    }

    @OnClick(R.id.friend)
    void showFriend() {
        allButton.setSelected(false);
        rankidButton.setSelected(false);
        friendButton.setSelected(true);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (friendFragment == null) {
            new RankFriendFragment();
            friendFragment = RankFriendFragment.newInstance();
            ft.add(R.id.fragment_container, friendFragment, "rank_friend");
        }

        hideAllFragments();
        ft.show(friendFragment);
        ft.commit();
    }

    private void hideAllFragments() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (allFragment != null) {
            ft.hide(allFragment);
        }

        if (idFragment != null) {
            ft.hide(idFragment);
        }

        if (friendFragment != null) {
            ft.hide(friendFragment);
        }

        ft.commit();
    }

    @Override
    protected void lazyLoad() {
        // All three must hold: the views are bound, showAll has not run here yet, and the fragment
        // is visible to the user.
        if (viewCreated && !initialShown && isVisibleToUser) {
            showAll();
            initialShown = true;
        }
    }
}
