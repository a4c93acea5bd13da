/*
 * Shows the user's followed collections in a two-column grid that loads page by page, with
 * pull-to-refresh, a lazy first load and an error placeholder. A refresh resets currentPage to 1
 * and calls loadCollections. Its subscriber writes each page's rows into the adapter at offsets
 * derived from the page size and records maxPage. When a request completes, it installs the
 * load-more listener, which either fetches the next page after a second or turns load-more off on
 * the last page. Failures and empty pages show a placeholder inflated from the stub.
 */
package net.evlafen.app.fragment;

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

import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CollectionAdapter;
import net.evlafen.app.network.request.CollectionListRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Collectionlist;
import net.evlafen.app.data.CollectionsData;
import net.evlafen.app.ui.CollectionViewActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class CollectionFollowFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;
    /**
     * Inflated from stub_error on the first showError call and reset in onDestroyView, so a
     * recreated view inflates its own stub again.
     */
    private View errorView;

    private AppCompatActivity activity;
    /**
     * Set once the first lazy load has started, so later lazyLoad calls on this instance do
     * nothing, even after the view is recreated.
     */
    private boolean dataLoaded;

    /**
     * The adapter is built on this list in onCreateView; rows change only through adapter.add and
     * adapter.clear.
     */
    private List<Collectionlist> collections = new ArrayList<>();
    private CollectionAdapter adapter ;
    /**
     * maxPage comes from the last non-empty response; currentPage is the page most recently
     * requested and starts at 1.
     */
    private int maxPage = 1;
    private int currentPage = 1;


    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, group, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView(), so each created view pairs one register with
        // one unregister.
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new CollectionAdapter(getContext(), R.layout.item_collection, collections);
        mRecyclerView.setAdapter(adapter);

        return view;
    }
    //我关注的专辑数据
    private void loadCollections() {
        // The page number is captured here, so the callbacks still know which page they answer
        // after currentPage has moved on; the request is sent with "my" and currentPage.
        final int page = currentPage;
        addSubscription(new CollectionListRequest(
                new Subscriber() {

                    @Override
                    public void onNext (Object result) {
                        handleResult((CollectionsData) result);
                    }

                    @Override
                    public void onCompleted() {
                        // the loading row asks for the next page only once this one has arrived
                        adapter.loadMoreComplete();
                        setupLoadMore();
                    }

                    @Override
                    public void onError (Throwable error) {
                        // A failed request shows the network error with a reload button, reports
                        // the throwable to analytics and stops the spinner; rows already shown
                        // stay in the adapter.
                        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                        MobclickAgent.reportError(activity, error);
                        mSwipeLayout.setRefreshing(false);
                        mSwipeLayout.setEnabled(true);
                    }

                    public void handleResult(CollectionsData result) {
                        // A later page that arrives after a refresh has reset the paging is ignored.
                        if (page > currentPage) {
                            return;
                        }
                        // An empty page shows the no-data placeholder without a reload button; an
                        // empty first page also clears the list.
                        if (result.data.isEmpty()) {
                            if (page == 1) {
                                adapter.clear();
                            }
                            showError(R.string.collection_nodata, R.drawable.place_holder_common, false);
                        } else {
                            hideErrorView();

                            if (page == 1) {
                                adapter.clear();
                            }
                            maxPage = result.maxpage;
                            //本页数据在列表中的起始位置
                            int index =  page*result.tpp - result.tpp;
                            for (CollectionsData.C collection : result.data) {
                                adapter.add(index, new Collectionlist(
                                        collection.ctid, collection.updated, collection.name
                                ));
                                index++;
                            }
                        }
                        // Both branches end here, so the spinner stops and pull-to-refresh is
                        // enabled again whether or not the page had rows.
                        mSwipeLayout.setRefreshing(false);
                        mSwipeLayout.setEnabled(true);
                    }
                },
                "my", currentPage
        ).build());

        // The click listener is set again on every load, replacing the previous one; it opens
        // CollectionViewActivity with the tapped row's ctid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                Intent intent = new Intent(activity, CollectionViewActivity.class);
                intent.putExtra("ctid", adapter.getItem(position).getCtid());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after each completed request. The listener reads currentPage and maxPage at the moment
     * the loading row is reached, not when it is installed.
     */
    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With maxPage 3, reaching the end on page 3 turns load-more off; on page 2 it
                // waits one second, moves to page 3 and loads it.
                if (currentPage >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted rather than called directly, so the change runs after the
                            // current load-more callback has returned.
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentPage++;
                            loadCollections();
                        }
                    }, 1000);
                }
            }
        });
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // After 200 ms paging restarts at page 1; handleResult then clears the adapter before
        // adding the new first page, so rows from later pages are dropped too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { currentPage = 1; loadCollections(); }
        }, 200);
    }

    //Lazyloader
    @Override
    protected void lazyLoad() {
        // Runs at most once per instance and only while the fragment is visible; the spinner is
        // switched on through mSwipeLayout.post rather than directly.
        if (!dataLoaded && isVisibleToUser) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            dataLoaded = true;
        }
    }

    //ErrorView
    private void showError(int msg, int icon, boolean reloadable) {
        // The view is inflated on first use; text, icon and reload button are set on every call.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can be inflated only once, so the inflated view is kept and later calls
            // just make it visible again.
            errorView = stub_error.inflate();
        }
        TextView mTextView = errorView.findViewById(R.id.error_text);
        mTextView.setText(msg);
        ImageView mImageView = errorView.findViewById(R.id.error_img);
        mImageView.setImageResource(icon);
        if (reloadable) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        //noinspection ConstantConditions
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The listener is set anew each time the button is shown; a tap turns the spinner on and
        // starts the same refresh as a pull.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }

    private void hideErrorView() {
        // Does nothing until the placeholder has been inflated at least once.
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    //解除绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView. errorView is cleared because it belonged to the
        // destroyed view hierarchy.
        EventBus.getInstance().unregister(this);
        errorView = null;
    }
}
