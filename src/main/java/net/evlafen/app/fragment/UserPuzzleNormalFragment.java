/*
 * Lists one user's normal puzzles in a paged list with pull-to-refresh. onCreateView sets up the
 * list and an adapter over dataList, marks a load as pending and calls lazyLoad, which starts the
 * first refresh once if a user is logged in. onRefresh resets to page 1, and loadData requests
 * currentPage through UserActivityApi, then either places the items at that page's position or
 * shows the error stub. When the response reports more than one page, the adapter's load-more
 * callback moves currentPage forward until maxPage and calls loadData again.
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

public class UserPuzzleNormalFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;

    private int uid;
    private UserPuzzleAdapter adapter;
    private View errorView;
    private List<Userpuzzlelist> dataList = new ArrayList<>();
    /**
     * One-based number of the page last requested. onRefresh resets it to 1 and load more
     * increments it.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest response. Load more stops once currentPage reaches it.
     */
    private int maxPage = 1;
    private AppCompatActivity activity;
    /**
     * Set in onCreateView and cleared after the first lazyLoad attempt that passes its checks,
     * whether or not that attempt loads.
     */
    private boolean pendingLoad;
    /**
     * Set once a refresh has started, so lazyLoad never loads twice.
     */
    private boolean loaded;
    /**
     * When set, lazyLoad may load even while isVisibleToUser is false.
     */
    private boolean isProfile;

    public static UserPuzzleNormalFragment newInstance(int uid, boolean profile) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putBoolean("isProfile", profile);
        UserPuzzleNormalFragment fragment = new UserPuzzleNormalFragment();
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
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), mLinearLayoutManager.getOrientation()));
        adapter = new UserPuzzleAdapter(getContext(), R.layout.item_userpuzzle, dataList);
        mRecyclerView.setAdapter(adapter);
        pendingLoad = true;
        lazyLoad();
        return view;

    }

    /**
     * Each call sends one request for currentPage and registers its subscription with
     * addSubscription. It also sets the item click listener, which opens ViewthreadActivity with
     * the tapped item's tid.
     */
    private void loadData() {
        addSubscription(new UserActivityApi(new Subscriber<UserPuzzleData>() {
            @Override
            public void onNext(UserPuzzleData data) {
                // A count of 0 shows the no-data message without a retry button. maxPage and the
                // swipe state are still updated below.
                if (data.count == 0) {
                    showError(R.string.error_ypuzzlenodata, R.drawable.place_holder_thread, false);
                } else {
                    hideErrorView();
                    // A page-1 response replaces the whole list, while later pages add to it.
                    if (currentPage == 1) adapter.clearAll();
                    // list position of the first item of this page
                    int startpos = (currentPage * data.perpage) - data.perpage;
                    // For example, with perpage 20, page 3 starts at 3*20-20 = 40, so the items go
                    // to positions 40, 41 and so on. Because positions come from the page number
                    // alone, each earlier page must have added exactly perpage items.
                    for (UserPuzzleData.F item : data.data) {
                        adapter.addItem(startpos, new Userpuzzlelist(item.subject, item.tid, item.fid, item.sortid, item.image, item.message));
                        startpos++;
                    }
                }
                // maxPage is taken from every response, even a no-data one, so onCompleted acts on
                // the latest value.
                maxPage = data.maxpage;
                adapter.loadMoreComplete();
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // Load more is set up only when more than one page exists. With a maxpage of 1,
                // the list never asks for page 2.
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // A failed page ends paging; the reload button or a pull starts again from page 1.
                adapter.loadMoreEnd(false);
                // The network error shows the retry button, which refreshes from page 1.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, currentPage, uid, "normal").getSubscription());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", adapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * This runs after each completed response while maxPage is above 1, so the listener is set
     * again each time. It reads currentPage and maxPage when it fires, not when it is set.
     */
    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With maxPage 3 and currentPage 3, load more is turned off. With currentPage 2,
                // the callback waits one second, moves to page 3 and calls loadData.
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
                            loadData();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * errorText and imgRes are resource ids. retry decides whether the reload button is shown.
     */
    private void showError(int errorText, int imgRes, boolean retry){
        // The stub can be inflated only once; later calls reuse the view and set its text, image
        // and retry state again.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        TextView tv = errorView.findViewById(R.id.error_text);
        tv.setText(errorText);
        ImageView imgView = errorView.findViewById(R.id.error_img);
        imgView.setImageResource(imgRes);
        if (retry) {
            showErrorReload();
        } else {
            hideErrorReload();
        }
    }

    private void hideErrorReload() {
        TextView tv = errorView.findViewById(R.id.error_reload);
        tv.setVisibility(View.GONE);
    }

    /**
     * The click listener is set again on every call. A click posts the spinner to the swipe
     * layout's queue and then refreshes from page 1.
     */
    private void showErrorReload() {
        final TextView tv = errorView.findViewById(R.id.error_reload);
        tv.setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeLayout.post(new Runnable() {
                    @Override public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }

    /**
     * Does nothing until the stub has been inflated, because errorView stays null until then.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * After 200 ms, currentPage is reset to 1 inside the delayed task, so the page-1 response
     * clears the adapter before refilling it.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                loadData();
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once: when the load is pending, the fragment is visible (or on a profile),
        // and isHidden() is false.
        if (pendingLoad && !loaded && (isVisibleToUser || isProfile) && !isHidden()) {
            // A uid of 0 or less shows the no-login message without a retry button and leaves
            // loaded false. pendingLoad is still cleared, so this fragment does not try to load
            // again on its own.
            int loginUid = AppUtils.getUid(activity);
            if (loginUid > 0) {
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
                loaded = true;
            } else {
                showError(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            pendingLoad = false;
        }
    }
}
