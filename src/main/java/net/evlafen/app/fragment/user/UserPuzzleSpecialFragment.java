/*
 * Shows one user's "special" puzzle posts as a paged, pull-to-refresh list. Visibility and
 * lifecycle calls go to a LazyLoadHelper, which calls back into onVisibleToUserChanged; that
 * starts the first load only when the fragment is visible and a user is logged in. requestPage
 * fetches the current page, onNext replaces or extends the adapter's data and records maxPage, and
 * onCompleted turns on load-more when more than one page exists. onLoadMore then advances page
 * until maxPage, and tapping an item opens one of two thread activities chosen by the post's tid.
 * Empty, logged-out and failed states share one lazily inflated error stub.
 */
package net.evlafen.app.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.UserPuzzleAdapter;
import net.evlafen.app.api.model.UserActivityApi;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.bean.Userpuzzlelist;
import net.evlafen.app.data.UserPuzzleData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class UserPuzzleSpecialFragment extends BaseFragment implements LazyLoadHelper.LazyLoadCallback, SwipeRefreshLayout.OnRefreshListener {

    private FragmentBaseRecyclerviewRefreshBinding binding;
    /**
     * Receives the lifecycle and visibility events forwarded below and reports back through the
     * LazyLoadCallback methods.
     */
    private LazyLoadHelper lazyHelper = new LazyLoadHelper(this, this);
    /**
     * requested flips to true only after a logged-in viewer's first visible load attempt, so the
     * list is not reloaded on later visibility changes.
     */
    private boolean requested, dataLoaded, profile;
    /**
     * page is what the next reply must match; maxPage starts at 1, so load-more is not enabled
     * before a reply reports more pages.
     */
    private int page = 1, maxPage = 1, userId, specialCount;
    private UserPuzzleAdapter adapter;
    private AppCompatActivity activity;
    /**
     * Starting data for the adapter; page 1 results replace it through setNewData and later pages
     * are appended with addAll.
     */
    private List<Userpuzzlelist> items = new ArrayList<>();
    private View errorView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        userId = getArguments().getInt("uid", 0);
        // "spnum" is the key newInstance below stores the count under.
        specialCount = getArguments().getInt("spnum", 0);
        profile = getArguments().getBoolean("isProfile", false);
        // The host is cast to AppCompatActivity and used as the context for the list setup and for
        // the intents on item taps.
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        adapter = new UserPuzzleAdapter(activity, R.layout.item_userpuzzle, items);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    public static UserPuzzleSpecialFragment newInstance(int uid, boolean isProfile, int specialCount) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("spnum", specialCount);
        args.putBoolean("isProfile", isProfile);
        UserPuzzleSpecialFragment fragment = new UserPuzzleSpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setLoadMoreListener() {
        // Installed from onCompleted after every finished request while maxPage > 1; the adapter
        // receives onLoadMore and the RecyclerView.
        adapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);
    }

    private void requestPage() {
        // Captures the page at request time; onNext drops a reply when page has since moved on.
        // Example: page 2 is loading, a refresh resets page to 1, and the late page-2 reply fails
        // 2 != 1 and is discarded.
        final int requestedPage = page;
        addSubscription(new UserActivityApi(new Subscriber<UserPuzzleData>() {
            @Override
            public void onCompleted() {
                // onNext has already set maxPage from this reply when this runs.
                if(maxPage > 1) {setLoadMoreListener();}
            }

            @Override
            public void onError(Throwable e) {
                // Ends load-more, shows the retryable network error and stops the spinner; page is
                // not rolled back.
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(UserPuzzleData puzzleData) {
                if (requestedPage != page) return;
                // An empty reply shows the no-data view but does not clear what the adapter
                // already holds.
                if(puzzleData.count == 0) {
                    showError(R.string.error_ypuzzlenodata, R.drawable.place_holder_thread, false);
                }else {
                    hideError();
                    List<Userpuzzlelist> puzzles = new ArrayList<>();
                    for(UserPuzzleData.F f : puzzleData.data) {
                        puzzles.add(new Userpuzzlelist(f.subject, f.tid, f.fid, f.sortid, f.image, f.message));
                    }
                    // A refresh (page 1) replaces every item; deeper pages are appended.
                    if(page == 1){
                        adapter.setNewData(puzzles);
                    } else {
                        adapter.addAll(puzzles);
                    }
                }
                // Recorded for every accepted reply, empty or not, before load-more and the
                // spinner are reset.
                maxPage = puzzleData.maxpage;
                adapter.loadMoreComplete();
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, page, userId, "special").getSubscription());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The target activity is chosen from the tapped post's tid, read through this.adapter
            // because the lambda parameter shadows the field.
            Intent intent;
            // threads from tid 54886 on open in the puzzle view
            if (this.adapter.getItem(position).getTid() >= 54886) {
                intent = new Intent(activity, ViewthreadPuzzleActivity.class);
            }else {
                intent = new Intent(activity, ViewthreadActivity.class);
            }
            intent.putExtra("tid", this.adapter.getItem(position).getTid());
            startActivity(intent); });
    }

    private void onLoadMore() {
        // Example: page 3 with maxPage 3 ends load-more, and page 1 with maxPage 4 moves on to
        // page 2. Either step is posted to a Handler and runs after this method returns.
        if (page >= maxPage){new Handler().post(() -> endLoadMore());
        }else {new Handler().post(() -> nextPage());}
    }

    private void endLoadMore() {adapter.loadMoreEnd(true);}

    @Override
    public void setWaitingShowToUser(boolean isVisibleToUser) {lazyHelper.setWaitingShowToUser(isVisibleToUser);}

    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {super.setUserVisibleHint(isVisibleToUser);}

    @Override
    public boolean isWaitingShowToUser() {return lazyHelper.isWaitingShowToUser();}

    @Override
    public boolean isVisibleToUser() {return lazyHelper.isVisibleToUser();}

    @Override
    public void onResume() {super.onResume();lazyHelper.resume();}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyHelper.activityCreated();
    }

    @Override
    public void onPause() {
        super.onPause();
        lazyHelper.pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fragment's own handling runs before the helper is told about the new visibility.
        super.setUserVisibleHint(isVisibleToUser);
        lazyHelper.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onRefresh() {
        // Deferred through a Handler, so the reload starts after the refresh callback has
        // returned.
        new Handler().post(() -> reloadFirstPage());
    }

    private void reloadFirstPage() {
        // Setting page back to 1 first makes any in-flight reply for a later page fail the check
        // in onNext.
        page = 1;
        requestPage();
    }

    private void nextPage() {
        // Incremented before the request so requestedPage holds the page being fetched.
        page++;
        requestPage();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isAdded) {
        // Only the first visible call acts: logged out shows the login message and keeps requested
        // false, so it is checked again; a profile with zero special posts shows the empty state
        // without a network call; otherwise a page-1 load starts with the spinner.
        if (!requested && isVisibleToUser) {
            if (AppUtils.getUid(activity) > 0){
                if (specialCount == 0 && profile) {
                    showError(R.string.error_ypuzzlenodata, R.drawable.place_holder_thread, false);
                }else {
                    // Posted to the refresh layout so the spinner is switched on from its message
                    // queue rather than inside this callback.
                    binding.refreshLayout.post(() -> startRefreshing());
                    onRefresh();
                }
                requested = true;
            }else {
                showError(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
        }
    }

    private void startRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }


    /**
     * The stub inflates only once. Text, image and retry button are set on every call.
     */
    private void showError(int textRes, int imageRes, boolean networkError) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }else {
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(net.evlafen.app.widget.utils.AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageRes);
        // A retry button appears only for network failures; the empty and login views hide it.
        if (networkError){showRetryButton();
        }else {hideErrorReload();}
    }

    private void hideError() {
        // Nothing to hide until showError has inflated the stub.
        if (errorView != null) {errorView.setVisibility(View.GONE);}
    }

    /**
     * Shows the reload button; its click is bound once when the stub inflates.
     */
    private void showRetryButton() {
        // Needs errorView to be inflated, which holds because only showError calls this, after
        // inflating.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onRetryClick(View v) {
        // Posts the spinner to the layout, then reloads page 1, the same way the first load
        // starts.
        binding.refreshLayout.post(() -> restartRefreshing());
        onRefresh();
    }

    private void restartRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }
}
