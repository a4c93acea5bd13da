/*
 * Shows the ranking list for the "level" type as a vertical list with pull-to-refresh. The first
 * load from lazyLoad and every swipe both go through onRefresh, which calls requestRanks after 200
 * ms. The response replaces the adapter's contents, or shows a message in the error stub when the
 * stored status is not "none" or the list is empty. Each response and each error stops the refresh
 * spinner and re-enables swiping, and a network error offers a reload button that goes through the
 * same path. Tapping a row opens UserProfileActivity for that user.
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
import net.evlafen.app.adapter.TurtleRankAdapter;
import net.evlafen.app.network.api.ApiRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.TurtleRanklist;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.HeaderItemDecoration;

public class RosettaRankLevelFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private boolean pendingLoad, dataLoaded;
    private View errorView;
    private TurtleRankAdapter adapter;
    private AppCompatActivity activity;
    /**
     * Backing list handed to the adapter; it belongs to the fragment, so it outlives a destroyed
     * view.
     */
    private List<TurtleRanklist> ranks = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, v);

        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(activity, manager.getOrientation(), true, false));

        adapter = new TurtleRankAdapter(getContext(), R.layout.item_turtle_ranklist, ranks);
        mRecyclerView.setAdapter(adapter);

        pendingLoad = true;
        lazyLoad();
        return v;
    }

    private void requestRanks(){
        ApiRequest apiRequest = new ApiRequest(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                showErrorResource(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object data) {
                handleData((TurtleRankData) data);
            }

            void handleData(final TurtleRankData data) {
                // The status is read from the "returnmessage" preferences. Any msg_val other than
                // "none" shows msg_str without a reload button and leaves the current rows as they
                // are.
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if(!msg_val.equals("none")){
                    showErrorText(msg_str, R.drawable.place_holder_common, false);
                }else {
                    if(data.list == null || data.list.size() == 0){
                        // Cleared so that old rows don't stay beside the empty-list message.
                        adapter.clear();
                        showErrorText("暂无排名", R.drawable.place_holder_common, false);
                    } else {
                        hideErrorView();
                        // Cleared before refilling, so a refresh replaces the rows instead of
                        // appending to them.
                        adapter.clear();
                        int i = 0;
                        for (TurtleRankData.L p : data.list) {
                            // i is raised before use, so items go to positions 0, 1, 2 and onward
                            // in list order. For example, a three-entry list fills positions 0 to
                            // 2.
                            i++;
                            adapter.addItem(i-1,
                                    new TurtleRanklist(1, p.uid, p.level, p.point, p.order, p.avgtime, p.username, p.grouptitle));
                        }
                    }
                }
                // Reached after every onNext branch, so the spinner stops whatever the response
                // held.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "level");
        addSubscription(apiRequest.execute());
        // Set on every request. It reads uid and username from the tapped row at click time.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", adapter.getItem(position).getUid());
                intent.putExtra("name", adapter.getItem(position).getUsername());
                RosettaRankLevelFragment.this.startActivity(intent);
            }
        });
    }

    private void showErrorText(String text, int resId, boolean reloadOption) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);

        } else {
            errorView = stub_error.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(resId);
        if (reloadOption) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showErrorResource(int text, int resId, boolean reloadOption) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);

        } else {
            errorView = stub_error.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(resId);
        if (reloadOption) {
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
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Posted to the layout's queue so the spinner turns on after the click is handled;
                // onRefresh starts the request 200 ms later.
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

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {
        // Skips when no load is pending, the data is already loaded, or isHidden() is true.
        if(!pendingLoad || dataLoaded || isHidden()){
            return;
        }
        // The spinner is switched on through a post, as for the reload button, and onRefresh then
        // schedules the request.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();
        // Marked loaded as soon as the request is scheduled, so after a failure only the reload
        // button or a swipe loads again.
        dataLoaded = true;
        pendingLoad = false;
    }
    @Override
    public void onRefresh() {
        // Each call posts its own delayed request, so two quick swipes schedule two requests, each
        // of which clears and refills the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRanks();
            }
        }, 200L);
    }
}
