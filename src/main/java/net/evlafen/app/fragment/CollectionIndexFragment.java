/*
 * Lists all collections in a two-column grid with paged loading, pull-to-refresh, a lazy first
 * load and an error placeholder. onCreateView binds the views, builds the adapter and then tries
 * lazyLoad itself. lazyLoad starts a refresh that resets currentPage to 1 and calls
 * loadCollections. Each response is placed into the adapter at an offset derived from the page
 * size, and maxPage is updated. On completion, the load-more listener is installed; it fetches the
 * next page or disables load-more. Network failures and empty pages show a placeholder inflated on
 * first use from the stub.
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

public class CollectionIndexFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;
    /**
     * Inflated from stub_error on the first showError call and cleared in onDestroyView, so the
     * next view inflates its own stub.
     */
    private View errorView;

    private AppCompatActivity activity;
    /**
     * loaded blocks a second first-load. readyToLoad is true only from the end of onCreateView
     * until the first load starts, so lazyLoad never reaches mSwipeLayout before it is bound.
     */
    private boolean loaded;
    private boolean readyToLoad;

    private List<Collectionlist> collections = new ArrayList<>();
    private CollectionAdapter adapter ;
    /**
     * maxPage comes from the last non-empty response; currentPage is the page last requested,
     * starting at 1.
     */
    private int maxPage = 1;
    private int currentPage = 1;


    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, group, false);
        ButterKnife.bind(this, view);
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

        // Marks the views as bound and tries the first load at once, for the case where the
        // fragment was already visible before its view existed.
        readyToLoad = true;
        lazyLoad();
        return view;
    }

    //全部专辑数据
    private void loadCollections() {
        // page keeps the number this request was made for, while currentPage may change before the
        // response arrives; the request is sent with an empty string and currentPage.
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
                        // On failure, the network error is shown with a reload button, the
                        // throwable is reported to analytics, and the spinner stops; existing rows
                        // are left in place.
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
                        // empty first page also clears the rows.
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
                        // Reached by both the empty and the non-empty branch, so the spinner
                        // always stops and pull-to-refresh is enabled again after a handled page.
                        mSwipeLayout.setRefreshing(false);
                        mSwipeLayout.setEnabled(true);
                    }
                },
                "", currentPage
        ).build());

        // Set again on each load, replacing the previous listener; a tap opens
        // CollectionViewActivity with the row's ctid.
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
     * Installed after every completed request; currentPage and maxPage are read when the loading
     * row fires, not when the listener is set.
     */
    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With maxPage 2, reaching the end on page 2 disables load-more; on page 1 it
                // waits 1000 ms, moves to page 2 and requests it.
                if (currentPage >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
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
        // The reset to page 1 happens inside the delayed runnable, so the page-1 response clears
        // all rows before refilling the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { currentPage = 1; loadCollections(); }
        }, 200);
    }

    //Lazyloader
    @Override
    protected void lazyLoad() {
        // All three must hold: views bound, nothing loaded yet and the fragment visible. After the
        // load starts, both flags flip so later calls skip it.
        if (readyToLoad && !loaded && isVisibleToUser) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            loaded = true;
            readyToLoad = false;
        }
    }

    //ErrorView
    private void showError(int msg, int icon, boolean reloadable) {
        // Content is set on every call; the stub is inflated only on the first call.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // ViewStub.inflate can succeed only once, so the inflated view is kept and later
            // errors only make it visible.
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
        // The listener is replaced each time the button is shown; a tap shows the spinner and runs
        // the same refresh as pull-to-refresh.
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
        // Does nothing if no error has been shown yet, since the stub is still uninflated.
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    //解除绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The inflated placeholder belonged to the destroyed view, so it is dropped before the bus
        // unregister that pairs with onCreateView.
        errorView = null;
        EventBus.getInstance().unregister(this);
    }
}
