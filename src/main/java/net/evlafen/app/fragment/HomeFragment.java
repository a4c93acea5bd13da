/*
 * Shows one of three lists in a tab, chosen by an integer page argument: 1 is paged news, 2 is
 * forums, 3 is activities. onCreateView binds the views, picks the matching adapter and calls
 * lazyLoad. lazyLoad loads only once the view is ready and the fragment is visible, turning on the
 * spinner and calling onRefresh. After a one-second delay, onRefresh hides any error and starts
 * the request for the page type. Each request's subscriber fills the adapter, or shows the error
 * stub, and then stops the spinner. currentPage is shared by the news loader, the load-more
 * listener and the refresh path, which resets it to 1.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import reactive.ResultSubscriber;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.request.ActivitiesRequest;
import net.evlafen.app.api.request.ForumRequest;
import net.evlafen.app.api.request.NewsRequest;
import net.evlafen.app.adapter.ActivitiesAdapter;
import net.evlafen.app.adapter.ForumlistAdapter;
import net.evlafen.app.adapter.NewslistAdapter;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Activitieslist;
import net.evlafen.app.bean.Forumlist;
import net.evlafen.app.bean.Newslist;
import net.evlafen.app.data.ActivitiesData;
import net.evlafen.app.data.ForumData;
import net.evlafen.app.data.NewsData;
import net.evlafen.app.ui.ForumdisplayActivity;
import net.evlafen.app.ui.MainActivity;
import net.evlafen.app.ui.PasswordActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.dialog.LoginDialog;

public class HomeFragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Null until the first network error inflates the stub; a ViewStub can be inflated only once,
     * so later errors just make this view visible again.
     */
    private View errorView;

    private ForumlistAdapter forumAdapter;
    private NewslistAdapter newsAdapter;
    private ActivitiesAdapter activitiesAdapter;
    private MainActivity mainActivity;

    /**
     * These lists are handed to the adapters when the view is created and are fields of the
     * fragment, so they outlive a recreated view.
     */
    private List<Forumlist> forumList = new ArrayList<>();
    private List<Newslist> newsList = new ArrayList<>();
    private List<Activitieslist> activitiesList = new ArrayList<>();

    /**
     * Last news page requested: set to 1 on each refresh and raised by load-more, up to a cap of
     * 5.
     */
    private int currentPage = 1;
    /**
     * True from view creation until the first load runs, so lazyLoad fetches at most once per
     * created view; pull-to-refresh handles any later loads.
     */
    private boolean isViewReady;
    /**
     * Any value other than 1, 2 or 3 leaves the recycler view without an adapter and makes refresh
     * load nothing.
     */
    private int pageType;

    public static final String ARG_PAGE = "ARG_PAGE";

    /**
     * The page number travels in the arguments Bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static HomeFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set through newInstance; a fragment created any other way has no
        // Bundle here.
        pageType = getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // A freshly inflated layout has an uninflated stub, so any error view from a previous view
        // hierarchy must be forgotten.
        errorView = null;

        // The cast requires the hosting activity to be MainActivity; the reference is later used
        // for intents, dialogs and error reports.
        mainActivity = (MainActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.Blue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(BaseApplication.getColorValue(R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(BaseApplication.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Only the news and forum lists get divider lines; the activities list has none.
        switch (pageType) {
            case 1:
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                        layoutManager.getOrientation()));
                newsAdapter = new NewslistAdapter(BaseApplication.getContext(), R.layout.item_newslist, newsList);
                mRecyclerView.setAdapter(newsAdapter);
                break;
            case 2:
                mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                        layoutManager.getOrientation()));
                forumAdapter = new ForumlistAdapter(BaseApplication.getContext(), R.layout.item_forumlist, forumList);
                mRecyclerView.setAdapter(forumAdapter);
                break;
            case 3:
                activitiesAdapter = new ActivitiesAdapter(BaseApplication.getContext(), R.layout.item_activities, activitiesList);
                mRecyclerView.setAdapter(activitiesAdapter);
                break;
            default:
                break;
        }
        isViewReady = true;
        // If the fragment is not yet visible, lazyLoad returns here and the fetch waits for a
        // later lazyLoad call once isVisibleToUser is true.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isViewReady || !isVisibleToUser) {
            return;
        }
        // Posted to the view's queue so the spinner is turned on after the layout pass instead of
        // during view creation.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();
        // Cleared after the load starts, so a later visibility change does not fetch again for
        // this view.
        isViewReady = false;
    }

    /**
     * Fetches one news page; page 1 replaces the list and higher pages append to it.
     */
    private void loadNews(int page) {
        NewsRequest newsRequest = new NewsRequest(new ResultSubscriber() {
            @Override
            public void onCompleted() {
                // The load-more listener is installed only after a page completes, so the first
                // page must arrive before scrolling can request more.
                setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // The page counter is not rolled back here, so a failed load-more page is skipped
                // by the next one.
                showError(R.string.error_network, R.drawable.place_holder_network_error);
                MobclickAgent.reportError(mainActivity, e);
                Log.d("tag", "msg", e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                handleNews((NewsData) o);
            }

            public void handleNews(NewsData newsData) {
                // Only page 1 clears the rows; for example, page 3 is appended after the rows of
                // pages 1 and 2.
                if (page == 1) {
                    newsAdapter.clear();

                }
                // Start position of this page in the adapter: the end of the rows already shown,
                // so short or failed earlier pages do not leave a gap.
                int index = newsList.size();
                for (NewsData.F item : newsData.data) {
                    newsAdapter.add(index, new Newslist(item.author, item.subject,
                            item.lastpost, item.fname, item.lastposter, item.tid, item.allreplies, item.views, item.authorid));
                    index++;
                }
                // The check-in flag is written to the "memberinfo" preferences only when the
                // server value differs from the cached one; apply saves it in the background.
                if (BaseApplication.getIsqiandao() != newsData.isqiandao) {
                    SharedPreferences.Editor userinfo = BaseApplication.getPreferences("memberinfo").edit();
                    userinfo.putInt("isqiandao", newsData.isqiandao);
                    userinfo.apply();
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, page);
        addSubscription(newsRequest.execute());
        // The click listener is set again on every page load; it opens the thread and passes the
        // tapped row's id, subject, view count and reply count.
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(mainActivity, ViewthreadActivity.class);
                intent.putExtra("tid", newsAdapter.getItem(position).getTid());
                intent.putExtra("subject", newsAdapter.getItem(position).getSubject());
                intent.putExtra("views", newsAdapter.getItem(position).getViews());
                intent.putExtra("replies", newsAdapter.getItem(position).getAllreplies());
                startActivity(intent);
            }
        });
    }

    /**
     * Caps news paging at five pages: after a refresh currentPage is 1, and load-more raises it to
     * 2, 3, 4 and 5, so the next attempt ends paging.
     */
    private void setupLoadMore() {
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (currentPage >= 5) {
                    // Posted to the message loop rather than run inside the listener callback, and
                    // reports that there is nothing more to load.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            newsAdapter.loadMoreFinished(false);
                        }
                    });
                } else {
                    // After a one-second delay, the counter is raised before the request so that
                    // loadNews receives the new page number.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentPage ++;
                            loadNews(currentPage);
                            // Reported as soon as the request is issued, not when the page
                            // arrives.
                            newsAdapter.loadMoreFinished(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Fetches the whole forum list with no paging; each result replaces the previous rows.
     */
    private void loadForums() {
        ForumRequest forumRequest = new ForumRequest(new ResultSubscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_network_error);
                MobclickAgent.reportError(mainActivity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                handleForums((ForumData) o);
            }

            public void handleForums(ForumData forumData) {
                // Clearing and then inserting from index 0 keeps the rows in the order the server
                // sent them.
                forumAdapter.clear();
                int index = 0;
                for (ForumData.F item : forumData.forumlist) {
                    forumAdapter.add(index, new Forumlist(item.name, item.description,
                            item.todayposts, item.fid, item.posts));
                    index++;
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        });
        addSubscription(forumRequest.execute());
        // A tap opens the forum display, passing the forum's id and name.
        forumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(mainActivity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", forumAdapter.getItem(position).getFid());
                intent.putExtra("forum_name", forumAdapter.getItem(position).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the activities list and replaces the current rows, like the forum loader.
     */
    private void loadActivities() {
        ActivitiesRequest activitiesRequest = new ActivitiesRequest(new ResultSubscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_network_error);
                MobclickAgent.reportError(mainActivity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                handleActivities((ActivitiesData) o);
            }

            public void handleActivities(ActivitiesData activitiesData) {
                activitiesAdapter.clear();
                int index = 0;
                for (ActivitiesData.F item : activitiesData.data) {
                    activitiesAdapter.addItem(index, new Activitieslist(item.subject, item.status,
                            item.actime, item.type, item.img, item.tid));
                    index++;
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        });
        addSubscription(activitiesRequest.execute());
        activitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Row 0 behaves differently from the others: a signed-in user (uid > 0) goes to
                // the password screen and anyone else gets the login dialog. Every other row opens
                // its thread by id.
                if (position == 0) {
                    if (BaseApplication.getUid() > 0) {
                        Intent intent = new Intent(mainActivity, PasswordActivity.class);
                        startActivity(intent);
                    } else {
                        LoginDialog loginDialog = new LoginDialog(mainActivity, mainActivity);
                        loginDialog.show();
                    }
                } else {
                    Intent intent = new Intent(mainActivity, ViewthreadActivity.class);
                    intent.putExtra("tid", activitiesAdapter.getItem(position).getTid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the thread calling onRefresh, so the load starts on that thread
        // one second later, for both pull-to-refresh and the first lazy load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideErrorView();
                loadByPageType();
            }
        }, 1000);
    }

    private void loadByPageType() {
        switch (pageType) {
            case 1:
                loadNews(1);
                // Reset after requesting page 1 so the next load-more asks for page 2.
                currentPage =1;
                break;
            case 2:
                loadForums();
                break;
            case 3:
                loadActivities();
                break;
            default:
                break;
        }
    }

    /**
     * Only the first call inflates the stub and sets its text and image. Later calls just make the
     * view visible, so it keeps the text and image from that first call.
     */
    private void showError(int descId, int imageId) {
        if (null != errorView) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
            TextView textView = (TextView) errorView.findViewById(R.id.error_text);
            textView.setText(descId);
            ImageView imageView = (ImageView) errorView.findViewById(R.id.error_img);
            imageView.setImageResource(imageId);
        }
    }

    /**
     * Does nothing if no error has been shown since the view was created.
     */
    private void hideErrorView() {
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
        }
    }

}
