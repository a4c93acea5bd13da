/*
 * Shows one of two paged lists for the current user, chosen by the int argument given to
 * newInstance: type 1 lists threads and type 2 lists posts. Each type has its own adapter, page
 * counter and more-pages flag. onCreateView binds the views and picks the adapter, and lazyLoad
 * fetches the first page once the view exists and isVisibleToUser is true. Each load subscribes a
 * UserActivityApi request whose subscriber inserts items at their page offset and sets the
 * more-pages flag; on completion it installs a load-more listener that asks for the next page
 * after one second. An error stub shows the empty, network and logged-out states, and bus events
 * arrive only between onResume and onPause.
 */
package net.evlafen.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.UserActivityApi;
import net.evlafen.app.adapter.ViewPostlistAdapter;
import net.evlafen.app.adapter.ViewThreadlistAdapter;
import net.evlafen.app.event.PostDetailEvent;
import net.evlafen.app.event.LogoutEvent;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Viewpostlist;
import net.evlafen.app.bean.Viewthreadlist;
import net.evlafen.app.data.UserpostData;
import net.evlafen.app.data.UserthreadData;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.EventBus;

public class MypostFragment extends BaseLazyFragment {

    /**
     * Bundle key for the list type; onCreate reads it through getArguments, so instances must come
     * from newInstance.
     */
    public static final String PAGE_ARG = "ARG_PAGE";

    private ViewThreadlistAdapter threadAdapter;
    private ViewPostlistAdapter postAdapter;
    /**
     * 1 selects threads and 2 selects posts; any other value creates no adapter, so nothing loads
     * and the logout handler does nothing.
     */
    private int pageType;
    /**
     * Set each time a view is built and cleared once a load starts, so lazyLoad fetches the first
     * page at most once per created view.
     */
    private boolean viewCreated;
    private Activity activity;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private View errorView;

    private List<Viewthreadlist> threads = new ArrayList<>();
    private List<Viewpostlist> posts = new ArrayList<>();

    /**
     * Last page requested for each list. It counts from 1 and is stepped back by one when a later
     * page fails.
     */
    private int threadPage = 1;
    private int postPage = 1;

    /**
     * True when the last page received was full, which is taken to mean another page may exist;
     * load-more reads the flag before and after its delay.
     */
    private boolean hasMoreThreads;
    private boolean hasMorePosts;

