/*
 * Shows a user's threads, replies and likes as three tabs, each backed by a child fragment in
 * fragment_container. newInstance packs the uid and three count strings into the arguments.
 * onCreateView binds the views and writes the counts into the count views. Each Show method
 * selects its label, adds its child on first use, hides every existing child and shows the chosen
 * one. lazyLoad opens the thread tab the first time the fragment is visible to the user.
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

public class UserProfilePostFragment extends BaseLazyFragment {
    private int uid;
    @BindView(R.id.seeReply) TextView seeReply;
    @BindView(R.id.seeThread) TextView seeThread;
    @BindView(R.id.seeLike) TextView seeLike;
    @BindView(R.id.replynum) TextView replyNum;
    @BindView(R.id.threadnum) TextView threadNum;
    @BindView(R.id.likenum) TextView likeNum;

    private String threadCountText;
    private String replyCountText;
    private String likeCountText;
    private UserThreadFragment threadFragment;
    private UserPostFragment postFragment;
    private UserLikeFragment likeFragment;

    private boolean initialized;

    /**
     * num1 is the thread count, num2 the reply count and num3 the like count. They are stored as
     * strings and displayed exactly as given.
     */
    public static UserProfilePostFragment newInstance(int uid, String num1, String num2, String num3) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("threadnum", num1);
        args.putString("replynum", num2);
        args.putString("likenum", num3);
        UserProfilePostFragment fragment = new UserProfilePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userprofilepost, container, false);
        ButterKnife.bind(this, view);
        uid = getArguments().getInt("uid", 0);
        // A count key that is absent from the arguments falls back to "0", and a missing uid falls
        // back to 0.
        threadCountText = getArguments().getString("threadnum", "0");
        replyCountText = getArguments().getString("replynum", "0");
        likeCountText = getArguments().getString("likenum", "0");
        threadNum.setText(threadCountText);
        replyNum.setText(replyCountText);
        likeNum.setText(likeCountText);
        return view;
    }

    @OnClick({R.id.replynum, R.id.seeReply})
    public void ShowReplyFragment() {
        // Exactly one of the three labels ends up selected, and it always matches the tab being
        // shown.
        seeThread.setSelected(false);
        seeReply.setSelected(true);
        seeLike.setSelected(false);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The child is added only once and then reused, so later calls only show it again and keep
        // the same instance.
        if (postFragment == null) {
            postFragment = new UserPostFragment();
            postFragment = UserPostFragment.newInstance(uid, true);
            fragmentTransaction.add(R.id.fragment_container, postFragment);
        }
        // hideAllFragments commits its own transaction first, hiding every child including this
        // one. This transaction commits after it, so the show below takes effect last.
        hideAllFragments();
        fragmentTransaction.show(postFragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.threadnum, R.id.seeThread})
    public void ShowThreadFragment() {
        seeThread.setSelected(true);
        seeReply.setSelected(false);
        seeLike.setSelected(false);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (threadFragment == null) {
            threadFragment = new UserThreadFragment();
            threadFragment = UserThreadFragment.newInstance(uid, true);
            fragmentTransaction.add(R.id.fragment_container, threadFragment);
        }
        hideAllFragments();
        fragmentTransaction.show(threadFragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.likenum, R.id.seeLike})
    public void ShowLikeFragment() {
        seeThread.setSelected(false);
        seeReply.setSelected(false);
        seeLike.setSelected(true);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (likeFragment == null) {
            likeFragment = new UserLikeFragment();
            likeFragment = UserLikeFragment.newInstance(uid, true);
            fragmentTransaction.add(R.id.fragment_container, likeFragment);
        }
        hideAllFragments();
        fragmentTransaction.show(likeFragment);
        fragmentTransaction.commit();
    }

    /**
     * The null checks skip tabs that have not been opened yet. The hides go in a separate
     * transaction from the caller's show.
     */
    public void hideAllFragments(){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (threadFragment != null){
            fragmentTransaction.hide(threadFragment);
        }
        if (postFragment != null){
            fragmentTransaction.hide(postFragment);
        }
        if (likeFragment != null){
            fragmentTransaction.hide(likeFragment);
        }
        fragmentTransaction.commit();
    }


    @Override
    protected void lazyLoad() {
        // initialized allows a single automatic open. If the fragment becomes visible twice, only
        // the first call shows the thread tab and later calls return.
        if (!initialized && isVisibleToUser) {
            initialized = true;
            ShowThreadFragment();
        } else {
            return;
        }
    }
}
