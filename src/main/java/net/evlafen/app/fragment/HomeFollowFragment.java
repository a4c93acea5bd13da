/*
 * Shows a paged list of threads fetched for the forum ids stored under choosefid/fidlist, with
 * pull-to-refresh, load-more and an error view inflated from a stub. onCreateView binds the views,
 * registers on the event bus and tries a first load through lazyLoad. onRefresh resets page to 1
 * and load-more raises it, both after a delay, and both end in loadFollowList. That method sends
 * one request for the current page; its callbacks fill or clear the adapter, show or hide the
 * error view, stop the spinner and re-arm load-more. page, atTop and errorView are shared by these
 * callbacks and by the scroll and bus handlers.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.HomeFollowAdapter;
import net.evlafen.app.bean.HomeFollowlist;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.network.request.HomeFollowRequest;
import net.evlafen.app.event.ScrollToTopEvent;
import net.evlafen.app.data.HomeFollowData;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

/**
 * @Description:    关注的话题
 */

public class HomeFollowFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.error_layout) ViewStub stub_error;

    /**
     * Host activity of this fragment instance; it is reassigned on each onCreateView.
     */
    private AppCompatActivity hostActivity;
    /**
     * Handed to the adapter when it is created; after that the list is changed only through
     * adapter.clearItems and adapter.addItem.
     */
    private List<HomeFollowlist> dataList = new ArrayList<>();
    private HomeFollowAdapter adapter;
    /**
     * A 1-based page number. onRefresh sets it to 1, load-more adds 1 up to the cap of 20, and
     * onError steps it back after a failed later page.
     */
    private int page = 1;
    /**
     * Written by the scroll listener and read by onScrollToTop; it starts true because a fresh
     * list shows its first row.
     */
    private boolean atTop = true;
    private View errorView;
    /**
     * True while the first load waits for the fragment to become visible; onCreateView sets it and
     * lazyLoad clears it when it starts the load.
     */
    private boolean loadPending;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this,rootView);
        // Each new layout brings an uninflated stub, so an errorView from an earlier view must not
        // be reused.
        errorView = null;
        // Registered for each created view; ae() unregisters it.
        EventBus.getInstance().register(this);

        hostActivity = (AppCompatActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(hostActivity,R.color.SwipeColor));

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager1);
        //设置适配器
        adapter = new HomeFollowAdapter(getContext(), R.layout.item_homefollow, dataList);
        mRecyclerView.setAdapter(adapter);

        //设置recyclerview滚动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list can move no further up, that
                // is, when it shows its first row.
                if(mRecyclerView.canScrollVertically(-1)) {
                    atTop = false;
                }else {
                    atTop = true;
                }
            }
        });

        // Marks the first load as owed; lazyLoad runs it now if the fragment is visible, otherwise
        // a later lazyLoad call runs it.
        loadPending = true;
        lazyLoad();
        return rootView;
    }

    private void loadFollowList() {

        // A uid of 0 is treated as logged out. The method shows the no-login view and returns
        // before any request is sent and before the item click listener is set.
        if (AppUtils.getUid(hostActivity) == 0) {
            showError(R.string.error_nologin, R.drawable.place_holder_common, true);
            mSwipeLayout.setRefreshing(false);
            mSwipeLayout.setEnabled(true);
            return;
        }

        String fidarry = AppUtils.getPreferences(hostActivity, "choosefid").getString("fidlist", "0|");
        // With nothing stored, the default "0|" applies and "0" is sent; any other stored string
        // is sent unchanged.
        final String followfid = fidarry.equals("0|") ? "0" : fidarry;

        addSubscription(new HomeFollowRequest(new Subscriber(){
            @Override
            public void onNext(Object object) {

                HomeFollowData hfd = (HomeFollowData) object;

                // An empty result shows the "no posts" view and clears the list only on page 1,
                // so on a later page the earlier items stay.
                if (hfd.data.size() == 0){
                    if (page == 1) {
                        adapter.clearItems();
                    }
                    showError(R.string.error_nopost_we,R.drawable.place_holder_common,true);
                }else {

                    if (page == 1) {
                        adapter.clearItems();
                    }

                    // Index of this page's first item, (page - 1) * tpp. For example, page 3 with
                    // tpp 20 gives 40, and the loop adds 1 per item, so 20 items fill 40 to 59.
                    int key1 = page * hfd.tpp - hfd.tpp;

                    hideError();
                    for (HomeFollowData.N n : hfd.data) {
                        adapter.addItem(key1, new HomeFollowlist(n.author,n.subject,n.dateline,n.threadimage,n.fname,n.message,
                                n.tid, n.authorid, n.recommend, n.puzzletype, n.type, n.allreplies, n.views, n.recommend_add, n.replycredit, n.price, n.puzzleover, n.overtime,n.replies));
                        key1++;
                    }
                }

                // The response's isqiandao is written to the memberinfo preferences only when it
                // differs from the value AppUtils reports.
                if (AppUtils.getIsqiandao(getContext()) != hfd.isqiandao){
                    SharedPreferences.Editor editor = AppUtils.getPreferences(hostActivity,"memberinfo").edit();
                    editor.putInt("isqiandao", hfd.isqiandao);
                    editor.apply();
                }

                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // Load-more is wired only after a request completes, so no next page is asked for
                // before the first page arrives.
                // The loading row asks for the next page only once this one has arrived.
                adapter.loadMoreComplete();
                setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // Steps page back so the next load-more asks for the failed page again; page 1 is
                // left as it is. For example, a failed page 4 leaves page at 3.
                if (page > 1) {
                    page -= 1;
                }
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(hostActivity,e);
                mSwipeLayout.setRefreshing(false);mSwipeLayout.setEnabled(true);
            }
        },page,followfid).getSubscription());

        // Set again after each request is queued. A click opens ViewthreadActivity with the
        // clicked item's tid.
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
     * Installs the load-more listener; it runs from onCompleted after each finished request. At
     * page 20 or above, the next load-more only turns loading off. Below that, page is raised and
     * the next page is requested after 1000 ms.
     */
    private void setupLoadMore() {

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (page>=20) {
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
                            // page is raised inside the delayed task, just before the request. For
                            // example, at page 5 the request for page 6 goes out one second after
                            // load-more fires.
                            page += 1;
                            loadFollowList();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Reacts only to position 0 and only while the fragment is visible. Away from the top it
     * smooth-scrolls to the first row; at the top it shows the spinner and refreshes.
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
    public void ae() {//fragment被销毁时调用
        super.ae();
        // Pairs with the register in onCreateView.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // The spinner is posted to the swipe layout's queue, the load starts through onRefresh,
        // and the flag is cleared so the same pending load does not run twice.
        if(loadPending && isVisibleToUser) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            loadPending = false;
        }
    }

    @Override
    public void onRefresh() {
        // Resets and reloads after 200 ms on the calling thread's Handler; loadFollowList's
        // callbacks or its no-login return stop the spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadFollowList();
            }
        }, 200);
    }

    /**
     * The stub can be inflated only once, so later calls just show the view again; the text, image
     * and button are set on every call.
     */
    private void showError(int message, int drawable, boolean button) {
        if(errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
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

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The listener is set again on each call. It shows the spinner and refreshes from page 1.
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
        // Before the stub is inflated there is nothing to hide.
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
