/*
 * Shows the user's own paged list of lucky-post entries in a pull-to-refresh list. The first time
 * the fragment is visible, lazyLoad turns on the spinner and calls onRefresh, which resets
 * currentPage to 1 and calls loadList; handleData merges each response into the adapter at the
 * offset its page implies. When a response reports more than one page, loadMore installs a
 * listener that advances currentPage and calls loadList again until maxPage is reached. Errors and
 * empty results go to an error view inflated from a stub, which can offer a reload button that
 * restarts from page 1.
 */
package net.evlafen.app.fragment;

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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LuckypostAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Luckypostlist;
import net.evlafen.app.data.LuckypostData;
import net.evlafen.app.network.request.LuckypostListRequest;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.FindPostDialog;

public class LuckypostMyFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;

    /**
     * Set once the first refresh is started, so lazyLoad triggers at most one automatic load per
     * instance.
     */
    private boolean loaded;

    private View errorView;

    private AppCompatActivity activity;

    private LuckypostAdapter adapter;
    private List<Luckypostlist> luckypostList = new ArrayList<>();

    /**
     * Page count from the last non-empty response, capped at 20; it starts at 1, so no load-more
     * listener is installed before data arrives.
     */
    private int maxPage = 1;
    private int currentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);
        // The stub in the newly inflated layout has not been inflated yet, so any error view from
        // an earlier view is dropped and showError recreates it.
        errorView = null;

        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, linearLayoutManager.getOrientation()));

        adapter = new LuckypostAdapter(getContext(), R.layout.item_luckypost, luckypostList);
        mRecyclerView.setAdapter(adapter);


        return view;

    }

    private void loadList() {
        // Snapshot of the page this request asks for; handleData compares it with currentPage as
        // it stands when the response arrives.
        final int page = currentPage;
        addSubscription(new LuckypostListRequest(new Subscriber() {

            @Override
            public void onNext(Object listData) {

                handleData((LuckypostData) listData);

            }

            @Override
            public void onCompleted() {
                // Runs after handleData has had its chance to update maxPage, which only a
                // non-empty response changes; with a single page no load-more listener is
                // installed.
                if(maxPage>1)
                    loadMore();
            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            public void handleData(LuckypostData result) {
                // A later page that arrives after a refresh has reset the paging is ignored.
                if (page > currentPage) return;
                // An empty first page clears the list and shows the no-data placeholder; an empty
                // later page keeps the rows already listed.
                if (result.list.isEmpty()) {
                    if (page == 1) {
                        adapter.clear();
                        showError(R.string.luckypost_nodata, R.drawable.place_holder_common, false);
                    }
                } else {
                    hideErrorView();
                    if(page == 1) adapter.clear();
                    // Rows go in at (page - 1) * tpp, the index of the page's first row: with page
                    // 3 and tpp 20, i starts at 40 and each item takes the next index.
                    int i = page * result.tpp - result.tpp ;
                    for(LuckypostData.LuckypostItem item : result.list) {
                        adapter.add(i++, new Luckypostlist(item.tid, item.pid, item.uid, item.credits, item.anonymous, item.dateline, item.username, item.event));
                    }
                    // Caps paging at 20 pages: a reported maxpage of 35 gives 20, and a maxpage of
                    // 5 gives 5.
                    maxPage = (result.maxpage <= 20) ? result.maxpage : 20;
                }

                // Reached for both empty and non-empty results, but not for a discarded stale
                // page, which returns before this.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);

            }

        }, currentPage, "my").subscribe());

        // Set again on every loadList call, replacing the previous listener; a tap opens a
        // FindPostDialog for the tapped row's tid and pid and hands its lookup to addSubscription.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                FindPostDialog finddialog = new FindPostDialog(activity, adapter.getItem(position).getTid(), adapter.getItem(position).getPid());
                addSubscription(finddialog.find());
            }
        });

    }

    private void loadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {

            @Override
            public void onLoadMore() {

                // With maxPage 3, a call made while currentPage is 3 ends paging; while it is 2,
                // the else branch loads page 3.
                if (currentPage >= maxPage) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setHasMore(false);
                        }
                    });
                }
                else {
                    // After a 1000 ms delay the page number is advanced before loadList, so the
                    // request and its page snapshot both use the new page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentPage++;
                            loadList();
                            adapter.setHasMore(true);
                        }
                    }, 1000);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // After a 200 ms delay paging restarts at page 1, which makes handleData clear the adapter
        // before it adds the fresh rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                loadList();
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        if(!loaded && isVisibleToUser) {
            mSwipeLayout.post(new Runnable() {

                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            loaded = true;
        }
    }

    /**
     * 显示错误提示
     */
    private void showError(int resText, int resImg, boolean showReloadBtn) {
        // An already-inflated error view is reused; its text, image and reload button are set
        // again on every call.
        if (errorView == null) {
            errorView = stub_error.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(resText);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(resImg);

        if (showReloadBtn) showReloadButton();
        else hideReloadButton();
    }

    /**
     * 隐藏重新加载按钮
     */
    private void hideReloadButton() {
        // Needs errorView already inflated; both button helpers are only called from showError
        // after that is ensured.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * 显示重新加载按钮
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The click listener is set again on each show; a tap turns on the spinner and restarts
        // loading from page 1 through onRefresh.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 刷新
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


    /**
     * 隐藏错误提示
     */
    private void hideErrorView() {
        // errorView stays null until the first error, so a first load that succeeds has nothing to
        // hide.
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

}
