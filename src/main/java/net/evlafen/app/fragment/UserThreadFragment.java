/*
 * Lists one user's threads page by page in a pull-to-refresh RecyclerView and opens a tapped
 * thread in ViewthreadActivity. onCreateView binds the views and builds the adapter, then lazyLoad
 * triggers the first refresh once per view when a user is logged in. onRefresh sets page to 1 and
 * calls loadThreads, which captures the requested page so that late responses for an outdated page
 * are dropped and a failed load-more can roll page back. hasMore is set from each response's size
 * and decides, on completion, whether the load-more listener is installed.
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
import net.evlafen.app.adapter.ThreadListAdapter;
import net.evlafen.app.network.request.ProfileListRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Viewthreadlist;
import net.evlafen.app.data.UserthreadData;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.DividerItemDecoration;

public class UserThreadFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private int uid;
    private boolean isProfile;
    /**
     * Armed in onCreateView and disarmed by the first lazyLoad call that passes its visibility
     * checks.
     */
    private boolean pendingLoad;
    /**
     * Set once lazyLoad has started a refresh, and it prevents any second lazy load.
     */
    private boolean requested;
    /**
     * True when the last page came back full, which is taken as a sign that another page exists.
     */
    private boolean hasMore;
    private AppCompatActivity activity;
    private View errorView;
    private List<Viewthreadlist> threads = new ArrayList<>();
    private ThreadListAdapter adapter;
    /**
     * One-based page currently wanted; onRefresh resets it and the load-more runnable increments
     * it.
     */
    private int page = 1;

    public static UserThreadFragment newInstance(int userid, boolean isProfile) {
        Bundle args = new Bundle();
        args.putInt("uid", userid);
        args.putBoolean("isProfile", isProfile);
        UserThreadFragment fragment = new UserThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);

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
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager.getOrientation(), true, false));
        adapter = new ThreadListAdapter(getContext(), R.layout.item_viewthread, threads);
        mRecyclerView.setAdapter(adapter);

        pendingLoad = true;
        lazyLoad();

        return view;
    }

    private void loadThreads() {
        // The page number is captured when the request is made, so the callbacks can tell whether
        // page has since moved on.
        final int reqPage = page;
        addSubscription(new ProfileListRequest(new Subscriber() {
            @Override
            public void onCompleted() {
                // The load-more listener is installed only after a completed response left hasMore
                // true.
                if (hasMore) {
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // 发生错误
                MobclickAgent.reportError(activity, e);
                // Rolls back only a load-more whose page is still current; page 3 failing sets
                // page to 2, so the next load-more asks for 3 again. A failed page 1, or one
                // overtaken by a refresh, leaves page alone.
                if (reqPage > 1 && reqPage == page) {
                    page = reqPage - 1;
                }
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                // 下拉刷新
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                handleData((UserthreadData) o);
            }

            public void handleData(UserthreadData threaddata) {
                // A response whose page no longer matches is dropped. For example, a refresh that
                // reset page to 1 while page 3 was in flight discards page 3's result.
                if (reqPage != page) {
                    return;
                }
                // The login is checked again on arrival, since the user may have logged out after
                // the request started.
                if (AppUtils.getUid(activity) == 0) {
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    // 下拉刷新
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                    return;
                }
                // An empty first page clears the list and ends paging. An empty later page falls
                // through to the else branch, where it adds nothing and, with a nonzero tpp, sets
                // hasMore to false.
                if (threaddata.count == 0 && page == 1) {
                    // 无数据
                    adapter.clear();
                    hasMore = false;
                    showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                } else {
                    hideError();
                    //添加主题到适配器
                    if (page == 1) {
                        adapter.clear();
                    }
                    // A full page means more may follow. With tpp 20, a count of 20 keeps paging
                    // and a count of 13 marks the last page.
                    hasMore = threaddata.count == threaddata.tpp;
                    // The insertion index starts at (page - 1) * tpp, so page 2 with tpp 20 begins
                    // at index 20.
                    int i = page * threaddata.tpp - threaddata.tpp;
                    for (UserthreadData.F article : threaddata.data) {
                        adapter.add(i, new Viewthreadlist(article.lastpost, article.subject, article.tid, article.allreplies, article.views, article.recommend_add));
                        i++;
                    }
                }
                // 下拉刷新
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, page, uid, true).getSubscription());

        // The listener is reassigned on each load, and it sends the tapped thread's tid to
        // ViewthreadActivity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                Viewthreadlist viewthreadlist = adapter.getItem(position);
                intent.putExtra("tid", viewthreadlist.getTid());
                startActivity(intent);
            }
        });
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!hasMore) {
                    // 加载完全部数据
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setHasMore(false);
                        }
                    });
                } else {
                    // After one second, the runnable advances page, sends the request and
                    // re-enables load-more for the next response.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page ++;
                            loadThreads();
                            adapter.setHasMore(true);
                        }
                    }, 1000);
                }

            }
        });
    }

    /**
     * The stub is inflated only the first time; later calls re-show that view and update its
     * text, image and reload button.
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
        ((TextView)errorView.findViewById(R.id.error_reload)).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is switched on through a posted runnable, so it appears during a
                // later UI pass, before the reload from page 1.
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
                loadThreads();
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        // 视图就绪且可见时只加载一次
        if (pendingLoad && !requested && (isVisibleToUser || isProfile) && !isHidden()) {
            // With no logged-in user, only the no-login message shows and requested stays false.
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
