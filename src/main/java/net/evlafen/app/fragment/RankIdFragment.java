/*
 * Shows the ranking for one rank id in a pull-to-refresh RecyclerView, with the id taken from the
 * arguments and later changed by RankIdEvent messages from the event bus. onCreateView binds
 * views, registers on the bus and runs lazyLoad for the first load. Each refresh waits 200 ms and
 * calls loadData, whose subscriber fills the adapter plus a footer or shows an error panel from a
 * ViewStub. isLoaded both gates the first load and decides whether events trigger reloads.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import net.evlafen.app.adapter.RanklistAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Ranklist;
import net.evlafen.app.data.RankData;
import net.evlafen.app.event.RankIdEvent;
import net.evlafen.app.network.request.RankListRequest;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.DividerItemDecoration;
import net.evlafen.app.widget.EventBus;

public class RankIdFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent with every request; starts as the "rankid" argument and is replaced by each RankIdEvent
     * after the first load.
     */
    private int rankId;
    private AppCompatActivity activity;
    private RanklistAdapter adapter;
    /**
     * Backing list given to the adapter; changes go through the adapter.
     */
    private List<Ranklist> rankList = new ArrayList<>();
    /**
     * Null until the first error inflates the stub; a ViewStub inflates only once, so the result
     * is stored.
     */
    private View errorView;
    /**
     * isPrepared marks bound views and is cleared after the first load; isLoaded turns true on
     * that load and stays true.
     */
    private boolean isPrepared, isLoaded;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    public static RankIdFragment newInstance(int rankid){

        Bundle args = new Bundle();
        args.putInt("rankid", rankid);

        RankIdFragment fragment = new RankIdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);

        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, pairing bus delivery with the
        // lifetime of the view.
        EventBus.getInstance().register(this);
        // Falls back to 1 if the key is absent; newInstance always puts it.
        rankId = getArguments().getInt("rankid", 1);
        activity = (AppCompatActivity) getActivity();


        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation(), true, false));

        adapter = new RanklistAdapter(getContext(),R.layout.item_ranklist, rankList);
        mRecyclerView.setAdapter(adapter);

        isPrepared = true;
        lazyLoad();

        return view;
    }

    /**
     * Events arriving before the first load are ignored, so rankId keeps its argument value.
     * Afterwards the new id is stored and a refresh starts; loadData reads rankId 200 ms later, so
     * two events in that window both load the latest id.
     */
    @Subscribe
    public void onRankIdEvent(RankIdEvent rankIdEvent){

        if(isLoaded){
            rankId = rankIdEvent.getRankId();

            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });

            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Sends a "rank" request for the current rankId and passes its subscription to the base class;
     * reset true empties the adapter first. The item click listener is replaced on each call.
     */
    private void loadData(final boolean reset){

        addSubscription(new RankListRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // A network failure shows the reload button; the spinner stops and swiping is
                // re-enabled after an error as after data.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object o) {
                showRankData((RankData) o);
            }

            public void showRankData(RankData data) {
                // With zero entries the empty message appears without a reload button and current
                // rows stay in the adapter.
                if(data.count == 0) {
                    showError(R.string.error_nodata_rank_rankid, R.drawable.place_holder_common, false);
                } else {
                    if(reset) adapter.clear();

                    int i = 0;
                    // Adding at index 0, 1, 2 and so on after the clear keeps the order the server
                    // sent.
                    for(RankData.L L : data.list){
                        adapter.add(i, new Ranklist(
                                        L.uid,
                                        L.noworder,
                                        L.rankid,
                                        L.username,
                                        L.grouptitle,
                                        L.rankpoints,
                                        L.ranktitle
                                )
                        );

                        i++;
                    }

                    // Every non-empty result adds a footer before any visible error panel is
                    // hidden.
                    addFooter();

                    hideError();
                }

                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "rank", rankId).getSubscription());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                // uid and username of the clicked row become the "uid" and "name" extras of the
                // profile intent.
                intent.putExtra("uid", adapter.getItem(i).getUid());
                intent.putExtra("name", adapter.getItem(i).getUsername());
                startActivity(intent);
            }
        });
    }
    private void addFooter(){

        View footer = activity.getLayoutInflater().inflate(R.layout.view_ranklist_footer, null);
        TextView userRankTip = footer.findViewById(R.id.userRankTipFooter);
        // Three numbered notes separated by <br/> tags, rendered as separate lines by
        // Html.fromHtml.
        userRankTip.setText(Html.fromHtml("1. 排行榜 30 分钟更新一次数据<br/>2. 发现任何违规刷榜行为将终身取消该帐号进入榜单的资格<br/>3. 段位排行榜仅显示该段位排名前 50 名的学员"));

        footer.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addFooterView(footer);

    }

    /**
     * errorTextRes and errorResId are string and drawable resources; isShowError decides if the
     * reload button shows.
     */
    private void showError(int errorTextRes, int errorResId, boolean isShowError) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // Inflation swaps the stub for its layout, so the stored view is reused on later
            // errors.
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorTextRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorResId);
        if (isShowError) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Reassigned on every show; the click shows the spinner and triggers the same delayed
        // reload as a swipe.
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
        // Skips the case where the stub was never inflated because no error has been shown.
        if (errorView!= null) errorView.setVisibility(View.GONE);
    }


    @Override
    public void onRefresh() {

        // This Handler posts to the calling thread's looper; loadData(true) runs 200 ms later and
        // always replaces the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(true);
            }
        }, 200);
    }

    // First load, run only once after the view has been created
    @Override
    protected void lazyLoad() {
        if (isPrepared && !isLoaded && !isHidden()) {

            // Posted so the spinner is switched on from the swipe layout's queue rather than
            // during view creation.
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });

            onRefresh();

            isLoaded = true;
            // With isLoaded set and isPrepared cleared, later lazyLoad calls do nothing; reloads
            // then come only from swipes, the reload button or events.
            isPrepared = false;
        }
    }
}
