/*
 * Shows a paged list of threads with pull-to-refresh, load-more, a one-time header of two forum
 * cards and an error view inflated from a stub. onCreateView binds the views and registers on the
 * event bus but starts no load; lazyLoad starts the first load once the fragment is visible.
 * onRefresh resets page to 1 and load-more raises it while below 10, and both end in
 * loadKnowledgeList. Its callbacks fill the adapter, add the header after the first success, stop
 * the spinner and re-arm load-more. page, atTop, headerAdded and errorView are shared by these
 * callbacks and by the scroll and bus handlers.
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
import net.evlafen.app.adapter.HomeKnowledgeAdapter;
import net.evlafen.app.network.request.HomeKnowledgeRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.NovelKnowledgelist;
import net.evlafen.app.event.ScrollToTopEvent;
import net.evlafen.app.data.HomeNoveleData;
import net.evlafen.app.ui.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.LCardView;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

/**
 * @Description:    科普解读
 */

public class HomeKnowledgeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;

    /**
     * Set from getActivity() each time this fragment's view is created.
     */
    private AppCompatActivity hostActivity;
    private List<NovelKnowledgelist> dataList = new ArrayList<>();
    private HomeKnowledgeAdapter adapter;
    /**
     * A 1-based page number. onRefresh sets it to 1 and load-more adds 1 while it is below 10; a
     * failed request leaves it unchanged.
     */
    private int page = 1;
    private View errorView;
    /**
     * False until lazyLoad starts the first load, then true for the rest of this instance, so
     * lazyLoad loads only once.
     */
    private boolean loadPending;
    private boolean atTop = true;
    /**
     * Whether the current adapter already has the header; onCreateView resets it along with each
     * new adapter.
     */
    private boolean headerAdded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this,rootView);
        // A new layout has a new, uninflated stub, so any earlier errorView is dropped.
        errorView = null;
        EventBus.getInstance().register(this);

        hostActivity = (AppCompatActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(hostActivity,R.color.SwipeColor));

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager1);
        //设置适配器
        adapter = new HomeKnowledgeAdapter(getContext(), R.layout.item_novel_knowledge, dataList);
        headerAdded = false;
        mRecyclerView.setAdapter(adapter);

        //设置recyclerview滚动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) turns false only when the first row is showing.
                if(mRecyclerView.canScrollVertically(-1)) {
                    atTop = false;
                }else {
                    atTop = true;
                }
            }
        });

        // No load starts here; lazyLoad starts the first one.
        return rootView;
    }

    private void loadKnowledgeList() {

        addSubscription(new HomeKnowledgeRequest(new Subscriber(){
            @Override
            public void onNext(Object object) {

                HomeNoveleData hfd = (HomeNoveleData) object;

                // Page 1 clears the adapter before adding, so a refresh replaces the list. An
                // empty data list just adds nothing, and no empty view is shown.
                if (page == 1) {
                    adapter.clearItems();
                }

                // First index for this page, (page - 1) * tpp. For example, page 2 with tpp 15
                // starts at 15 and fills 15 to 29.
                int key = page * hfd.tpp - hfd.tpp;
                hideError();
                for (HomeNoveleData.N n : hfd.data) {
                    adapter.addItem(key, new NovelKnowledgelist(n.author,n.subject,n.threadimage,n.fname,n.message,
                            n.tid, n.authorid, n.recommend,n.type, n.allreplies, n.views, n.recommend_add));
                    key++;
                }
                // Runs after every successful page, but the header is added only once per adapter.
                if (!headerAdded) {
                    addHeaderViews();
                    headerAdded = true;
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // The loading row asks for the next page only once this one has arrived.
                adapter.loadMoreComplete();
                setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // page is left as it was. The error view shows the network message with a reload
                // button.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(hostActivity,e);
                mSwipeLayout.setRefreshing(false);mSwipeLayout.setEnabled(true);
            }
        },page,true).getSubscription());

        // Set again after every request. A click opens ViewthreadActivity with the clicked item's
        // tid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(hostActivity, ViewthreadActivity.class);
                intent.putExtra("tid",adapter.getItem(position).getTid());
                startActivity(intent);
            }
        });

    }

    /**
     * Builds the header from view_homeknow_header and adds it to the adapter. Each of its two
     * cards opens ForumdisplayActivity with forum_fid 78 or 110.
     */
    private void addHeaderViews() {
        LayoutInflater inflater = hostActivity.getLayoutInflater();
        // Inflating with no parent drops the root's layout params, so the next statement sets full
        // width and wrap-content height explicitly.
        View header = inflater.inflate(R.layout.view_homeknow_header, null);
        header.setLayoutParams(new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LCardView forumCard1 = (LCardView) header.findViewById(R.id.forum_78);
        LCardView forumCard2 = (LCardView) header.findViewById(R.id.forum_110);

        forumCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(hostActivity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid",78);
                startActivity(intent);
            }
        });
        forumCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(hostActivity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid",110);
                startActivity(intent);
            }
        });
        adapter.addHeaderView(header);
    }


    /**
     * Re-installed from onCompleted after each finished request. Below page 10 it raises page and
     * requests the next page after 1000 ms.
     */
    private void setupLoadMore() {

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Once page reaches 10, the next load-more only disables loading, so one refresh
                // fetches at most 10 pages.
                if (page>=10) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadMoreEnabled(false);
                        }
                    });

                }else {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page += 1;
                            loadKnowledgeList();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void ae() {
        super.ae();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Acts only on position 0 while the fragment is visible. It scrolls to the first row if the
     * list is away from it, and otherwise shows the spinner and refreshes.
     */
    @Subscribe
    public void onScrollToTop(ScrollToTopEvent event) {
        if (event.getPosition() == 0) {
            if(isVisibleToUser) {
                if(!atTop) {
                    mRecyclerView.smoothScrollToPosition(0);
                }else {
                    mSwipeLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // The first visible call starts the load and sets loadPending. Later calls do nothing, so
        // switching away and back does not reload.
        if(!loadPending && isVisibleToUser) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            loadPending = true;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and reloads after 200 ms; the request's callbacks stop the spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadKnowledgeList();
            }
        }, 200);
    }

    /**
     * Text, image and reload button are set only when the stub is first inflated. Later calls just
     * show the view again and keep the first message and image.
     */
    private void showError(int message, int drawable, boolean button) {
        if(errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
            TextView messageText = (TextView) errorView.findViewById(R.id.error_text);
            messageText.setText(message);
            ImageView messageImg = (ImageView) errorView.findViewById(R.id.error_img);
            messageImg.setImageResource(drawable);
            if(button) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Shows the reload button and sets its click to show the spinner and refresh from page 1.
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

    private void hideError() {
        // Before the stub is inflated there is no view to hide.
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
