/*
 * Shows a paged, swipe-to-refresh list of post rows for the uid given to newInstance, loaded
 * through ProfileListRequest into ViewpostListAdapter over the posts list. onCreateView binds the
 * views, resets the error view and arms a single lazy load. lazyLoad triggers onRefresh, which
 * sets page to 1 and calls loadPosts. Its subscriber fills the adapter and, after a full page,
 * installs a load-more listener that increments page and calls loadPosts again. The page and
 * hasMore fields are shared across these callbacks, and tapping a row opens a FindPostDialog for
 * that row's tid and pid.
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
import net.evlafen.app.adapter.ViewpostListAdapter;
import net.evlafen.app.network.request.ProfileListRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Viewpostlist;
import net.evlafen.app.data.UserpostData;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.DividerItemDecoration;
import net.evlafen.app.widget.FindPostDialog;

public class UserPostFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private AppCompatActivity activity;

    /**
     * Rows live in this list, which the adapter receives in onCreateView and changes through add
     * and clear.
     */
    private List<Viewpostlist> posts = new ArrayList<>();
    private ViewpostListAdapter adapter;
    private View errorView;
    /**
     * page starts at 1; onRefresh resets it, load-more advances it, and a failed request steps it
     * back.
     */
    private int page = 1;
    private int uid;
    /**
     * hasMore records whether the last response's count equalled tpp, meaning a further page may
     * exist.
     */
    private boolean hasMore;
    private boolean isProfile;

    /**
     * pendingLoad is armed by onCreateView and disarmed by the first lazyLoad that passes its
     * checks. loadStarted is never cleared once set, so at most one load starts from lazyLoad per
     * instance.
     */
    private boolean pendingLoad;
    private boolean loadStarted;

    public static UserPostFragment newInstance(int uid, boolean isProfile) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        bundle.putBoolean("isProfile", isProfile);
        UserPostFragment fragment = new UserPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);
        // A new layout has a fresh, uninflated stub, so the old error view is dropped and
        // showError inflates the new one.
        errorView = null;

        // Missing arguments give uid 0 and isProfile false.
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
        adapter = new ViewpostListAdapter(getContext(), R.layout.item_viewpost, posts);
        mRecyclerView.setAdapter(adapter);

        // Arming first lets lazyLoad start right away if its checks pass, or on a later call.
        pendingLoad = true;
        lazyLoad();
        return view;
    }

    private void loadPosts(){
        // This request, unlike the thread list, passes only the subscriber, page and uid.
        addSubscription(new ProfileListRequest(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleData((UserpostData) o);
            }

            @Override
            public void onCompleted() {
                // onCompleted comes after onNext in Rx, so hasMore is already set from this
                // response.
                if (hasMore) setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // A failed load-more steps page back so the next attempt repeats it; a failed
                // first page stays at 1.
                if (page > 1) page--;
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            public void handleData(UserpostData data) {

                // A uid of 0 from AppUtils means the not-logged-in message is shown and the data
                // is dropped.
                if (AppUtils.getUid(activity)==0) {
                    showError(R.string.error_nologin, R.drawable.place_holder_common, false);
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                } else {
                    // Only an empty page 1 shows the empty-list message; for an empty later page,
                    // hasMore turns false when tpp is nonzero.
                    if (data.count == 0 && page == 1) {
                        showError(R.string.error_nopost, R.drawable.place_holder_reply, false);
                    } else {
                        hideErrorView();
                        // Page 1 clears old rows before inserting, both on the first load and on a
                        // refresh.
                        if (page == 1) adapter.clear();
                        hasMore = (data.count == data.tpp);
                        // The insert start is (page - 1) * tpp; for example, page 2 with tpp 10
                        // places rows at 10 through 19.
                        int insertPosition = (page * data.tpp) - data.tpp;
                        for (UserpostData.F f : data.data) {
                            adapter.add(insertPosition, new Viewpostlist(
                                    f.author,
                                    f.subject,
                                    f.tid,
                                    f.pid,
                                    f.allreplies,
                                    f.views,
                                    f.posts));
                            insertPosition++;
                        }
                    }
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(true);
                }
            }
        }, page, uid).request());

        // The listener is installed again after each request. It builds a FindPostDialog from the
        // tapped row's tid and pid and starts the Intent returned by build().
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                FindPostDialog findPostDialog = new FindPostDialog(activity,
                        adapter.getItem(position).getTid(),
                        adapter.getItem(position).getPid());
                startActivity(findPostDialog.build());
            }
        });
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no further page, load-more is switched off in a posted runnable rather than
                // inside the adapter callback.
                if (!hasMore) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // After a 1000 ms delay, the page is advanced, fetched and load-more is
                    // re-enabled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadPosts();
                            adapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * The stub is inflated once; every call sets the message, image and reload choice.
     */
    private void showError(int msgId, int imgId, boolean canReload) {
        // A ViewStub inflates only once and then leaves the layout, so errorView keeps the result
        // for reuse.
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
        // The listener is replaced each time. A click posts the spinner and reloads page 1 through
        // onRefresh.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // setRefreshing is posted through the view's queue, so it runs after the click
                // handler returns.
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
        // If the error stub was never inflated, there is nothing to hide.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // page is reset inside the delayed runnable, so the page-1 reset and the request happen
        // together after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                page = 1;
                loadPosts();
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        // The load runs only when it is armed, not yet started, the page is visible or isProfile
        // is set, and the fragment is not hidden.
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
            // pendingLoad is disarmed whether or not a load began, so a logged-out user gets the
            // login message and no retry until onCreateView runs again.
            pendingLoad = false;
        }
    }
}
