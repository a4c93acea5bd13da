/*
 * Shows the user's collections in a two-column grid with pull-to-refresh and paged loading. On the
 * first visible call lazyLoad starts the spinner and onRefresh. onRefresh resets currentPage to 1
 * and calls loadCollections, which requests that page from CollectionApi with the "my" parameter.
 * onNext puts items at the page's offset and onCompleted installs a load-more listener that
 * fetches further pages until maxPage. currentPage and maxPage are shared by these callbacks.
 * Empty or failed results appear in a ViewStub error view that is inflated when first needed.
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

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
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

public class CollectionFollowFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private AppCompatActivity activity;
    private boolean loaded;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * This is null until the first showError. A ViewStub can be inflated only once, so later calls
     * only switch the view's visibility.
     */
    private View errorView;

    private List<Collectionlist> collections = new ArrayList<>();
    private CollectionAdapter adapter;

    /**
     * maxPage is updated from every response. currentPage is the page most recently requested, and
     * the load-more listener compares the two.
     */
    private int maxPage = 1;
    private int currentPage = 1;

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showError(@StringRes int stringRes, @DrawableRes int drawableRes, boolean showReload) {

        if (errorView == null) {
            errorView = stub_error.inflate();
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(stringRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawableRes);
        if (showReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The reload button shows the spinner and runs the same refresh path as a swipe. The
        // listener is set again each time the button is shown.
        errorView.findViewById(R.id.error_reload).setOnClickListener(v -> {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        });
    }

    @Override
    protected void lazyLoad() {
        if (!loaded && isVisibleToUser){
            // setRefreshing is posted to the layout's queue instead of being called directly.
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
            loaded = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity,R.color.SwipeColor));

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new CollectionAdapter(getContext(), R.layout.item_collection, collections);
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // After a 150 ms delay, currentPage goes back to 1 and page one is reloaded.
        new Handler().postDelayed(() -> {
            currentPage = 1;
            loadCollections();
        }, 150);
    }

    private void loadCollections() {
        // The page number is captured for this request. If a refresh resets currentPage to 1 while
        // page 3 is still loading, the page 3 response no longer matches and is dropped.
        final int requestPage = currentPage;
        addSubscription(new CollectionApi(new Subscriber<CollectionsData>() {
            @Override
            public void onNext(CollectionsData data) {
                if (requestPage != currentPage) return;
                // An empty result shows the no-data placeholder without a reload button and leaves
                // the adapter unchanged.
                if (data.data.isEmpty()) {
                    showError(R.string.collection_nodata, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();

                    // Page 1 clears the old items, so a refresh replaces the list instead of
                    // adding to it.
                    if (currentPage == 1) {
                        adapter.clearAll();
                    }

                    maxPage = data.maxpage;
                    // The offset is (currentPage - 1) * tpp. For example, page 3 with tpp 20
                    // inserts items at positions 40, 41 and so on.
                    int position = currentPage * data.tpp - data.tpp;
                    for (CollectionsData.C item : data.data) {
                        adapter.addItem(position, new Collectionlist(item.ctid, item.updated, item.name, item.cover));
                        position++;
                    }
                }

                // The spinner stops and swiping is enabled again after every delivered response,
                // whether it was empty or not.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // the loading row asks for the next page only once this one has arrived
                adapter.loadMoreComplete();
                // The load-more listener is installed again after each completed page.
                setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading row is ended and the network error is shown with a reload
                // button. The spinner is then stopped.
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "my", currentPage).getSubscription());
        // The item click listener is reassigned on every load. A tap opens CollectionViewActivity
        // with the item's ctid.
        adapter.setOnItemClickListener((a, v, position) -> {
            Intent intent = new Intent(activity, CollectionViewActivity.class);
            intent.putExtra("ctid", adapter.getItem(position).getCtid());
            startActivity(intent);
        });
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(() -> {
            // With maxPage 3, pages 2 and 3 are fetched one second after each trigger, and then
            // loading more is switched off.
            if (currentPage >= maxPage) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                new Handler().postDelayed(() -> {
                    currentPage++;
                    loadCollections();
                }, 1000);
            }
        });
    }
}
