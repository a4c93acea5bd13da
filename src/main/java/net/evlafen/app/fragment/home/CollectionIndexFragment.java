/*
 * Shows a two-column grid of collections loaded page by page, with pull-to-refresh, load-more on
 * scroll, and an error panel inflated from a stub. onCreateView binds the views, sets up the
 * adapter and asks lazyLoad to start the first refresh. onRefresh resets page to 1 after a short
 * delay and calls loadCollections. A response is used only if page has not changed since its
 * request; its items are inserted at offsets worked out from the page size. On completion the
 * load-more listener is installed, which advances page until maxPage is reached.
 */
package net.evlafen.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CollectionAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Collectionlist;
import net.evlafen.app.api.model.CollectionApi;
import net.evlafen.app.data.CollectionsData;
import net.evlafen.app.ui.CollectionViewActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class CollectionIndexFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.error_layout)
    ViewStub stub_error;
    private View errorView;
    private AppCompatActivity activity;
    /**
     * loaded and pendingLoad make lazyLoad start the first refresh at most once: pendingLoad is
     * set when the view is created, and loaded is set once that refresh has started.
     */
    private boolean loaded;
    private boolean pendingLoad;
    private List<Collectionlist> collections = new ArrayList<>();
    private CollectionAdapter adapter;

    /**
     * Last page number reported by the server, updated from every non-empty response and checked
     * by the load-more listener before it requests another page.
     */
    private int maxPage = 1;
    /**
     * Page the current request and results belong to; onRefresh sets it to 1 and the load-more
     * listener raises it by one.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        ButterKnife.bind(this, view);
        // Registered here for the fragment's lifetime and unregistered in onDestroy.
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new CollectionAdapter(getContext(), R.layout.item_collection, collections);
        mRecyclerView.setAdapter(adapter);
        // Marks the first load as wanted; if the fragment is not visible yet, lazyLoad does
        // nothing now and pendingLoad stays set for a later lazyLoad call.
        pendingLoad = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // Needs all three conditions; once loaded is true, later lazyLoad calls fetch nothing, so
        // new data comes only from a pull, the retry button or load-more.
        if (pendingLoad && !loaded && isVisibleToUser) {
            // Posted to the layout's message queue instead of being called directly while the view
            // is being created.
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
            loaded = true;
            pendingLoad = false;
        }
    }

    @Override
    public void onRefresh() {
        // Resets page and reloads 150 ms later through a Handler on the current thread, not inside
        // the refresh callback itself.
        new Handler().postDelayed(() -> {
            page = 1;
            loadCollections();
        }, 150);
    }

    private void loadCollections() {
        // Captured so onNext can detect a stale reply: if a pull resets page to 1 while page 3 is
        // loading, the page-3 reply no longer matches and is dropped.
        final int requestPage = page;
        addSubscription(new CollectionApi(new Subscriber<CollectionsData>() {
            @Override
            public void onNext(CollectionsData collectionsData) {
                if (requestPage != page) return;
                // An empty page shows the no-data panel without a retry button and leaves the
                // adapter's items untouched.
                if (collectionsData.data.isEmpty()) {
                    show_error(R.string.collection_nodata, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // Only a first-page reply replaces the list; later pages add to it.
                    if (page == 1) {
                        adapter.clearAll();
                    }
                    maxPage = collectionsData.maxpage;
                    // First index for this page's items, (page − 1) × tpp: with tpp 20, page 3
                    // puts its items at 40, 41 and onward, after the 40 items of pages 1 and 2.
                    int i = page * collectionsData.tpp - collectionsData.tpp;
                    for (CollectionsData.C item : collectionsData.data) {
                        adapter.addItem(i, new Collectionlist(item.ctid, item.updated, item.name, item.cover));
                        i++;
                    }
                }
                // Runs on both branches, so every reply that is not dropped stops the spinner and
                // re-enables pulling.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // The load-more listener is only installed after a request completes, so scrolling
                // cannot ask for page 2 before page 1 has arrived; the loading row asks for the next
                // page only once this one has arrived.
                adapter.loadMoreComplete();
                setupLoadMore();
            }

            @Override
            public void onError(Throwable t) {
                adapter.loadMoreEnd(false);
                // The retry button shown here calls onRefresh, so after a failure on any page the
                // reload starts again at page 1.
                show_error(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "", page).getSubscription());

        // Set on every load; the handler looks up the clicked item by adapter position and passes
        // its ctid to CollectionViewActivity.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(activity, CollectionViewActivity.class);
            intent.putExtra("ctid", adapter.getItem(position).getCtid());
            startActivity(intent);
        });
    }

    /**
     * 滑动加载更多
     */
    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(() -> {
            // Once page has reached maxPage, load-more is switched off instead of making a
            // request; the change is posted, so it runs after this callback returns.
            if (page >= maxPage) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                // Otherwise waits one second, then advances page and loads it; with maxPage 3 and
                // page 2 this requests page 3, and the next trigger switches load-more off.
                new Handler().postDelayed(() -> {
                    page++;
                    loadCollections();
                }, 1000);
            }
        });
    }

    /**
     * 隐藏错误提示
     */
    private void hideErrorView() {
        // errorView stays null until show_error first inflates the stub, so hiding before any
        // error does nothing.
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    /**
     * 隐藏重新加载
     */
    private void hideErrorRetry() {
        // Needs errorView to be inflated already; show_error calls it only after making sure of
        // that.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * 显示错误提示
     */
    private void show_error(int msg, int img, boolean showRetry) {
        // The stub can be inflated only once. Every call sets its text, image and retry button.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The inflated panel is kept in errorView, which later calls and hideErrorView then
            // use.
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);
        if (showRetry) {
            showErrorRetry();
        } else {
            hideErrorRetry();
        }
    }

    /**
     * 显示重新加载
     */
    private void showErrorRetry() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // A tap turns the spinner on and calls onRefresh, which reloads from page 1.
        errorView.findViewById(R.id.error_reload).setOnClickListener(view -> {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        });
    }
}
