/*
 * Shows a paged, pull-to-refresh list of lucky posts. onCreateView binds the views, registers with
 * the EventBus and calls lazyLoad, which starts onRefresh. onRefresh resets currentPage to 1 and
 * calls loadPosts. The subscriber fills or clears the adapter, posts a LuckyStatEvent and stops
 * the spinner. When a request completes, it installs a load-more listener that raises currentPage
 * and calls loadPosts again, up to maxPage. All these steps share currentPage, and the subscriber
 * reads it only when a response arrives, to choose between replacing rows and appending them.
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
import net.evlafen.app.a.LuckypostAdapter;
import net.evlafen.app.b.a.LuckypostListRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Luckypostlist;
import net.evlafen.app.c.LuckyStatEvent;
import net.evlafen.app.data.LuckypostData;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.FindPostDialog;

public class LuckypostAllFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener
{
    private AppCompatActivity activity;
    /**
     * onCreateView sets dataLoaded. lazyLoad needs dataLoaded set and loadPending clear, and then
     * sets loadPending, which nothing here clears. So at most one automatic load starts per
     * instance.
     */
    private boolean loadPending;
    private boolean dataLoaded;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    private View errorView;
    private LuckypostAdapter adapter;
    private List<Luckypostlist> posts = new ArrayList<>();
    /**
     * Pages are numbered from 1. Load-more stops once currentPage reaches maxPage, so at most 20
     * pages are loaded.
     */
    private int maxPage = 20;
    private int currentPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);
        errorView = null;
        // This registration is undone in ae().
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity,R.color.SwipeColor));
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addItemDecoration(
                new androidx.recyclerview.widget.DividerItemDecoration(activity, llm.getOrientation()));
        adapter = new LuckypostAdapter(getContext(), R.layout.item_luckypost, posts);
        mRecyclerView.setAdapter(adapter);
        dataLoaded = true;
        lazyLoad();
        return view;
    }

    /**
     * Calls the superclass's ae() first, then unregisters the registration made in onCreateView.
     */
    @Override
    public void ae() {
        super.ae();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh()
    {
        // After 200 ms the page is reset to 1, so the next response replaces the list instead of
        // appending.
        new Handler().postDelayed(() -> {
            currentPage = 1;
            loadPosts();
        }, 200);
    }

    private void loadPosts()
    {
        // The request is built with the current value of currentPage and an empty string.
        LuckypostListRequest request = new LuckypostListRequest(new Subscriber() {
            @Override
            public void onCompleted() {
                // onCompleted follows a load that ended without error. Only then is the load-more
                // listener set, so paging becomes possible only after a load has finished.
                setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // The network error view keeps its reload button. The spinner is stopped and the
                // swipe re-enabled so the user can retry either way.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                LuckypostData lData = (LuckypostData) o;
                // An empty page after page 1 means the end has been reached, so load-more is
                // turned off. An empty page 1 clears the rows and shows a no-data message without
                // a reload button.
                if (lData.list.isEmpty()) {
                    if (currentPage > 1)
                        adapter.setLoadMoreEnabled(false);
                    else {
                        adapter.clearData();
                        showErrorView(R.string.luckypost_nodata, R.drawable.place_holder_common, false);
                    }
                } else {
                    hideErrorView();
                    if (currentPage == 1)
                        adapter.clearData();
                    // index of the first item of the current page
                    int p = (currentPage * lData.tpp) - lData.tpp;
                    // With tpp 20, page 1 is cleared and filled at 0–19. Page 3 starts at 3*20-20
                    // = 40 and fills 40–59, directly after page 2, provided each earlier page held
                    // tpp rows.
                    for (LuckypostData.LuckypostItem m : lData.list) {
                        adapter.addItem(p,
                                new Luckypostlist(m.tid, m.pid, m.uid, m.credits, m.anonymous
                                        ,m.dateline, m.username, m.event));
                        p++;
                    }
                }
                // Sent for every response, empty or not, so subscribers always receive the latest
                // goodtimes and badtimes counts.
                EventBus.getInstance().post(new LuckyStatEvent(lData.goodtimes,lData.badtimes));
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, this.currentPage, "");
        addSubscription(request.execute());
        // Set on every load. The listener reads the tapped row's tid and pid when it is tapped,
        // builds a FindPostDialog and passes that dialog's intent to a().
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                FindPostDialog dialog = new FindPostDialog(activity, adapter.getItem(position).getTid(), adapter.getItem(position).getPid());
                a(dialog.getIntent());
            }
        });
    }

    private void setupLoadMore()
    {
        adapter.setOnLoadMoreListener(() -> {
            // At currentPage 20 (equal to maxPage) the callback only turns load-more off. Below
            // that, after 1 s it loads the next page and turns load-more back on so the adapter
            // can ask again.
            if (currentPage >= maxPage) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                new Handler().postDelayed(() -> {
                    currentPage += 1;
                    loadPosts();
                    adapter.setLoadMoreEnabled(true);
                }, 1000);
            }
        });
    }

    @Override
    protected void lazyLoad()
    {
        // The spinner call is posted to the swipe layout's queue. Flipping both flags afterwards
        // blocks any later pass.
        if(dataLoaded && !loadPending && isVisibleToUser){
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
            loadPending = true;
            dataLoaded = false;
        }
    }

    /**
     * The stub is inflated only the first time. Later calls show the existing view and update
     * its text, image and button state.
     */
    private void showErrorView(int stringid, int imgid, boolean showReloadButton){
        if(errorView != null){
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(stringid);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(imgid);
        if(showReloadButton)
            showReloadButton();
        else
            hideReloadButton();
    }

    private void hideReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // A reload click follows the swipe path, so it resets to page 1. The listener is attached
        // again each time the button is shown.
        errorView.findViewById(R.id.error_reload).setOnClickListener(view -> {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        });
    }

    private void hideErrorView() {
        // Nothing to hide if the stub was never inflated.
        if(errorView!=null)
            errorView.setVisibility(View.GONE);
    }


}
