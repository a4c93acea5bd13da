/*
 * Shows a pull-to-refresh list of hot threads, fetched with the "puzzle" argument. onCreateView
 * binds the views, hands the hotThreads list to the adapter and calls lazyLoad. When its flags and
 * the inherited isVisibleToUser allow, lazyLoad shows the spinner and calls onRefresh, which runs
 * loadHotThreads after a short delay. The request's subscriber either replaces the adapter's rows
 * or shows the error stub, and onNext and onError both end by stopping the spinner. The error stub
 * is inflated on first use and reused after that; its reload button goes back through onRefresh.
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
import net.evlafen.app.a.HotThreadAdapter;
import net.evlafen.app.b.a.HotThreadRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Hotthreadlist;
import net.evlafen.app.data.HotThreadData;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.HeaderItemDecoration;

public class HotpuzzleFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener
{
    private AppCompatActivity activity;
    /**
     * Together these gate lazyLoad. onCreateView sets loadPending, and the first pass through
     * lazyLoad sets dataLoaded, which nothing here clears. So this instance starts at most one
     * automatic load, even if its view is recreated.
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
    private HotThreadAdapter adapter;
    /**
     * Given to the adapter at creation. Loads change the rows only through the adapter's clearData
     * and addItem.
     */
    private List<Hotthreadlist> hotThreads = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);
        // A recreated view has a fresh stub. Dropping the old reference makes showErrorView
        // inflate the new stub instead of showing a view from the old layout.
        errorView = null;
        activity = (AppCompatActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity,R.color.SwipeColor));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), llm.getOrientation(), true, false));
        adapter = new HotThreadAdapter(getContext(), R.layout.item_hotthread, hotThreads);
        mRecyclerView.setAdapter(adapter);
        // Marks a load as wanted. lazyLoad still waits until the fragment is visible to the user.
        loadPending = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onRefresh()
    {
        // The load runs 200 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(() -> loadHotThreads(true), 200);
    }

    /**
     * clear decides whether existing rows are dropped before the response is inserted; the only
     * caller, onRefresh, passes true.
     */
    private void loadHotThreads(boolean clear)
    {
        HotThreadRequest request = new HotThreadRequest(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure offers the reload button. The spinner is stopped and the swipe
                // re-enabled so the user can also pull again.
                MobclickAgent.reportError(activity, e);
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                HotThreadData lData = (HotThreadData) o;
                // A null or empty threaddata counts as "no posts": the rows are cleared (when
                // clear is set) and a message is shown without a reload button.
                if (lData.threaddata != null && lData.threaddata.size() != 0) {
                    hideErrorView();
                    if (clear)
                        adapter.clearData();
                    // Rows are inserted at 0, 1, 2… so the response order is kept at the top. For
                    // example, three threads land at positions 0, 1 and 2, ahead of any rows that
                    // are kept when clear is false.
                    int p = 0;
                    for (HotThreadData.ThreadItem m : lData.threaddata) {
                        adapter.addItem(p, new Hotthreadlist(m.tid, m.authorid, m.heat, m.rank, m.subject
                                , m.author, m.type, m.threadimage));
                        p++;
                    }
                } else {
                    if (clear)
                        adapter.clearData();
                    showErrorView(R.string.error_nopost, R.drawable.place_holder_thread, false);
                }
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "puzzle");

        addSubscription(request.execute());

        // Set on every load. The listener reads getItem(position) when the row is tapped, so the
        // tid it sends matches the current rows.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", adapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad()
    {
        // The spinner call is posted to the swipe layout's queue rather than made directly. Both
        // flags flip right after onRefresh, so later calls skip this block.
        if(loadPending && !dataLoaded && isVisibleToUser){
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
            dataLoaded = true;
            loadPending = false;
        }
    }

    /**
     * The stub can be inflated only once, so later calls just make the same view visible again.
     * Text, image and reload button are set on every call.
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
        // The reload click takes the same path as a swipe, so it also clears the list. The
        // listener is attached again each time the button is shown.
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
