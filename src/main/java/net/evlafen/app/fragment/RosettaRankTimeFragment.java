/*
 * Shows the solve-time leaderboard in a swipe-to-refresh list. onCreateView binds views, attaches
 * the adapter to rankList and calls lazyLoad for the first refresh. Every refresh path goes
 * through onRefresh, which waits 200 ms and then calls loadRankData. Its subscriber reads a stored
 * status, then either rebuilds the rows and header tip or shows the single error view, and clears
 * the spinner either way. The pendingLoad and loadStarted flags allow the automatic first load
 * only once.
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

import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TurtleRankAdapter;
import net.evlafen.app.network.request.TurtleRankRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.TurtleRanklist;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.TimeFormatUtils;

public class RosettaRankTimeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv) RecyclerView mRecyclerView;

    @BindView(R.id.error_layout) ViewStub stub_error;

    private AppCompatActivity activity;
    /**
     * Both flags gate lazyLoad: pendingLoad comes from onCreateView and loadStarted stays true
     * once the first load has been queued.
     */
    private boolean pendingLoad;
    private boolean loadStarted;
    private List<TurtleRanklist> rankList = new ArrayList<>();
    private TurtleRankAdapter rankAdapter;
    /**
     * Inflated lazily from stub_error the first time an error is shown, then only hidden or shown
     * again.
     */
    private View errorView;
    /**
     * Header and its tip TextView are built once and reattached to the adapter on each successful
     * load.
     */
    private View headerView;
    private TextView headerTipView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, root);
        // The cast makes an AppCompatActivity host mandatory.
        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        rankAdapter = new TurtleRankAdapter(getContext(), R.layout.item_turtle_ranklist, rankList);
        mRecyclerView.setAdapter(rankAdapter);

        // Must be set before lazyLoad so its condition can pass.
        pendingLoad = true;
        lazyLoad();
        return root;
    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the current thread's Looper; loadRankData runs there after 200
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRankData();
            }
        }, 200);
    }

    private void loadRankData() {
        // The request is sent with the tag "time" and kept through addSubscription.
        addSubscription(new TurtleRankRequest(new Subscriber<TurtleRankData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                MobclickAgent.reportError(activity, e);
                // The error view is created only once; each showing sets its text, image and
                // reload button, so the network message replaces an earlier error's.
                showErrorRes(R.string.error_network, R.drawable.place_holder_neterror, true);
                // Both outcomes end by clearing the spinner and re-enabling the gesture.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(TurtleRankData object) {
                handleData(object);
            }

            public void handleData(TurtleRankData result) {
                // msg_val from the "returnmessage" preferences decides the branch: only the exact
                // value "none" lets the rows through. Anything else, including the empty default
                // for a missing key, shows msg_str with the reload button hidden.
                String val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (!val.equals("none")) {
                    showError(str, R.drawable.place_holder_common, false);
                } else {
                    // With no rows, a fixed placeholder text is shown and the adapter keeps what
                    // it already had.
                    if (result.list == null || result.list.size() == 0) {
                        showError("暂无排名", R.drawable.place_holder_common, false);
                    } else {
                        hideError();
                        // Clearing first makes each successful load a full replacement.
                        rankAdapter.clearData();
                        int i = 0;
                        for (TurtleRankData.L item : result.list) {
                            TimeFormatUtils.formatTime(item.avgtime);
                            // Positions grow from 0, so for two items the first lands at 0 and the
                            // second at 1, in server order; this tab passes 3 as the first
                            // constructor argument.
                            rankAdapter.addData(i, new TurtleRanklist(3, item.uid, item.level, item.point, item.order, item.avgtime, item.username, item.grouptitle));
                            i = i + 1;
                        }
                        // The tip is a fixed text about how solve time is counted, shown in the
                        // list header.
                        setHeaderTip("每次解题的时长是从初次点开题目开始算起，到解题后结束，即便中途不进行任何操作或思考，也依然计算时间。");
                    }
                }
                // Runs for every branch, including the preference and empty-list errors.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "time").execute());

        // Reinstalled each time loadRankData runs; a tap starts UserProfileActivity with the row's
        // uid and name.
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", rankAdapter.getItem(position).getUid());
                intent.putExtra("name", rankAdapter.getItem(position).getUsername());
                startActivity(intent);
            }
        });
    }

    private void setHeaderTip(String message) {
        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.view_turtle_rank_header, null);
            // With a null parent the inflated header gets no params, so full-width, wrap-height
            // params are set here.
            headerView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.FILL_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));
            headerTipView = (TextView) headerView.findViewById(R.id.userRankTipHeader);
        }
        // Html.fromHtml renders any markup in the tip.
        headerTipView.setText(Html.fromHtml(message));
        rankAdapter.setHeaderView(headerView);
    }

    /**
     * The stub is inflated once; every call sets the text, image and reload state.
     */
    private void showError(String error, int img, boolean f) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(error);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);
        if (f) showReload();
        else hideReload();
    }

    /**
     * Same flow as showError, but the text comes from a string resource id.
     */
    private void showErrorRes(int err, int img, boolean f) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(err);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);
        if (f) showReload();
        else hideReload();
    }

    private void hideReload() {
        // Relies on errorView having been created by showError or showErrorRes.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The reload click posts setRefreshing(true) to the layout's queue and then calls
        // onRefresh, so the spinner shows during the 200 ms wait.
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
        // No-op until an error view has been inflated.
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    // Starts the first load only once, after the view has been created
    @Override
    protected void lazyLoad() {
        // isHidden() must return false for the load to run; the flags are updated only after onRefresh is
        // queued.
        if (pendingLoad && !loadStarted && !isHidden()) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(true);
                }
            });
            onRefresh();
            loadStarted = true;
            pendingLoad = false;
        }
    }
}
