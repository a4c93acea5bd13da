/*
 * Shows a paged notice list with pull-to-refresh, loaded lazily the first time the page is shown.
 * The first visibility change, a swipe, the reload button and a type-3 ScrollToTopEvent at the top
 * all go through onRefresh, which resets page to 1 and calls requestNotices. requestNotices
 * fetches the current page, writes it into the adapter at that page's offset and posts a
 * NoticeCountEvent. On completion it arms a load-more listener that raises page until maxPage,
 * which is capped at 20. Item clicks choose a target by from_idtype. The fragment is registered on
 * EventBus from onCreateView until onDestroyView, and a LoginEvent after the first load makes the
 * next visible change refresh again.
 */
package net.evlafen.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import com.squareup.otto.Subscribe;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.NoticeAdapter;
import net.evlafen.app.api.request.NoticeRequest;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Noticelist;
import net.evlafen.app.event.LoginEvent;
import net.evlafen.app.event.NoticeCountEvent;
import net.evlafen.app.event.ScrollToTopEvent;
import net.evlafen.app.data.NoticeData;
import net.evlafen.app.ui.CollectionViewActivity;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.FaqActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostDialog;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.dialogfragment.LearnLessonCommentFragment;
import net.evlafen.app.widget.dialogfragment.PreplyFragment;
import net.evlafen.app.widget.dialogfragment.RosettaCommentFragment;

/**
 * 消息提醒
 */
public class MyNoticeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {

    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;
    /**
     * Stays null until the first showError inflates stub_error.
     */
    private View errorView;

    /**
     * Holds the host activity of this instance; it is reassigned in each onCreateView.
     */
    @SuppressLint("StaticFieldLeak")
    private AppCompatActivity activity;
    /**
     * Read from the "isActivity" argument; when true, LoginEvent never sets needsRefresh.
     */
    private boolean fromActivity;

    private NoticeAdapter adapter;
    /**
     * This list is passed to the NoticeAdapter constructor.
     */
    private List<Noticelist> notices = new ArrayList<>();
    /**
     * page is 1-based and is the page the next request asks for; maxPage comes from the last
     * response, capped at 20.
     */
    private int page = 1,maxPage = 1;

    private LazyLoadHelper lazyLoader;
    /**
     * Set by onLoginEvent; makes onVisibleToUserChanged load again even though loaded is true.
     */
    private boolean needsRefresh;
    private boolean loaded;
    /**
     * Kept current by the scroll listener; onRefreshEvent uses it to choose between scrolling up
     * and refreshing.
     */
    private boolean atTop = true;

    /**
     * The flag is stored under "isActivity", the key onCreateView reads back with a default of
     * false.
     */
    public static MyNoticeFragment newInstance(boolean isActivity) {
        Bundle bl = new Bundle();
        bl.putBoolean("isActivity",isActivity);
        MyNoticeFragment fragment = new MyNoticeFragment();
        fragment.setArguments(bl);
        return fragment;
    }

