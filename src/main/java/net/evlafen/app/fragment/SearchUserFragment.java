/*
 * Shows paged user search results for a keyword in a swipe-refresh list, and opens a user's
 * profile when a row is tapped. The keyword comes from the fragment arguments at first, and later
 * from MessageEvent posts on the event bus. A new keyword refreshes at once when the fragment is
 * visible; otherwise it sets pendingRefresh so that lazyLoad refreshes later. Every refresh path
 * (pull, event, lazy load, retry button) goes through onRefresh, which resets page to 1 and calls
 * fetchUsers. The FindUserRequest subscriber there replaces or appends adapter data, tracks
 * maxPage for load-more, and shows the error layout for empty or failed results.
 */
package net.evlafen.app.fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SearchUserAdapter;
import net.evlafen.app.api.model.FindUserRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Finduserlist;
import net.evlafen.app.data.FinduserData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.MessageEvent;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class SearchUserFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private AppCompatActivity activity;
    private SearchUserAdapter adapter;
    private List<Finduserlist> users = new ArrayList<>();
    /**
     * One-based page of the latest request; maxPage comes from the last response and is never
     * below 1.
     */
    private int page = 1;
    private int maxPage = 1;
    private String keyword;
    private View errorView;
    /**
     * loaded marks that lazyLoad has run once; pendingRefresh marks a keyword that arrived while
     * the fragment was hidden.
     */
    private boolean loaded;
    private boolean pendingRefresh;
    private FragmentBaseRecyclerviewRefreshBinding binding;

    @Subscribe
    public void onKeywordEvent(MessageEvent event) {
        keyword = event.getKeyword();
        // While hidden, the fetch is deferred; lazyLoad checks pendingRefresh before its other
        // guards, so the new keyword is fetched on its next call.
        if (isVisibleToUser) {
            // Posting to the view queues the spinner change on its message queue instead of
            // setting it inside the event callback.
            binding.refreshLayout.post(this::showRefreshingOnEvent);
            onRefresh();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        // Registration is paired with unregister in onDestroyView, so events that touch binding
        // only arrive while the view exists.
        EventBus.getInstance().register(this);
        // Requires the arguments Bundle set by newInstance.
        keyword = getArguments().getString("keyword");
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        // 初始化recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        //设置分割线
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), layoutManager.getOrientation(), true, false));
        //初始化adapter
        adapter = new SearchUserAdapter(R.layout.item_friend, users);
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper, so the reload runs on a later pass
        // of that loop rather than inside the caller.
        new Handler().post(this::reloadFirstPage);
    }

    @Override
    protected void lazyLoad() {
        // A pendingRefresh forces a reload whatever loaded and visibility are; otherwise only the
        // first call made while visible loads. For example, loaded=false and visible=true loads,
        // and loaded=true with no pending keyword returns.
        if (!pendingRefresh && (loaded || !isVisibleToUser)) {
            return;
        }
        binding.refreshLayout.post(this::showRefreshingLazy);
        onRefresh();
        loaded = true;
        pendingRefresh = false;
    }

    public static SearchUserFragment newInstance(String keyword) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupLoadMore() {
        // Called from onCompleted, so load-more is only armed after a request has finished.
        adapter.setOnLoadMoreListener(this::onLoadMoreRequest);
    }

    private void hideErrorLayout() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** The error view is inflated from its stub once; each call shows its own message and image. */
    private void showError(int message, int iconRes, boolean showReloadButton) {
        if (errorView == null) errorView = binding.errorLayoutStub.inflate();
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(iconRes);

        if (showReloadButton) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showRefreshingLazy() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void showRefreshingOnEvent() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The click binding is added each time showReloadButton runs (each network error); a new
        // binding replaces the button's listener.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),
            this::onRetryClick));
    }

    private void showRefreshingAfterRetry() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void onRetryClick(View v) {
        binding.refreshLayout.post(this::showRefreshingAfterRetry);
        onRefresh();
    }

    private void reloadFirstPage() {
        page = 1;
        fetchUsers();
    }

    private void onLoadMoreRequest() {
        // With page 3 and maxPage 3 the list is marked ended; with page 2 and maxPage 3, page 3 is
        // requested.
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void fetchUsers() {
        // An empty keyword shows the initial search hint and makes no request.
        if (keyword.equals("")) {
            showError(R.string.error_nosearchdata_init, R.drawable.place_holder_search, false);
            binding.refreshLayout.setRefreshing(false);
            binding.refreshLayout.setEnabled(true);
            return;
        }
        addSubscription(new FindUserRequest(new Subscriber<FinduserData>() {
                    @Override
                    public void onCompleted() {
                        setupLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page ends paging; the reload button or a pull starts again
                        // from page 1.
                        if (page > 1) page -= 1;
                        adapter.loadMoreEnd(false);
                        // The reload button shown here is wired to onRetryClick, which re-enters
                        // the page-1 refresh path.
                        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                    }

                    @Override
                    public void onNext(FinduserData data) {
                        // A maxpage of 0 counts as one page, so the next load-more request ends
                        // the list.
                        maxPage = data.maxpage == 0 ? 1 : data.maxpage;
                        if (data.count == 0) {
                            // An empty page after page 1 ends load-more and keeps the existing list.
                            if (page == 1) {
                                // Clearing on an empty first page removes results left from the
                                // previous keyword.
                                adapter.setNewData(new ArrayList<>());
                                showError(R.string.error_nosearchdata, R.drawable.place_holder_search, false);
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            hideErrorLayout();
                            // 设置获取到的数据
                            List<Finduserlist> users = new ArrayList<>();

                            // Builds a local list that shadows the users field, mapping each
                            // FoundUser's group, username, uid and avatar.
                            for (FinduserData.FoundUser item : data.list) {
                                users.add(new Finduserlist(item.group, item.username, item.uid, item.avatar));
                            }
                            // Page 1 replaces the data (a fresh keyword or a pull); later pages
                            // append to it.
                            if (page == 1) {
                                adapter.setNewData(users);
                            } else {
                                adapter.addAll(users);
                            }
                        }
                        // Runs for both empty and non-empty responses, so the adapter leaves its
                        // loading state and the swipe gesture is usable again.
                        adapter.loadMoreComplete();
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                    }
                }, keyword, page).getSubscription());

        // Set each time a request is issued; the new listener replaces the previous one.
        adapter.setOnItemClickListener(this::openUserProfile);
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // The increment happens before the request; onError steps it back if the page fails.
        page += 1;
        fetchUsers();
    }

    //跳转用户信息
    private void openUserProfile(BaseQuickAdapter quickAdapter, View view, int position) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // Reads the row from the adapter's current data, not from the users field.
        intent.putExtra("uid", adapter.getItem(position).getUid());
        intent.putExtra("name", adapter.getItem(position).getUsername());
        startActivity(intent);
    }
}