    public static MypostFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PAGE_ARG, type);
        MypostFragment fragment = new MypostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt(PAGE_ARG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_viewpost, container, false);
        ButterKnife.bind(this, contentView);
        activity = getActivity();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BaseApplication.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), mLayoutManager.getOrientation()));

        // One adapter is made per view, over the fragment's own list; every later load, click
        // handler and logout reset uses that same adapter.
        switch (pageType) {
            case 1:
                threadAdapter = new ViewThreadlistAdapter(BaseApplication.getContext(), R.layout.item_viewthread, threads);
                mRecyclerView.setAdapter(threadAdapter);
                break;
            case 2:
                postAdapter = new ViewPostlistAdapter(BaseApplication.getContext(), R.layout.item_viewpost, posts);
                mRecyclerView.setAdapter(postAdapter);
                break;
        }

        // Setting the flag before calling lazyLoad lets this call load at once if isVisibleToUser
        // is already true; otherwise the flag stays set for a later lazyLoad call.
        viewCreated = true;
        lazyLoad();
        return contentView;
    }

    @Override
    protected void lazyLoad() {
        if (viewCreated && isVisibleToUser) {
            loadFirstPage();
            // Cleared only inside the branch, so a call while hidden keeps the load pending.
            viewCreated = false;
        }
    }

    /**
     * Resets the list's page counter to 1 and clears its adapter before requesting, so a reload
     * replaces the list instead of adding to it.
     */
    private void loadFirstPage() {
        switch (pageType) {
            case 1:
                threadPage = 1;
                threadAdapter.clearAll();
                loadThreads(threadPage);
                break;
            case 2:
                postPage = 1;
                postAdapter.clearAll();
                loadPosts(postPage);
                break;
        }
    }

    /**
     * Requests one page of the user's threads. page decides where the results go in the adapter
     * and what threadPage rolls back to on error. The item click listener is set again on every
     * call, with the same behavior each time.
     */
    void loadThreads(final int page) {

        Subscriber subscriber = new Subscriber() {

            @Override
            public void onNext(Object o) {
                onResult((UserthreadData) o);
            }

            public void onResult(UserthreadData data) {
                // An empty first page shows the no-post placeholder. An empty later page falls to
                // the else branch, which clears hasMoreThreads and, when data.data is empty, adds
                // nothing.
                if (data.count == 0 && page == 1) {
                    showError(R.string.error_nopost, R.drawable.place_holder_read);
                } else {
                    // A full page means more may follow: a count of 20 with tpp 20 sets the flag,
                    // and a count of 13 clears it.
                    hasMoreThreads = data.count == data.tpp;
                    // Items start at the page's offset: page 3 with tpp 20 gives 3*20-20 = 40, so
                    // they follow the 40 items of pages 1 and 2.
                    int itemPosition = (page * data.tpp) - data.tpp;
                    for (UserthreadData.F t : data.data) {
                        threadAdapter.addItem(itemPosition, new Viewthreadlist(t.lastpost, t.subject, t.tid, t.allreplies, t.views, t.recommend_add, t.typeid));
                        itemPosition++;
                    }
                }
            }

            @Override
            public void onCompleted() {
                // The load-more listener is installed only after a full page, and it is installed
                // again after each later full page.
                if (hasMoreThreads)
                    setupThreadLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // Stepping back means the next load-more asks for the failed page again: if page 3
                // fails, threadPage becomes 2, and the next increment requests 3.
                if (page > 1) threadPage = page - 1;
                showError(R.string.error_network, R.drawable.place_holder_network_error);
            }
        };

        addSubscription(new UserActivityApi(subscriber, page, BaseApplication.getUid(), true).getSubscription());

        threadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", threadAdapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * Installs the adapter's load-more callback. When hasMoreThreads is false, it posts the
     * disable through a Handler so that it runs after the current callback returns. Otherwise it
     * waits one second, then requests the next page.
     */
    void setupThreadLoadMore() {
        threadAdapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!hasMoreThreads) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            threadAdapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Checked again because onLogoutEvent can clear the flag during the
                            // one-second wait.
                            if (!hasMoreThreads) return;
                            // threadPage moves forward before the request, and loadThreads'
                            // onError moves it back if that page fails.
                            threadPage++;
                            loadThreads(threadPage);
                            threadAdapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Same flow as loadThreads for the post list, using postPage, hasMorePosts and postAdapter.
     * Each item also carries a pid, but a click still opens ViewthreadActivity by tid.
     */
    void loadPosts(final int page) {

        Subscriber subscriber = new Subscriber() {

            @Override
            public void onNext(Object o) {
                onResult((UserpostData) o);
            }

            public void onResult(UserpostData data) {
                if (data.count == 0 && page == 1) {
                    showError(R.string.error_nopost, R.drawable.place_holder_read);
                } else {
                    // As with threads, a count equal to tpp marks that more posts may follow.
                    hasMorePosts = data.count == data.tpp;
                    // Offset example: page 2 with tpp 10 gives 2*10-10 = 10, placing the items
                    // after page 1.
                    int itemPosition = (page * data.tpp) - data.tpp;
                    for (UserpostData.F t : data.data) {
                        postAdapter.addItem(itemPosition, new Viewpostlist(t.author, t.subject, t.tid, t.pid, t.allreplies, t.views, t.posts));
                        itemPosition++;
                    }
                }
            }

            @Override
            public void onCompleted() {
                if (hasMorePosts)
                    setupPostLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // If page 4 fails, postPage becomes 3, so the next load-more retries page 4.
                if (page > 1) postPage = page - 1;
                showError(R.string.error_network, R.drawable.place_holder_network_error);
            }
        };

        // This uses the UserActivityApi overload without the trailing boolean. The threads list
        // passes true instead.
        addSubscription(new UserActivityApi(subscriber, page, BaseApplication.getUid()).getSubscription());

        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", postAdapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts version of setupThreadLoadMore. It disables load-more when hasMorePosts is false;
     * otherwise, after one second and only if the flag still holds, it requests postPage + 1.
     */
    void setupPostLoadMore() {
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!hasMorePosts) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            postAdapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!hasMorePosts) return;
                            postPage++;
                            loadPosts(postPage);
                            postAdapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * The stub can be inflated only once, so the view is kept and reused afterwards. Text and
     * image are set on every call.
     */
    private void showError(int msgRes, int imgRes) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        TextView errorTxt = (TextView) errorView.findViewById(R.id.error_text);
        ImageView errorImg = (ImageView) errorView.findViewById(R.id.error_img);
        errorTxt.setText(msgRes);
        errorImg.setImageResource(imgRes);
    }

    /**
     * Does nothing before the stub has first been inflated, since there is no view to hide yet.
     */
    private void hideError() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    /**
     * Hides any error and, when the event reports a new login, reloads from page 1, which clears
     * the adapter first.
     */
    @Subscribe
    public void onRefreshEvent(PostDetailEvent event) {
        hideError();
        if (event.isNewLogin()) loadFirstPage();
    }

    /**
     * Clears the more-pages flag first, so a delayed load-more still waiting returns without
     * requesting. It then shows the not-logged-in placeholder and empties the list.
     */
    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        switch (pageType) {
            case 1:
                hasMoreThreads = false;
                showError(R.string.error_nologin, R.drawable.place_holder_followee_dynamic);
                threadAdapter.clearAll();
                break;
            case 2:
                hasMorePosts = false;
                showError(R.string.error_nologin, R.drawable.place_holder_followee_dynamic);
                postAdapter.clearAll();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits both bus handlers to the time the
        // fragment is resumed.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }
}
