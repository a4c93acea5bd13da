/*
 * Shows a paged, swipe-to-refresh list of thread rows for the uid given to newInstance, fetched
 * through ProfileListRequest and drawn by ThreadListAdapter over the threads list. onCreateView
 * binds the views and arms a one-shot lazy load. lazyLoad calls onRefresh, which resets page to 1
 * and calls loadThreads. The subscriber fills the adapter and, after a full page, installs a
 * load-more listener that increments page and calls loadThreads again. The page and hasMore fields
 * are shared by all these callbacks, and showError reuses one inflated error view for the network,
 * empty and not-logged-in states.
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

public class UserLikeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private AppCompatActivity activity;

    /**
     * This is the backing list handed to the adapter in onCreateView; rows change only through
     * adapter.add and adapter.clear.
     */
    private List<Viewthreadlist> threads = new ArrayList<>();
    private ThreadListAdapter adapter;
    private View errorView;
    /**
     * The page number is sent with each request and starts at 1. onRefresh resets it, load-more
     * increments it, and a failed request rolls it back.
     */
    private int page = 1;
    private int uid;
    /**
     * hasMore is true when the last response had count equal to tpp, which is taken to mean
     * another page may exist.
     */
    private boolean hasMore;
    private boolean isProfile;

    /**
     * onCreateView sets pendingLoad, and the first lazyLoad that passes its checks clears it.
     * loadStarted is never reset once set, so lazyLoad starts at most one load per instance.
     */
    private boolean pendingLoad;
    private boolean loadStarted;

    public static UserLikeFragment newInstance(int uid, boolean isProfile) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putBoolean("isProfile", isProfile);
        UserLikeFragment fragment = new UserLikeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);

        // If an argument is missing, uid falls back to 0 and isProfile to false.
        uid = getArguments().getInt("uid", 0);
        isProfile = getArguments().getBoolean("isProfile", false);
        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置下滑线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(), mLayoutManager.getOrientation(), true, false));
        adapter = new ThreadListAdapter(getContext(), R.layout.item_viewthread, threads);
        mRecyclerView.setAdapter(adapter);

        // Setting pendingLoad before calling lazyLoad lets the load start now if the checks
        // already pass, or on a later lazyLoad call.
        pendingLoad = true;
        lazyLoad();
        return view;
    }

    private void loadThreads(){
        // The request is built with the current page and uid, and the subscription it returns goes
        // to addSubscription.
        addSubscription(new ProfileListRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleData((UserthreadData) o);
            }

            @Override
            public void onCompleted() {
                // In Rx, onCompleted follows onNext, so hasMore already describes the page just
                // received.
                if (hasMore) setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // This undoes the load-more increment so a retry asks for the same page; page 1
                // stays at 1.
                if (page > 1) page--;
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            public void handleData(UserthreadData data) {

                // A uid of 0 from AppUtils shows the not-logged-in message, and the response data
                // is ignored.
                if (AppUtils.getUid(activity)==0) {
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                } else {
                    // Only an empty first page shows the no-posts message. An empty later page
                    // takes the else branch, where hasMore becomes false unless tpp is also 0.
                    if (data.count == 0 && page == 1) {
                        showError(R.string.error_nopost, R.drawable.place_holder_thread, false);
                    } else {
                        hideErrorView();
                        // A first page replaces the whole list, which covers both the initial load
                        // and a pull-to-refresh.
                        if (page == 1) adapter.clear();
                        hasMore = (data.count == data.tpp);
                        // Each page is inserted starting at (page - 1) * tpp; for example, page 3
                        // with tpp 20 fills positions 40 to 59.
                        int insertPosition = (page * data.tpp) - data.tpp;
                        for (UserthreadData.F f : data.data) {
                            adapter.add(insertPosition, new Viewthreadlist(
                                    f.lastpost,
                                    f.subject,
                                    f.tid,
                                    f.allreplies,
                                    f.views,
                                    f.recommend_add));
                            insertPosition++;
                        }
                    }

                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                }
            }
        }, page, uid, true, false).request());

        // The click listener is set again on every load. It reads the tid of the tapped row and
        // opens ViewthreadActivity with it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent i = new Intent(activity, ViewthreadActivity.class);
                i.putExtra("tid", adapter.getItem(position).getTid());
                startActivity(i);
            }
        });
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When there are no more pages, disabling load-more is posted so it runs after
                // this callback returns.
                if (!hasMore) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // After 1000 ms, this advances the page and loads it; handleData then inserts
                    // the new rows at that page's slot.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadThreads();
                            adapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * The stub is inflated once; every call sets the text, image and reload button.
     */
    private void showError(int msgId, int imgId, boolean canReload) {
        // A ViewStub can only be inflated once because it replaces itself in the layout, so later
        // calls reuse the view kept in errorView.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(msgId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgId);
        if (canReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        ((TextView) errorView.findViewById(R.id.error_reload)).setVisibility(View.VISIBLE);
        // The click listener is replaced on each call. Pressing reload shows the spinner and
        // reloads from page 1 through onRefresh.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // setRefreshing is posted through the view, so it runs from the view's message
                // queue after this click handler.
                mSwipeLayout.post(new Runnable() {
                    @Override public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }

    private void hideErrorView() {
        // If the stub was never inflated, there is nothing to hide.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // page is reset inside the delayed runnable, so the reset and the page-1 request happen
        // together 200 ms after the call.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                page = 1;
                loadThreads();
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        // All four conditions must hold: a load is armed, none has started, the page is visible or
        // isProfile is set, and the fragment is not hidden.
        if (pendingLoad && !loadStarted && (isVisibleToUser || isProfile) && !isHidden()){
            if (AppUtils.getUid(activity) > 0) {
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
                loadStarted = true;
            } else {
                showError(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            // pendingLoad is cleared in both branches, so a logged-out user sees the login message
            // once and gets no load until onCreateView arms it again.
            pendingLoad = false;
        }
    }
}
