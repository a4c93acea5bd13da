/*
 * Shows the "point" ranking in a pull-to-refresh RecyclerView, with an HTML tip header and an
 * error panel inflated on demand. onCreateView binds the views and builds the adapter, then calls
 * lazyLoad for the first load. Swipe, reload button and lazyLoad all go through onRefresh, which
 * runs loadRankData after 200 ms. The request's subscriber either fills the adapter and shows the
 * header, or puts a message into the error panel, and both paths end the refresh spinner.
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
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.TurtleRanklist;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.api.model.ApiRequest2;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.HeaderItemDecoration;

public class TurtleRankPointFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private AppCompatActivity activity;
    private TurtleRankAdapter adapter;
    /**
     * Given to the adapter as its data; this class changes it only through adapter calls.
     */
    private List<TurtleRanklist> rankList = new ArrayList<>();

    /**
     * The header view and its tip TextView are inflated once by showHeaderTip and reused on later
     * loads.
     */
    private View headerView;
    private TextView headerTipView;
    /**
     * Null until the error stub is first inflated.
     */
    private View errorView;
    /**
     * needLoad becomes true once the views are built and false when lazyLoad starts a load.
     * loading stays true from then on, so lazyLoad starts at most one load.
     */
    private boolean needLoad;
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, rootView);
        // Kept for resources, preferences, the inflater and intents used later; the cast expects
        // an AppCompatActivity host.
        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        // The adapter must exist before lazyLoad runs, because the load callbacks and the click
        // listener use it.
        adapter = new TurtleRankAdapter(getContext(), R.layout.item_turtle_ranklist, rankList);
        mRecyclerView.setAdapter(adapter);
        // needLoad is raised only after views and adapter are ready, so lazyLoad cannot fetch into
        // unbound views.
        needLoad = true;
        lazyLoad();
        return rootView;
    }

    /**
     * Subscribes an ApiRequest2 for the "point" list and registers it through addSubscription.
     * Data arrives in onNext as TurtleRankData and failures arrive in onError. The row-click
     * listener is attached afterwards.
     */
    private void loadRankData(){
        addSubscription(new ApiRequest2(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the error goes to analytics, and the network-error text and image are
                // shown with a reload button. The swipe is stopped and re-enabled so the user can
                // pull again.
                MobclickAgent.reportError(activity, e);
                showErrorResource(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext(Object data) {
                showRankData((TurtleRankData) data);
            }

            private void showRankData(TurtleRankData data){
                String msg_val, msg_str;
                // A message stored under "returnmessage" takes priority: any msg_val other than
                // "none", a missing key included, shows msg_str without a reload button.
                msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (!msg_val.equals("none")) {
                    showErrorMessage(msg_str, R.drawable.place_holder_common, false);
                } else if(data.list==null||data.list.size()==0){
                    // An empty or null list shows a fixed placeholder text instead of a blank
                    // list.
                    showErrorMessage("暂无排名", R.drawable.place_holder_common, false);
                }else{
                    // Hiding the panel clears any message left by an earlier failed or empty load.
                    hideErrorView();
                    // The list is rebuilt on each load. Items are inserted at positions 0, 1, 2
                    // and so on, so they keep the server's order, each as row type 2.
                    adapter.clear();
                    int position = 0;
                    for (TurtleRankData.RankItem item : data.list){
                        adapter.add(
                                position,
                                new TurtleRanklist(2, item.uid, item.level, item.point, item.order, item.avgtime, item.username, item.grouptitle)
                        );
                        position++;
                    }
                    // The tip is HTML, and showHeaderTip renders it, so each <br/> becomes a line
                    // break.
                    showHeaderTip("积分指解答题目后所获得的破案经验<br/>评级：A（最大分值）、B（80%最大分值）、C（60%最大分值）、D（40%最大分值）、E（20%最大分值）");
                }
                // Reached on every onNext branch, so the spinner stops after any response.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, "point").getSubscription());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                // Both extras come from the adapter item at the clicked position.
                intent.putExtra("uid", adapter.getItem(position).getUid());
                intent.putExtra("name", adapter.getItem(position).getUsername());
                startActivity(intent);
            }
        });
    }

    private void showHeaderTip(String content){
        if(headerView==null){
            headerView = activity.getLayoutInflater().inflate(R.layout.view_turtle_rank_header, null);
            headerView.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerTipView = headerView.findViewById(R.id.userRankTipHeader);
        }
        headerTipView.setText(Html.fromHtml(content));
        adapter.addHeaderView(headerView);
    }

    /**
     * Text, image and reload button are set on every call, so the latest cause is shown.
     */
    private void showErrorMessage(String msg, int pic, boolean showRL){
        // A ViewStub inflates only once, so later calls make the cached view visible again and
        // refill its text, image and button.
        if(errorView != null){
            errorView.setVisibility(View.VISIBLE);
        }else{
            errorView = stub_error.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(pic);
        if(showRL){
            showReloadButton();
        }else{
            hideReloadButton();
        }
    }

    /**
     * Same as showErrorMessage but takes a string resource id.
     */
    private void showErrorResource(int id, int pic, boolean showRL){
        if(errorView != null){
            errorView.setVisibility(View.VISIBLE);
        }else{
            errorView = stub_error.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(id);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(pic);
        if(showRL){
            showReloadButton();
        }else{
            hideReloadButton();
        }
    }

    /**
     * Requires errorView to be inflated already; its callers inflate the stub first.
     */
    private void hideReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton(){
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The spinner is posted to the view's queue rather than set directly; the reload then
        // follows the same delayed path as a pull.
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

    private void hideErrorView(){
        // Needs the null check because a load can succeed before the stub was ever inflated.
        if(errorView!=null){
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Both flags are updated after onRefresh. The order has no effect here because onRefresh only
     * schedules the fetch for 200 ms later.
     */
    @Override
    protected void lazyLoad() {
        //防止页面未初始化就访问网络
        if(!needLoad || loading || isHidden()){
            return;
        }

        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();
        loading = true;
        needLoad = false;
    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the calling thread's looper, so loadRankData runs on that thread
        // after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRankData();
            }
        }, 200);
    }
}
