/*
 * Shows a credits ranking list with one tab per ranking type, pull-to-refresh, and an error or
 * empty placeholder. onCreateView binds the views, seeds a fixed first tab with type id 0 and
 * wires the list adapter. lazyLoad triggers the first refresh, and every refresh reaches
 * loadCredits after a 200 ms delay. The first successful response appends the server's ranking
 * types as tabs; after that, selecting a tab stores its type id and refreshes again. typeList and
 * the tab strip share indexes, so tab position i maps to typeList entry i.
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

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.CreditsRankAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.RankCreditslist;
import net.evlafen.app.bean.Typelist;
import net.evlafen.app.data.RankCredisData;
import net.evlafen.app.http.request.RankListRequest;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.DividerItemDecoration;

public class RankCreditsFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    /**
     * Built over creditsList in onCreateView; in this class rows are changed only through adapter
     * calls.
     */
    private CreditsRankAdapter adapter;
    private AppCompatActivity activity;
    /**
     * Aligned by position with the tabs in tabLayout: entry 0 is the fixed first tab, and later
     * entries are appended in the same order as the server tabs, which onTabSelected relies on.
     */
    private List<Typelist> typeList = new ArrayList<>();
    private List<RankCreditslist> creditsList = new ArrayList<>();
    /**
     * loaded means the first automatic load has run. tabsReady means the server tabs have been
     * added and the tab listener registered, so a later response adds neither again.
     */
    private boolean loaded, tabsReady;

    /**
     * Inflated from stub_error on the first showError call and null until then, which hideError
     * checks.
     */
    private View errorView;
    /**
     * The ranking type sent with each request. It starts at 0, the id of the fixed first tab, and
     * changes when a tab is selected.
     */
    private int typeId;
    private String selectedTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_rank_credits, container, false);
        ButterKnife.bind(this, v);
        activity = (AppCompatActivity) getActivity();

        // Instance fields outlive the view, so a recreated view starts again from only the fixed
        // tab and rebuilds the server tabs on the next response.
        typeList.clear();
        tabsReady = false;
        typeList.add(new Typelist(0, "总积分"));
        tabLayout.addTab(tabLayout.newTab().setText("总积分"));

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), mLayoutManager.getOrientation(), true, false));
        adapter = new CreditsRankAdapter(getContext(), R.layout.item_rank_credits, creditsList);
        mRecyclerView.setAdapter(adapter);


        return  v;
    }

    private void loadCredits(final boolean isRefresh) {
        // The request is built with "credits", the current typeId and true; onNext receives the
        // response object and hands it to handleResult.
        RankListRequest request = new RankListRequest(new Subscriber() {

            @Override
            public void onNext(Object o) {
                handleResult((RankCredisData) o);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error is reported to the analytics agent and the network error
                // view appears with a reload button. The spinner is then stopped so the user can
                // pull again.
                MobclickAgent.reportError(activity, e);
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {

            }

            public void handleResult(RankCredisData data){

                if (!tabsReady){
                    // credits_id and credits_title are read at the same index, so the title list
                    // must be at least as long as the id list.
                    for (int i = 0 ; i < data.credits_id.size(); i++){
                        tabLayout.addTab(tabLayout.newTab().setText(data.credits_title.get(i)));
                        typeList.add(new Typelist(data.credits_id.get(i), data.credits_title.get(i)));
                    }

                    // The listener is registered after the server tabs are added, and only once,
                    // because tabsReady blocks this branch afterwards.
                    initTabs();
                    tabsReady = true;
                }

                // An empty result shows the no-data view without a reload button; on a refresh the
                // rows already shown in the adapter are cleared.
                if (data.count == 0){
                    if (isRefresh){
                        adapter.clear();
                    }
                    showError(R.string.error_nodata, R.drawable.place_holder_common, false);
                }else {
                    if (isRefresh){
                        adapter.clear();
                    }
                    // Inserting at 0, 1, 2 after the clear keeps the server order: three rows land
                    // at positions 0, 1 and 2. Every row carries the same response-wide
                    // mycreditstitle.
                    int idx = 0;
                    for (RankCredisData.L g : data.list){
                        adapter.add(idx++, new RankCreditslist(g.uid, g.rank, g.username,
                                g.grouptitle, g.credit, data.mycreditstitle));
                    }
                    hideError();
                }
                // Both result paths end here, stopping the spinner and enabling pull-to-refresh
                // again.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

        }, "credits", typeId, true);

        addSubscription(request.execute());
        // The click listener is set on every load. It opens UserProfileActivity with the clicked
        // row's uid and username as the "uid" and "name" extras.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", adapter.getItem(position).getUid());
                intent.putExtra("name", adapter.getItem(position).getUsername());
                startActivity(intent);
            }
        });

    }

    private void initTabs(){

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                typeId = typeList.get(tab.getPosition()).getTypeid();
                // The spinner is turned on through a post to the layout's message queue, and then
                // a refresh is requested, which loads with the newly stored typeId.
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The stub is inflated once. Text, image and reload button are set on every call, and the
     * view is made visible.
     */
    private void showError(int text, int img, boolean reload){
        if (errorView == null){
            errorView = stub_error.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        ((TextView)errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(img);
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
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The listener is attached again on each call. A tap starts the same refresh path as a
        // pull, using the current typeId.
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
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // A new Handler on the calling thread's looper delays the load by 200 ms. Every refresh,
        // whether from a pull, a tab, the reload button or lazyLoad, goes through here and always
        // loads with isRefresh true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCredits(true);
            }
        }, 200);
    }

    @Override
    protected void lazyLoad() {
        // Loads only on the first lazyLoad call where isHidden() is false; loaded prevents a second
        // automatic load when the fragment becomes visible again.
        if (!loaded && !isHidden()) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            loaded = true;
        }
    }
}
