/*
 * Shows a paged list of one user's "special" puzzle entries in a pull-to-refresh RecyclerView,
 * with a single lazy first load. onCreateView binds the views and builds the adapter, then calls
 * lazyLoad, which starts a load only when the fragment may show and a user is logged in. onRefresh
 * resets to page 1 and calls loadPuzzles. Its subscriber fills the adapter, records maxPage and,
 * on completion, installs the load-more listener that advances page. Empty or failed results show
 * an error view inflated from the stub, and the network-error version has a reload button that
 * re-runs onRefresh.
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
import net.evlafen.app.adapter.UserPuzzleAdapter;
import net.evlafen.app.api.model.UserActivityApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Userpuzzlelist;
import net.evlafen.app.data.UserPuzzleData;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;

public class UserPuzzleSpecialFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private int uid;
    private boolean isProfile;
    /**
     * Set in onCreateView and cleared by the first lazyLoad call that passes its checks, whether
     * or not that call loads.
     */
    private boolean pendingLoad;
    /**
     * True once lazyLoad has started a load, and it blocks further lazy loads for this instance.
     */
    private boolean requested;
    private AppCompatActivity activity;
    private View errorView;
    private List<Userpuzzlelist> puzzles = new ArrayList<>();
    private UserPuzzleAdapter adapter;
    /**
     * One-based page being requested; onRefresh resets it to 1 and the load-more listener
     * increments it.
     */
    private int page = 1;
    /**
     * Page count from the latest response; load-more stops once page reaches it.
     */
    private int maxPage = 1;


    public static UserPuzzleSpecialFragment newInstance(int userid, boolean isProfile) {
        Bundle args = new Bundle();
        args.putInt("uid", userid);
        args.putBoolean("isProfile", isProfile);
        UserPuzzleSpecialFragment fragment = new UserPuzzleSpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);

        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance; absent keys fall back to uid 0 and isProfile false.
        uid = getArguments().getInt("uid", 0);
        isProfile = getArguments().getBoolean("isProfile", false);
        activity = (AppCompatActivity) getActivity();
        // 下拉刷新
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        // 适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager.getOrientation()));
        adapter = new UserPuzzleAdapter(getContext(), R.layout.item_userpuzzle, puzzles);
        mRecyclerView.setAdapter(adapter);

        // The flag must be set before lazyLoad runs, because lazyLoad does nothing without it.
        pendingLoad = true;
        lazyLoad();

        return view;
    }

    private void loadPuzzles() {
        // Requests the current page of this uid's "special" entries, and addSubscription registers
        // the returned subscription.
        addSubscription(new UserActivityApi(new Subscriber() {
            @Override
            public void onCompleted() {
                // Load-more is wired only after a completed response reports more than one page,
                // so a single-page result never gets the listener.
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // 发生错误
                MobclickAgent.reportError(activity, e);
                // A failed page ends paging; the reload button or a pull starts again from page 1.
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                // 下拉刷新
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                handleData((UserPuzzleData) o);
            }

            public void handleData(UserPuzzleData userpuzzledata) {
                // A zero count shows the no-data message without a reload button and adds no
                // items.
                if (userpuzzledata.count == 0) {
                    // 无数据
                    showError(R.string.error_ypuzzlenodata, R.drawable.place_holder_thread, false);
                } else {
                    hideError();
                    //添加主题到适配器
                    if (page == 1) {
                        adapter.clearAll();
                    }
                    // Items are placed at absolute positions starting at (page - 1) * perpage. For
                    // example, page 3 with perpage 10 starts at index 20, right after the first
                    // two pages.
                    int i = page * userpuzzledata.perpage - userpuzzledata.perpage;
                    for (UserPuzzleData.F article : userpuzzledata.data ) {
                        adapter.addItem(i, new Userpuzzlelist(article.subject, article.tid, article.fid, article.sortid, article.image, article.message));
                        i++;
                    }
                }
                // maxPage is taken from every response, including empty ones, and is read later by
                // onCompleted and onLoadMore.
                maxPage = userpuzzledata.maxpage;
                adapter.loadMoreComplete();
                // 下拉刷新
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, page, uid, "special").getSubscription());

        // The listener is set again on every load, and a tap opens ViewthreadActivity with the
        // tapped item's tid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                Userpuzzlelist puzzle = adapter.getItem(position);
                intent.putExtra("tid", puzzle.getTid());
                startActivity(intent);
            }
        });
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page >= maxPage means the last page is already in, for example page 4 with
                // maxpage 4.
                if (page >= maxPage) {
                    // 加载完全部数据
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // After a one-second delay, the runnable advances page and requests that page;
                    // page changes only inside this runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page ++;
                            loadPuzzles();
                        }
                    }, 1000);
                }

            }
        });
    }

    /**
     * The stub can be inflated only once; later calls show the existing view and update its text,
     * image and reload button.
     */
    private void showError(int res, int drawable, boolean reload) {
        if (errorView != null)
            errorView.setVisibility(View.VISIBLE);
        else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(res);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawable);
        if (reload) showReload(); else hideReload();
    }

    private void hideReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setRefreshing is posted to the view so the spinner turns on during a later UI
                // pass, and onRefresh then reloads from page 1.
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

    private void hideError() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadPuzzles();
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        // 视图就绪且可见时只加载一次
        if (pendingLoad && !requested && (isVisibleToUser || isProfile) && !isHidden()) {
            // Without a logged-in user, no request is made and the no-login message shows, while
            // requested stays false.
            if (AppUtils.getUid(activity) > 0) {
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
                requested = true;
            } else {
                showError(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            // pendingLoad is cleared in both branches, so each created view gets at most one lazy
            // attempt.
            pendingLoad = false;
        }

    }
}
