/*
 * Shows the home page's puzzle thread list: pages fetched by PuzzleListRequest are added to a
 * PuzzleAdapter below a header of four forum shortcut cards, with pull-to-refresh, load more and
 * an error stub. A first lazy load, a pull, the reload button and a scroll-to-top event at the top
 * all go through onRefresh, which resets page to 1 and calls loadPuzzles. After each completed
 * request the load-more listener raises page and loads again until page 20. The page field is
 * shared by request, response and error handling, so where rows go depends on its value when the
 * response arrives.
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
import net.evlafen.app.adapter.PuzzleAdapter;
import net.evlafen.app.api.request.PuzzleListRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Puzzlelist;
import net.evlafen.app.event.ScrollToTopEvent;
import net.evlafen.app.data.HomePuzzleData;
import net.evlafen.app.ui.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LCardView;

public class HomePuzzleFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Guards lazyLoad so the first load starts once per fragment instance; it is never reset.
     */
    private boolean dataLoaded;
    /**
     * Cached inflated error view; a ViewStub inflates only once, so later errors reuse it.
     */
    private View errorView;

    /**
     * Initial data list handed to the adapter.
     */
    private List<Puzzlelist> items = new ArrayList<>();

    /**
     * The activity of this instance, set in each onCreateView.
     */
    private AppCompatActivity activity;

    private PuzzleAdapter adapter;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    /**
     * One-based page last requested; a failed later page rolls it back by one.
     */
    private int page = 1;
    /**
     * Tracks whether the list is scrolled to its top and is updated on every scroll.
     */
    private boolean atTop = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);
        // Drops any error view from a previous layout, because the stub just bound is new and
        // uninflated.
        errorView = null;

        // Registered here and unregistered in onDestroyView(), so the two calls must stay paired or events
        // keep arriving after teardown.
        EventBus.getInstance().register(this);

        // Needs an AppCompatActivity host, used as context for colors, header inflation, intents
        // and analytics.
        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);

        adapter = new PuzzleAdapter(getContext(), R.layout.item_puzzle, items);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true only while there is content above, that is, when
                // the list is not at its top.
                if (mRecyclerView.canScrollVertically(-1)) {
                    atTop = false;
                } else {
                    atTop = true;
                }
            }
        });

        return view;
    }

    private void loadPuzzles(){

        // The page argument is read now, while showData reads the field again when the response
        // arrives.
        addSubscription(new PuzzleListRequest(new Subscriber() {

            @Override
            public void onNext(Object o) {
                showData((HomePuzzleData) o);
            }

            @Override
            public void onCompleted() {
                // The load-more listener is attached only after a request completes, so load-more
                // cannot fire before the first page has arrived.
                // The loading row asks for the next page only once this one has arrived.
                adapter.loadMoreComplete();
                setLoadMoreListener();
            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
                // Rolls page back so the next load more asks for the same page again. A failure on
                // page 4 leaves page at 3, and the next load more raises it to 4; page 1 stays at
                // 1.
                if (page > 1) {
                    page = page - 1;
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            public void showData(HomePuzzleData data) {
                // Uses the page field as it is when the response arrives; page 1 clears the
                // adapter before adding.
                if(page == 1) {
                    adapter.clear();
                }
                // Insertion starts at (page - 1) * tpp. With tpp 15 on page 2, n = 30 - 15 = 15,
                // so the rows go to indexes 15, 16 and onward.
                int n = page * data.tpp - data.tpp;
                hideError();

                for (HomePuzzleData.P l:data.data) {

                    Puzzlelist puzzle = new Puzzlelist(l.author,l.subject,l.threadimage,l.fname,l.message,l.tid,l.authorid,l.recommend,l.sortid,l.iconid,l.puzzletype,l.type,l.length,l.allreplies,l.views,l.recommend_add);
                    adapter.add(n, puzzle);

                    n=n+1;
                }

                // Called after every page that loads.
                addHeaderView();

                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

        }, page).getSubscription());

        // Reattached on each load; a tap opens the thread view with the tid read from the tapped
        // Puzzlelist.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {

                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", ((Puzzlelist) adapter.getItem(position)).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * Header with four forum cards; each card starts ForumdisplayActivity with its fid in the
     * forum_fid extra.
     */
    private void addHeaderView(){

        // A null parent means the root's layout_ attributes are ignored, hence the explicit params
        // below.
        View view = activity.getLayoutInflater().inflate(R.layout.view_homepuzzle_header, null);

        ViewGroup.LayoutParams lp = new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);

        LCardView puzzle_card_1 = (LCardView) view.findViewById(R.id.forum_42);
        LCardView puzzle_card_2 = (LCardView) view.findViewById(R.id.forum_7);
        LCardView puzzle_card_3 = (LCardView) view.findViewById(R.id.forum_6);
        LCardView puzzle_card_4 = (LCardView) view.findViewById(R.id.forum_10);

        puzzle_card_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", 42);
                startActivity(intent);
            }
        });

        puzzle_card_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", 7);
                startActivity(intent);
            }
        });

        puzzle_card_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", 6);
                startActivity(intent);
            }
        });

        puzzle_card_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", 10);
                startActivity(intent);
            }
        });

        adapter.addHeaderView(view);

    }

    private void setLoadMoreListener(){

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {

            @Override
            public void onLoadMore() {

                // Load more stops at page 20: the listener then turns load more off instead of
                // requesting page 21.
                if (page >= 20) {

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });

                } else {

                    // Raises page and loads after one second; page does not change until the
                    // delayed task runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = page + 1;
                            loadPuzzles();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Only events with index 0 apply. While the fragment is visible, a scrolled list is
     * smooth-scrolled to the top, and one already at the top is refreshed instead.
     */
    @Subscribe
    public void onScrollToTopEvent(ScrollToTopEvent event) {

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
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad(){

        // The first load waits until the fragment is visible; isVisibleToUser comes from
        // BaseLazyFragment.
        if (!dataLoaded && isVisibleToUser) {

            // The spinner is turned on through a runnable posted to the swipe layout.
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
    public void onRefresh(){

        // Waits 200 ms, then restarts from page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadPuzzles();
            }
        }, 200);
    }

    /**
     * Only the first call sets the message, image and reload state; later calls just show the
     * cached view again.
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

    private void showReloadButton() {
        // Reload shows the spinner and refreshes from page 1.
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
     * Called when a page arrives; does nothing if the error view was never inflated.
     */
    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }


}