    public MyNoticeFragment() {
        // Created in the constructor, so setUserVisibleHint can forward to it even when that call
        // arrives before onCreateView.
        lazyLoader = new LazyLoadHelper(this, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoader.activityCreated();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        // Fields must be bound here, before any of the listener setup below uses mSwipeLayout or
        // mRecyclerView.
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView.
        EventBus.getInstance().register(this);

        fromActivity = getArguments().getBoolean("isActivity", false);
        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), manager.getOrientation(), true, false));
        adapter = new NoticeAdapter(getContext(), R.layout.item_notice, notices);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list cannot move further up,
                // meaning the first row is fully shown.
                if (mRecyclerView.canScrollVertically(-1)){
                    atTop = false;
                } else {
                    atTop = true;
                }
            }
        });

        return rootView;
    }

    private void requestNotices() {
        // Requests the current value of page. The item click listener below is set again on every
        // call.
        subscribe(new NoticeRequest(new Subscriber() {
            @Override
            public void onNext(Object object) {
                handleData((NoticeData) object);
            }
            @Override
            public void onCompleted() {
                // Runs after every page, so the load-more listener is replaced each time. Its
                // handler decides whether paging continues.
                if (maxPage > 1) {
                    loadNextPage();
                }
            }
            @Override
            public void onError(Throwable e) {
                // The error view takes this text and the reload button (see showError).
                if (page > 1) {
                    page = page - 1;
                }
                showError(R.string.error_network, R.drawable.place_holder_neterror,true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);

            }
            public void handleData(NoticeData data) {
                // Only a load of page 1 clears the adapter, so a refresh replaces the rows while
                // later pages add to them.
                if (page == 1) {
                    adapter.clear();
                }
                // An empty result shows the empty-notice placeholder with no reload button, and
                // leaves maxPage unchanged.
                if (data.count == 0) {
                    showError(R.string.error_notice, R.drawable.place_holder_notice,false);
                } else {
                    hideErrorView();
                    // 最多加载20页
                    maxPage = data.maxpage > 20 ? 20 : data.maxpage;
                    // The offset is (page - 1) * perpage. With perpage 20, page 3 inserts at
                    // positions 40 through 59, so the earlier pages must already be in the
                    // adapter.
                    int index = page*data.perpage-data.perpage;
                    for (NoticeData.NoticeItem item : data.list) {
                        adapter.add(index, new Noticelist(item.from_idtype, item.omessage, item.message,item.dateline,item.pid,item.tid,item.isnew));
                        index++;
                    }
                }
                // Posted for empty and non-empty results alike, carrying the unread notice and
                // message counts.
                EventBus.getInstance().post(new NoticeCountEvent(data.newnoticenum, true, data.newpmnum));
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, page).build());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Any from_idtype that matches none of the strings below, including null, falls
                // through to FindPostDialog.
                String type = adapter.getItem(position).getFrom_idtype();
                // For "doid", pid is sent as "uid" and tid as "doid".
                if (TextUtils.equals(type,"doid")){
                    Intent intent = new Intent(activity, EngramDetailActivity.class);
                    intent.putExtra("uid", adapter.getItem(position).getPid());
                    intent.putExtra("doid", adapter.getItem(position).getTid());
                    startActivity(intent);
                } else if (TextUtils.equals(type,"collectionupdate")) {
                    Intent intent = new Intent(activity, CollectionViewActivity.class);
                    intent.putExtra("ctid", adapter.getItem(position).getTid());
                    startActivity(intent);
                } else if (TextUtils.equals(type,"rosettacomment")) {
                    new RosettaCommentFragment();
                    RosettaCommentFragment rosettaCommentFragment = RosettaCommentFragment.newInstance(0, "无", "无", "无", adapter.getItem(position).getTid(), adapter.getItem(position).getPid(), 0);
                    rosettaCommentFragment.show(activity.getSupportFragmentManager(), "rosetta_comment_view");
                } else if (TextUtils.equals(type,"learncomment")) {
                    new LearnLessonCommentFragment();
                    LearnLessonCommentFragment learnLessonCommentFragment = LearnLessonCommentFragment.newInstance(adapter.getItem(position).getTid(), adapter.getItem(position).getPid(), true);
                    learnLessonCommentFragment.show(activity.getSupportFragmentManager(), "lessoncomment");
                } else if (TextUtils.equals(type,"pcomment")) {
                    new PreplyFragment();
                    PreplyFragment preplyFragment = PreplyFragment.newInstance(adapter.getItem(position).getTid(), adapter.getItem(position).getPid(), true);
                    preplyFragment.show(activity.getSupportFragmentManager(), "preply");
                } else if (TextUtils.equals(type,"pokequery") || TextUtils.equals(type,"friendrequest")) {
                    Intent intent = new Intent(activity,UserProfileActivity.class);
                    intent.putExtra("uid", adapter.getItem(position).getTid());
                    startActivity(intent);
                } else if (TextUtils.equals(type,"welcomemsg") || TextUtils.equals(type,"other") || TextUtils.equals(type,"wkpost") || TextUtils.equals(type,"newreport") || TextUtils.equals(type,"sendnotice")) {
                    adapter.getItem(position).setIsnew(0);
                    adapter.d(position);
                    return;
                } else if (TextUtils.equals(type,"changeusergroup")) {
                    Intent intent = new Intent(activity, FaqActivity.class);
                    intent.putExtra("groupid", AppUtils.getGroupId(activity));
                    startActivity(intent);
                } else {
                    // Passes tid and pid to FindPostDialog and starts the Intent it builds.
                    FindPostDialog findPostDialog = new FindPostDialog(activity,adapter.getItem(position).getTid(), adapter.getItem(position).getPid());
                    startActivity(findPostDialog.build());
                }
                // Every branch that navigates also marks the item read and calls adapter.d on its
                // position.
                adapter.getItem(position).setIsnew(0);
                adapter.d(position);
            }
        });
    }

    /**
     * Replaces the adapter's load-more listener. Once page reaches maxPage, load-more is switched
     * off; otherwise page goes up by 1 after one second. For example, with maxPage 3 and page 3,
     * load-more is disabled.
     */
    private void loadNextPage() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (page >= maxPage ) {
                    // A Handler made without arguments uses the calling thread's looper, so the
                    // change runs on a later pass of that loop.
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
                            page = page + 1;
                            requestNotices();
                            adapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe gesture, the reload button, onRefreshEvent and onVisibleToUserChanged all call
        // this; 200 ms later it loads page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                requestNotices();
            }
        }, 200);
    }

    /**
     * Text, image and reload button are set on every call; the view is inflated on first use.
     */
    private void showError(int text, int imageView, boolean doReload){
        // A ViewStub can inflate only once, so later calls reuse errorView and only make it
        // visible.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageView);
        if (doReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        // Needs errorView to be non-null; it is called only from showError, after inflation.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh indicator is turned on through a post on mSwipeLayout, and onRefresh
                // then starts loading page 1.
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

    // 隐藏错误视图
    private void hideErrorView(){
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Does nothing before the first load or when fromActivity is true. A logged-out event sets
        // needsRefresh back to false.
        if (loaded && !fromActivity) {
            needsRefresh = event.isLoggedIn();
        }
    }

    @Subscribe
    public void onRefreshEvent(ScrollToTopEvent event) {
        // Only type 3 concerns this fragment, and only while lazyLoader reports it visible.
        if (event.getType() != 3) {
            return;
        }
        if (lazyLoader.isVisibleToUser()) {
            // If the list is scrolled down, the first event scrolls it to the top; a second event
            // at the top refreshes.
            if (!atTop){
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops Otto from delivering events to this fragment once its views are gone.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void ac() {
        super.ac();
        // Calls super first, then lazyLoader.pause().
        lazyLoader.pause();
    }

    @Override
    public void ad() {
        super.ad();
        // Calls super first, then lazyLoader.resume().
        lazyLoader.resume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint reaches Fragment first and is then passed to lazyLoader, which keeps the
        // visibility state.
        lazyLoader.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setWaitingShowToUser(boolean isVisible) {
        lazyLoader.setWaitingShowToUser(isVisible);
    }

    @Override
    public boolean isWaitingShowToUser() {
        return lazyLoader.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return lazyLoader.isVisibleToUser();
    }

    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        // Calls Fragment's version directly, skipping this class's override, so lazyLoader can set
        // the hint without its own setter being called again.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisible, boolean islazyLoaded) {
        // First call: loaded and needsRefresh are both false, so it refreshes whatever isVisible
        // says. Later calls return unless needsRefresh is set. With needsRefresh set, a hidden
        // change keeps the flag and a visible change refreshes.
        if ((!needsRefresh && loaded) || (needsRefresh && !isVisible)) {
            return;
        }
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();
        // Both flags change right after the load starts, not when it succeeds, so a failed first
        // load is not retried here.
        loaded = true;
        needsRefresh = false;
    }
}
