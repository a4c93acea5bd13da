/*
 * Hosts two child tabs for one user's profile, a thread list and a reply list, and switches
 * between them through the seeThread/threadnum and seeReply/replynum views. onCreateView reads the
 * newInstance arguments, prints both counts and calls lazyLoad, which picks the starting tab once,
 * when the fragment is visible. Each tab's fragment is created and added the first time it is
 * selected, and is only shown after that. A switch commits a hide of every existing child before
 * the caller's own transaction shows the chosen one.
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
import net.evlafen.app.databinding.FragmentUserprofilepostBinding;
import net.evlafen.app.widget.utils.AppUtils;

public class UserProfilePostFragment extends BaseLazyFragment {

    /**
     * Counts from newInstance; they fill the two count labels, decide the opening tab and are
     * passed to the child fragments.
     */
    private int uid, threadCount, replyCount;
    private String author, osspath;
    private UserProfileThreadFragment threadFragment;
    private UserPostFragment postFragment;
    private FragmentUserprofilepostBinding binding;
    /**
     * Stops lazyLoad from choosing a tab more than once.
     */
    private boolean initialized;

    /**
     * Set in onCreateView and cleared by lazyLoad, so a tab is never chosen before the binding
     * exists.
     */
    private boolean viewReady;

    private void bindClickListeners(){
        addDisposable(AppUtils.bindClick(binding.seeThread, this::onThreadTabClicked));
        addDisposable(AppUtils.bindClick(binding.threadnum, this::onThreadCountClicked));
        addDisposable(AppUtils.bindClick(binding.seeReply, this::onPostTabClicked));
        addDisposable(AppUtils.bindClick(binding.replynum, this::onPostCountClicked));
    }

    private void onThreadTabClicked(View view) {
        showThreadTab();
    }

    private void onThreadCountClicked(View view) {
        showThreadTab();
    }

    private void onPostTabClicked(View view) {
        showPostTab();
    }

    private void onPostCountClicked(View view) {
        showPostTab();
    }

    public static UserProfilePostFragment newInstance(int uid, int threadNum, int replyNum, String author, @Nullable String osspath) {

        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("threadnum", threadNum);
        args.putInt("replynum", replyNum);
        args.putString("author", author);
        args.putString("osspath", osspath);

        UserProfilePostFragment fragment = new UserProfilePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the reply tab selected and adds a UserPostFragment with isProfile true the first time,
     * so that child loads even while it is not marked visible to the user.
     */
    private void showPostTab() {
        binding.seeThread.setSelected(false);
        binding.seeReply.setSelected(true);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (postFragment == null) {
            postFragment = UserPostFragment.newInstance(uid,true,replyCount);
            transaction.add(R.id.fragment_container, postFragment);
        }
        hideFragments();
        transaction.show(postFragment);
        transaction.commit();
    }

    /**
     * Same steps for the thread tab; author and osspath, which may be null, are passed only to
     * this child.
     */
    private void showThreadTab() {
        binding.seeThread.setSelected(true);
        binding.seeReply.setSelected(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (threadFragment == null) {
            threadFragment = UserProfileThreadFragment.newInstance(uid,threadCount, author, osspath);
            transaction.add(R.id.fragment_container, threadFragment);
        }
        hideFragments();
        transaction.show(threadFragment);
        transaction.commit();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUserprofilepostBinding.inflate(inflater, container, false);

        uid = getArguments().getInt("uid",0);
        threadCount = getArguments().getInt("threadnum",0);
        replyCount = getArguments().getInt("replynum",0);
        author = getArguments().getString("author");
        osspath = getArguments().getString("osspath");

        // String concatenation turns the counts into text, because passing an int to setText would
        // be read as a string resource id.
        binding.threadnum.setText(""+threadCount);
        binding.replynum.setText(""+replyCount);

        viewReady = true;
        lazyLoad();
        // Both the tab labels and the count labels act as buttons: the thread views open the
        // thread tab and the reply views open the reply tab.
        bindClickListeners();
        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // Needs a created view and visibility; once a tab has been chosen, later visibility
        // changes do nothing.
        if (initialized || !isVisibleToUser || !viewReady) {
            return;
        }
        initialized = true;
        viewReady = false;
        // 没有主题但有回复时默认显示回复页
        if (threadCount==0 && replyCount>0){
            showPostTab();
        }else {
            // Every other case opens the thread tab, e.g. 0 threads and 5 replies opens replies,
            // while 3 and 0 or 0 and 0 opens threads.
            showThreadTab();
        }
    }

    /**
     * Hides each child that exists, in its own transaction; because it is committed before the
     * caller's transaction, it is applied first and the caller's show takes effect afterwards.
     */
    public void hideFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (threadFragment != null) {
            transaction.hide(threadFragment);
        }
        if (postFragment != null) {
            transaction.hide(postFragment);
        }
        transaction.commit();
    }

}
