/*
 * Shows a user's puzzles as two tabs, special and normal, by switching child fragments in
 * fragment_container. newInstance stores the uid, both counts as strings and a flag that hides the
 * counts. onCreateView binds the views, shows the counts and hides them when the flag is set. Each
 * Show method selects its label, adds its child on first use, hides all children and shows its
 * own. On the first visible call, lazyLoad uses the two counts to choose the starting tab.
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

public class UserPuzzleFragment extends BaseLazyFragment {
    @BindView(R.id.seeReply) TextView seeReply;
    @BindView(R.id.seeThread) TextView seeThread;
    @BindView(R.id.replynum) TextView replyNum;
    @BindView(R.id.threadnum) TextView threadNum;

    private int uid;
    private String specialCountText;
    private String normalCountText;
    private UserPuzzleSpecialFragment specialFragment;
    private UserPuzzleNormalFragment normalFragment;
    private boolean initialized;

    /**
     * hidenum only hides the count views. The counts still decide the first tab in lazyLoad.
     */
    public static UserPuzzleFragment newInstance(int uid, String specialNum, String normalNum, boolean hidenum) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("specialnum", specialNum);
        args.putString("normalnum", normalNum);
        args.putBoolean("hidenum", hidenum);
        UserPuzzleFragment fragment = new UserPuzzleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userpuzzle, container, false);
        ButterKnife.bind(this, view);
        uid = getArguments().getInt("uid", 0);
        specialCountText = getArguments().getString("specialnum", "0");
        normalCountText = getArguments().getString("normalnum", "0");
        boolean hideNum = getArguments().getBoolean("hidenum", false);
        // threadNum shows the special count and replyNum the normal count, which matches the click
        // wiring, where threadNum opens the special tab.
        threadNum.setText(specialCountText);
        replyNum.setText(normalCountText);
        if (hideNum) {
            threadNum.setVisibility(View.GONE);
            replyNum.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick({R.id.replynum, R.id.seeReply})
    public void ShowNormalPuzzleFragment() {
        seeThread.setSelected(false);
        seeReply.setSelected(true);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The child is created once and kept, so switching back shows the same instance instead of
        // a new one.
        if (normalFragment == null) {
            normalFragment = UserPuzzleNormalFragment.newInstance(uid, true);
            fragmentTransaction.add(R.id.fragment_container, normalFragment);
        }
        // hideAllFragments commits before this transaction does, so the child is hidden along with
        // the rest and then shown by the line below.
        hideAllFragments();
        fragmentTransaction.show(normalFragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.threadnum, R.id.seeThread})
    public void ShowSpecialPuzzleFragment() {
        seeThread.setSelected(true);
        seeReply.setSelected(false);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (specialFragment == null) {
            specialFragment = UserPuzzleSpecialFragment.newInstance(uid, true);
            fragmentTransaction.add(R.id.fragment_container, specialFragment);
        }
        hideAllFragments();
        fragmentTransaction.show(specialFragment);
        fragmentTransaction.commit();
    }

    public void hideAllFragments(){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (specialFragment != null){
            fragmentTransaction.hide(specialFragment);
        }
        if (normalFragment != null){
            fragmentTransaction.hide(normalFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void lazyLoad() {
        if (!initialized && isVisibleToUser) {
            initialized = true;
            // parseInt throws NumberFormatException if a count string is not a whole number, so
            // the counts passed to newInstance must be numeric.
            int specialNum = Integer.parseInt(specialCountText);
            int normalNum = Integer.parseInt(normalCountText);
            // The normal tab opens only when there are no special puzzles but some normal ones.
            // Counts of 0 and 5 open normal, while 0 and 0, or 3 and 5, open special.
            if (specialNum == 0 && normalNum > 0) {
                ShowNormalPuzzleFragment();
            } else {
                ShowSpecialPuzzleFragment();
            }
        } else {
            return;
        }
    }
}
