/*
 * Shows the point ranking as a pull-to-refresh list, loading the "point" list from TurtleModel and
 * replacing the adapter data on each refresh. The lazy first load, spinner handling, error views
 * and retry work as on the level tab. After a non-empty result it also adds a header row
 * explaining points and the A to E grades as shares of the maximum score. The header view is
 * inflated once per fragment view and added only while the adapter has no header, so repeated
 * refreshes do not stack headers. Tapping a row opens UserProfileActivity for that user.
 */
package net.evlafen.app.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.TurtleRankAdapter;
import net.evlafen.app.api.model.TurtleModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.TurtleRanklist;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 海龟汤游戏 排行榜 积分
 */

public class TurtleRankPointFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private AppCompatActivity activity;

    @Nullable
    private View errorView;
    /**
     * Inflated on the first header request and reused after that; cleared in onDestroyView along
     * with the rest of the view state.
     */
    private View headerView;
    /**
     * The text view inside headerView that receives the HTML-formatted explanation.
     */
    private TextView headerTextView;

    private boolean viewCreated;
    private boolean dataLoaded;
    private FragmentBaseRecyclerviewRefreshBinding binding;

    private List<TurtleRanklist> ranks = new ArrayList<>();
    private TurtleRankAdapter adapter;

    private void showScoreHeader(String str) {
        // Once the adapter carries a header, later refreshes leave it as it is, text included.
        if(adapter.getHeaderViewCount() > 0) return;

        if(headerView == null){
            headerView = activity.getLayoutInflater().inflate(R.layout.view_turtle_rank_header, null);
            // Inflated without a parent, so it gets its layout params here to span the full width.
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            headerTextView = headerView.findViewById(R.id.userRankTipHeader);
        }
        // Html.fromHtml turns the <br/> in the text into a line break.
        headerTextView.setText(Html.fromHtml(str));
        adapter.addHeaderView(headerView);
    }

    // 加载失败提示
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
    private void onRetryClick(View v) {
        // Turns the spinner on through the refresh layout's queue, then reloads as a swipe would.
        binding.refreshLayout.post(() -> showRefreshIndicator());
        onRefresh();
    }

    private void loadRankData() {
        // The "point" argument picks this ranking from the same model the level tab uses.
        TurtleModel turtleModel = new TurtleModel(new Subscriber<TurtleRankData>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override public void onNext(TurtleRankData turtleData) {
                // Any msg_val other than "none" shows the stored msg_str with no retry button and
                // skips both the data and the header.
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (!msg_val.equals("none"))
                    showErrorMessage(msg_str, R.drawable.place_holder_common, false);
                else {
                    // A null or empty list shows a fixed "no ranking" message with no retry; the
                    // adapter keeps any earlier rows and header.
                    if(turtleData.list == null || turtleData.list.size() == 0)
                        showErrorMessage("暂无排名", R.drawable.place_holder_common, false);
                    else{
                        hideErrorView();
                        List<TurtleRanklist> srank = new ArrayList<>();

                        for (TurtleRankData.L item : turtleData.list) {
                            // The first argument is 2 here, where the level tab passes 1. The
                            // other fields are copied from each item in order.
                            TurtleRanklist rank = new TurtleRanklist(2,item.uid,item.level,item.point,
                                    item.order,item.avgtime,item.username,item.grouptitle,item.osspath);
                            srank.add(rank);
                        }

                        adapter.setNewData(srank);
                        // Called only after a non-empty list has been set, so the explanation
                        // appears only when there are rows to explain.
                        showScoreHeader("积分指解答题目后所获得的破案经验<br/>评级：A（最大分值）、B（80%最大分值）、C（60%最大分值）、D（40%最大分值）、E（20%最大分值）");
                    }
                }
                // Outside the branches, so the spinner stops after data, an empty list or a server
                // message alike.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        },"point");
        addSubscription(turtleModel.getSubscription());

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter,view,i));
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(activity,UserProfileActivity.class);
        // The "uid" and "name" extras carry the tapped row's user id and username to the profile
        // screen.
        intent.putExtra("uid",adapter.getItem(position).getUid());
        intent.putExtra("name",adapter.getItem(position).getUsername());
        startActivity(intent);
    }

    /* 刷新动画 */
    private void showRefreshIndicator() {
        binding.refreshLayout.setRefreshing(true);
    }
    private void showRefreshSpinner() {
        binding.refreshLayout.setRefreshing(true);
    }
    @Override
    public void onRefresh() {
        // Posted to a Handler on the current thread, so the request starts after the current
        // callback returns, whether that callback is a swipe, a retry or lazyLoad.
        new Handler().post(this::loadRankData);
    }

    // 加载失败提示
    private void hideErrorView() {
        if(errorView != null) errorView.setVisibility(View.GONE);
    }
    @SuppressWarnings("SameParameterValue")
    private void showError(int errorStringRes, int errorImageRes,boolean enableRetry) {

        // The error layout is inflated once; every call sets its text, image and retry setting.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorStringRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImageRes);

        if (enableRetry) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }
    /**
     * Same as showError but takes text that is already a string, such as the server message or the
     * empty-list notice.
     */
    private void showErrorMessage(String errorString, int errorImageRes,boolean enableRetry) {

        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorString);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImageRes);

        if (enableRetry) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);

        activity = (AppCompatActivity) getActivity();

        // This fragment is the swipe listener, so pulling the list calls onRefresh.
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));

        // A new adapter per view starts with no header, which lets showScoreHeader add one after
        // the view is recreated.
        adapter = new TurtleRankAdapter(getContext(), R.layout.item_turtle_ranklist,ranks);
        binding.recyclerView.setAdapter(adapter);

        viewCreated = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the view made again loads again, with its own error view and header
        dataLoaded = false;
        errorView = null;
        // Dropping the old header forces a fresh inflate for the new adapter instead of reusing a
        // view tied to the destroyed list.
        headerView = null;
    }

    @Override
    protected void lazyLoad() {
        // Runs once per view, and only while this fragment is not hidden by the tab host.
        if (viewCreated && !dataLoaded && !isHidden()) {
            // The spinner is set through post, so it applies after onCreateView has returned the
            // view; onRefresh then queues the load.
            binding.refreshLayout.post(() -> showRefreshSpinner());
            onRefresh();

            dataLoaded = true;
            viewCreated = false;
        }
    }
}
