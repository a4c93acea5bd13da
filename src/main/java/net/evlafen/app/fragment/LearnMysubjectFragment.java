/*
 * Shows the user's subjects in a paged list with pull-to-refresh. lazyLoad starts loading the
 * first time the fragment is visible: it turns on the spinner and calls onRefresh, which after a
 * short delay resets page to 1 and calls loadData. loadData fetches one page and places its items
 * at that page's offset. Once the stream completes, it installs a load-more listener that raises
 * page and fetches again until maxPage is reached. Empty results and network errors show a
 * placeholder inflated from a ViewStub, and only errors get a reload button.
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

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LearnMysubjectAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LearnMysubjectlist;
import net.evlafen.app.network.request.LearnIndexCall;
import net.evlafen.app.data.LearnMysubjectData;
import net.evlafen.app.ui.home.LearnLessonActivity;
import net.evlafen.app.ui.home.LearnSubjectActivity;
import net.evlafen.app.widget.utils.AppUtils;

public class LearnMysubjectFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Null until the first error or empty result; hideErrorView does nothing while it is null.
     */
    private View errorView;

    private List<LearnMysubjectlist> items = new ArrayList<>();
    private LearnMysubjectAdapter adapter;
    private AppCompatActivity activity;


    /**
     * Page count reported by the server. It stays 1 until a non-empty reply arrives, so paging is
     * not armed before that.
     */
    private int maxPage = 1;
    /**
     * Page to request next: onRefresh sets it to 1 and the load-more listener raises it.
     */
    private int page = 1;

    /**
     * Makes lazyLoad start the first load only once per fragment instance.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        // The bound fields are null until this runs, so it has to come before the listener and
        // adapter setup below.
        ButterKnife.bind(this, view);
        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        // The adapter is built once; loadData fills it with clearAll and addItem rather than
        // replacing it.
        adapter =  new LearnMysubjectAdapter(getContext(), R.layout.item_learnmysubject, items);
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    private void loadData() {
        // The page value is captured now, so the callbacks use the page this request asked for
        // even if a refresh changes page before the reply.
        final int requestPage = page;
        addSubscription(new LearnIndexCall(new Subscriber<LearnMysubjectData>() {
            @Override
            public void onNext(LearnMysubjectData datas) {
                // An empty list shows the no-data placeholder without a reload button. An empty
                // first page clears the items on screen, and maxPage is left as it was.
                if (datas.list.isEmpty()) {
                    if (requestPage == 1) adapter.clearAll();
                    showError(R.string.luckypost_nodata, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    if (requestPage == 1) {
                        adapter.clearAll();
                    }
                    // Position of the first item of the current page
                    int position = requestPage*datas.tpp-datas.tpp;
                    // maxPage is only updated from a non-empty reply.
                    maxPage = datas.maxpage;
                    // With tpp 10 and requestPage 3, position starts at 20 and the items fill rows
                    // 20, 21 and so on.
                    for (LearnMysubjectData.MySubjectItem data : datas.list) {
                        adapter.addItem(position, new LearnMysubjectlist(data.sid, data.lastlid, data.lastorder, data.lessonnum, data.lastdateline, data.ltitle, data.title));
                        position++;
                    }

                }
                // This runs on both branches, so the load-more footer and the swipe spinner stop
                // whether or not data came back.
                adapter.loadMoreComplete();
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);

            }
            @Override
            public void onError(Throwable ex) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                // page keeps the value that failed; a pull-to-refresh sets it back to 1.
                adapter.loadMoreEnd(false);

                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
            @Override
            public void onCompleted() {
                // RxJava calls onCompleted only when no onError occurred, so paging is armed only
                // after a successful page and only when more than one page exists.
                if (maxPage > 1) loadMore();
            }

        }, page, true).getSubscription());
        // The click listeners are set again on every load. They read the item by position at click
        // time, so they follow the current list. A row click opens the last lesson of the subject.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(activity, LearnLessonActivity .class);
            intent.putExtra("sid", adapter.getItem(position).getSid());
            intent.putExtra("lid", adapter.getItem(position).getLastlid());
            intent.putExtra("title", adapter.getItem(position).getTitle());
            startActivity(intent);
        });

        // A click on a child view inside a row opens the subject page instead of the lesson.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(activity, LearnSubjectActivity.class);
            intent.putExtra("sid", adapter.getItem(position).getSid());
            intent.putExtra("title", adapter.getItem(position).getLtitle());
            startActivity(intent);
        });

    }

    private void loadMore() {
        adapter.setOnLoadMoreListener(() -> {
            // On the last page, disabling is posted to the current thread's queue, so it runs
            // after this callback returns.
            if (page >= maxPage) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                // page is raised only when the delayed task runs, one second after the request to
                // load more.
                new Handler().postDelayed(() -> {
                    page++;
                    loadData();
                }, 1000);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Both the reset and the fetch run after 150 ms. Setting page to 1 makes loadData clear
        // the list when the reply arrives.
        new Handler().postDelayed(() -> {
            page = 1;
            loadData();
        }, 150);

    }

    @Override
    protected void lazyLoad() {
        // isVisibleToUser comes from the base class. The spinner is turned on through a post to
        // the swipe layout, and the first fetch goes through onRefresh.
        if (!loaded && isVisibleToUser) {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
            loaded = true;
        }
    }

    /**
     * The stub can be inflated only once, so later calls just show the view again. Text, icon and
     * reload button are set on every call.
     */
    private void showError(int stringResId, @DrawableRes int iconResId, boolean shouldShowReloadButton) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(stringResId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(iconResId);
        if (shouldShowReloadButton) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * Only hides the view if the stub has already been inflated.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is attached again each time the button is shown. Reloading does the same as a
     * pull-to-refresh.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(v -> {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        });
    }

    /**
     * errorView must already exist; this is only called from showError after the view has been
     * inflated or shown.
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
}
