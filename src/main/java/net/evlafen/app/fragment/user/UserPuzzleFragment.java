/*
 * Hosts two child lists of a user's puzzle posts, "special" and "normal", in one container and
 * switches between them with two selectable headers. The user id, both counts and the profile flag
 * come from the arguments that newInstance writes. Each child is created and added on its first
 * selection, then reused by hiding both and showing the chosen one. The first tab is picked once,
 * from lazyLoad, when the fragment first becomes visible.
 */
package net.evlafen.app.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.databinding.FragmentUserpuzzleBinding;
import net.evlafen.app.widget.utils.AppUtils;

public class UserPuzzleFragment extends BaseLazyFragment {

    private FragmentUserpuzzleBinding binding;
    /**
     * Set on the first visible lazyLoad, so the starting tab is chosen only once even if lazyLoad
     * runs again.
     */
    private boolean loaded;
    /**
     * Null until its tab is first shown; after that it is only hidden or shown, never re-added, so
     * its list state survives tab switches.
     */
    private UserPuzzleSpecialFragment specialFragment;
    private UserPuzzleNormalFragment normalFragment;
    private int specialCount, normalCount, userId;
    private boolean profile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUserpuzzleBinding.inflate(inflater, container, false);
        // Keys must match the ones newInstance writes; a missing key yields 0 or false.
        userId = getArguments().getInt("uid", 0);
        specialCount = getArguments().getInt("specialnum", 0);
        normalCount = getArguments().getInt("normalnum", 0);
        profile = getArguments().getBoolean("isProfile", false);
        binding.threadnum.setText(specialCount + "");
        binding.replynum.setText(normalCount + "");
        // The counts appear only on a profile view; otherwise both labels are removed from the
        // layout.
        if (!profile) {
            binding.threadnum.setVisibility(View.GONE);
            binding.replynum.setVisibility(View.GONE);
        }
        bindClickListeners();
        return binding.getRoot();
    }

    private void bindClickListeners() {
        // Each header and its count label lead to the same tab; every click subscription is
        // registered through addDisposable.
        addDisposable(AppUtils.bindClick(binding.seeThread, v -> onSpecialClick(v)));
        addDisposable(AppUtils.bindClick(binding.threadnum, v -> onSpecialCountClick(v)));
        addDisposable(AppUtils.bindClick(binding.seeReply, v -> onNormalClick(v)));
        addDisposable(AppUtils.bindClick(binding.replynum, v -> onNormalCountClick(v)));
    }

    private void onSpecialClick(View view) {
        showSpecialTab();
    }

    private void onSpecialCountClick(View view) {
        showSpecialTab();
    }

    private void onNormalClick(View view) {
        showNormalTab();
    }

    private void onNormalCountClick(View view) {
        showNormalTab();
    }

    public static UserPuzzleFragment newInstance(int uid, int specialCount, int normalCount, boolean isProfile) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("specialnum", specialCount);
        args.putInt("normalnum", normalCount);
        args.putBoolean("isProfile", isProfile);
        UserPuzzleFragment fragment = new UserPuzzleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * hideAllTabs commits its own transaction before this one, so both children are hidden first
     * and this commit then shows only the special child.
     */
    private void showSpecialTab() {
        binding.seeThread.setSelected(true);
        binding.seeReply.setSelected(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child is added only on first use and gets the same user id, profile flag and count
        // as this fragment.
        if (specialFragment == null) {
            specialFragment = UserPuzzleSpecialFragment.newInstance(userId, profile, specialCount);
            transaction.add(R.id.fragment_container, specialFragment);
        }
        hideAllTabs();
        transaction.show(specialFragment);
        transaction.commit();
    }

    private void showNormalTab() {
        binding.seeThread.setSelected(false);
        binding.seeReply.setSelected(true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (normalFragment == null) {
            normalFragment = UserPuzzleNormalFragment.newInstance(userId, profile, normalCount);
            transaction.add(R.id.fragment_container, normalFragment);
        }
        hideAllTabs();
        transaction.show(normalFragment);
        transaction.commit();
    }

    /**
     * Hides whichever children exist in a separate transaction; with neither created it commits an
     * empty transaction.
     */
    public void hideAllTabs() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (specialFragment != null) {transaction.hide(specialFragment);}
        if (normalFragment != null) {transaction.hide(normalFragment);}
        transaction.commit();
    }

    @Override
    protected void lazyLoad() {
        // Example: specialCount 0 and normalCount 3 opens the normal tab, while 0 and 0, or 2 and
        // 5, open the special tab, so special is the default whenever it has posts or both counts
        // are zero.
        if(!loaded && isVisibleToUser) {
            loaded = true;
            if (specialCount == 0 && normalCount > 0) {
                showNormalTab();
            }else {
                showSpecialTab();
            }
        }
    }
}
