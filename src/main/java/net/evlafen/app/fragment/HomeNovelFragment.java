/*
 * Shows the home page's novel thread list: a pull-to-refresh list whose pages come from a
 * HomeNovelRequest subscription and go into a NovellistAdapter, with a header of forum shortcut
 * cards and an error stub. A first lazy load, a pull, the reload button and a scroll-to-top event
 * at the top all go through onRefresh, which resets page to 1 and calls loadNovels. After each
 * completed request the adapter's load-more callback raises page and loads again, up to page 20.
 * The page, atTop and errorView fields are shared between these callbacks.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.NovellistAdapter;
import net.evlafen.app.api.model.HomeNovelRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.NovelKnowledgelist;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.data.HomeNoveleData;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LCardView;

public class HomeNovelFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set once lazyLoad has started the first load and never cleared, so later visibility changes
     * do not reload.
     */
    private boolean dataLoaded;
    /**
     * Inflated error view, cached because a ViewStub can be inflated only once; reset to null with
     * each new layout.
     */
    private View errorView;

    /**
     * Activity of this instance, set again in each onCreateView.
     */
    private AppCompatActivity activity;
    /**
     * Backing list handed to the adapter when it is created.
     */
    private List<NovelKnowledgelist> items = new ArrayList<>();

    private NovellistAdapter adapter;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    /**
     * One-based page number of the latest request; onRefresh sets it to 1 and load more raises it.
     */
    private int page = 1;
    /**
     * True while the list cannot scroll further up; decides whether a scroll-to-top event scrolls
     * or refreshes.
     */
    private boolean atTop = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);
        // The new layout has a fresh, uninflated stub, so any view cached from an earlier layout
        // must be dropped.
        errorView = null;

        // Registered here and unregistered in onDestroyView(), so the two calls must stay paired or events
        // keep arriving after teardown.
        EventBus.getInstance().register(this);

        // The cast requires an AppCompatActivity host; the reference is used for colors, analytics
        // reports, header inflation and intents.
        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);

        adapter = new NovellistAdapter(getContext(), R.layout.item_novel_knowledge, items);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false when the list is at its top, so atTop is its
                // negation after every scroll.
                if (mRecyclerView.canScrollVertically(-1)) {
                    atTop = false;
                } else {
                    atTop = true;
                }
            }
        });

        return view;
    }

    private void loadNovels(){

        // Captured so the response lands at this request's page even if a refresh resets page
        // while the request is in flight.
        final int requestPage = page;

        addSubscription(new HomeNovelRequest(new Subscriber() {

            @Override
            public void onNext(Object o) {
                showData((HomeNoveleData) o);
            }

            @Override
            public void onCompleted() {
                // The load-more listener is attached only after a request completes, so load-more
                // cannot fire before the first page has arrived; the loading row asks for the next
                // page only once this one has arrived.
                adapter.loadMoreComplete();
                setLoadMoreListener();
            }

            @Override
            public void onError(Throwable e) {
                // A failed later page ends load more; the reload button or a pull starts again
                // from page 1.
                adapter.loadMoreEnd(false);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                // Sends the throwable to the analytics error report with the activity as context.
                MobclickAgent.reportError(activity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            // Page 1 replaces the list; later pages insert their rows starting at the index the
            // page number implies.
            public void showData(HomeNoveleData data) {
                if(requestPage == 1) {
                    adapter.clearAll();
                }

                // Start index of this page's rows is (requestPage - 1) * tpp. With tpp 20, page 1
                // starts at 0 and page 3 at 60 - 20 = 40, so its rows take indexes 40, 41 and
                // onward.
                int n = requestPage * data.tpp - data.tpp;

                hideError();

                for (HomeNoveleData.N l:data.data) {

                    NovelKnowledgelist novel = new NovelKnowledgelist(l.author,l.subject,l.threadimage,l.message,l.tid,l.authorid,l.recommend,l.type,l.allreplies,l.recommend_add,l.authoravt,l.favtimes,l.islike,l.isfav,l.lastpost);
                    adapter.addItem(n, novel);

                    n=n+1;
                }

                // Runs after every page that arrives, not only page 1.
                addHeaderView();

                // Stops the spinner and re-enables pulling once the rows are in place.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

        }, page).getSubscription());

        // Installed again on each load; a tap opens the thread view for the tapped item's tid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {

                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", adapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the forum shortcut header; each card opens the forum display screen with its fid in
     * the forum_fid extra.
     */
    private void addHeaderView(){

        // Inflated with a null parent, so the layout's own layout_ attributes are not applied, and
        // the params are set by hand below.
        View view = activity.getLayoutInflater().inflate(R.layout.view_homenovel_header, null);

        ViewGroup.LayoutParams lp = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);

        LCardView novel_card_1 = (LCardView) view.findViewById(R.id.forum_85);
        LCardView novel_card_2 = (LCardView) view.findViewById(R.id.forum_8);

        novel_card_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", 85);
                startActivity(intent);
            }
        });

        novel_card_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", 8);
                startActivity(intent);
            }
        });

        adapter.addHeaderView(view);

    }

    private void setLoadMoreListener(){

        // Set again after each completed request.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {

            @Override
            public void onLoadMore() {

                // Page 20 is the last one: with page at 20, load more is switched off instead of
                // asking for page 21. Disabling is posted rather than done inside the callback.
                if (page >= 20) {

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });

                } else {

                    // Waits one second, then advances page and loads; page changes only when the
                    // delayed task runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = page + 1;
                            loadNovels();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void lazyLoad(){

        // isVisibleToUser comes from the base lazy fragment; together the two checks make the
        // first load happen once and only while visible.
        if (!dataLoaded && isVisibleToUser) {

            // The spinner is turned on from the swipe layout's message queue rather than inside
            // this call.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });

            onRefresh();

            dataLoaded = true;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView.
        EventBus.getInstance().unregister(this);
    }

    /**
     * Bus handler for which only index 0 applies. It acts only while visible: a scrolled list goes
     * back to the top, and a tap when already at the top refreshes.
     */
    @Subscribe
    public void onScrollToTopEvent(IndexEvent2 event) {

        if (event.getIndex() != 0) {
            return;
        }
        if (isVisibleToUser) {
            if (!atTop) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh(){

        // After 200 ms resets page to 1 and loads; a page 1 response clears the adapter before
        // adding rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadNovels();
            }
        }, 200);
    }

    /**
     * The first call inflates the stub and sets the text, image and reload button; later calls
     * only make the existing view visible again, keeping the first call's content.
     */
    private void showError(int msgId, int imgId, boolean reload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView = stub_error.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(msgId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgId);
        if (reload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Reload shows the spinner and starts over from page 1 through onRefresh.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Called on each successful page, so the error view is hidden once data arrives; does nothing
     * if it was never inflated.
     */
    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
