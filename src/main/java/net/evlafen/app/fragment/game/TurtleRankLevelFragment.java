/*
 * Shows the level ranking as a pull-to-refresh list. Each refresh asks TurtleModel for the "level"
 * list and replaces the adapter data. The first load starts from lazyLoad when a view exists and
 * the fragment is not hidden by the parent tab host. Each outcome of a request stops the spinner
 * and enables the refresh layout again: data, an empty list, a server message or a network error.
 * A network error shows a retry button that reloads with the spinner on, and tapping a row opens
 * UserProfileActivity for that user.
 */
package net.evlafen.app.fragment.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
 * 海龟汤游戏 排行榜 等级
 */

public class TurtleRankLevelFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreateView and used for preferences, colours and the profile intent.
     */
    private AppCompatActivity activity;

    /**
     * Null until the first error inflates the stub; reset in onDestroyView so a recreated view
     * inflates its own.
     */
    @Nullable
    private View errorView;
    private View header;
    private TextView tipView;

    /**
     * Same pair as on the puzzle page: one automatic load per view, reset when the view is
     * destroyed.
     */
    private boolean viewCreated;
    private boolean dataLoaded;
    private FragmentBaseRecyclerviewRefreshBinding binding;

    private List<TurtleRanklist> ranks = new ArrayList<>();
    private TurtleRankAdapter adapter;

    // 加载失败提示
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
    private void onRetryClick(View v) {
        // The spinner is turned on through the refresh layout's queue, then the load is started
        // the same way a swipe would start it.
        binding.refreshLayout.post(() -> showRefreshSpinner());
        onRefresh();
    }

    private void loadRankData() {
        // The "level" argument picks this ranking; the point tab passes "point" to the same model.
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
                // leaves the rows as they were.
                String msg_val = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String msg_str = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (!msg_val.equals("none"))
                    showErrorMessage(msg_str, R.drawable.place_holder_common, false);
                else {
                    // A null or empty list shows a fixed "no ranking" message with no retry.
                    // setNewData is not called, so the adapter keeps whatever rows it already had.
                    if(turtleData.list == null || turtleData.list.size() == 0)
                        showErrorMessage("暂无排名", R.drawable.place_holder_common, false);
                    else{
                        hideErrorView();
                        List<TurtleRanklist> srank = new ArrayList<>();

                        for (TurtleRankData.L item : turtleData.list) {
                            // The first argument is 1 here, where the point tab passes 2. The
                            // other fields are copied from each item in order.
                            TurtleRanklist rank = new TurtleRanklist(1,item.uid,item.level,item.point,
                                    item.order,item.avgtime,item.username,item.grouptitle,item.osspath);
                            srank.add(rank);
                        }

                        adapter.setNewData(srank);
                    }
                }
                // Sits outside the branches, so the spinner stops after data, an empty list or a
                // server message alike.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, "level");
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
    private void showRefresh() {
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

        // The view is inflated once; later calls show it again and refresh its message and
        // retry setting.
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

        adapter = new TurtleRankAdapter(getContext(), R.layout.item_turtle_ranklist,ranks);
        binding.recyclerView.setAdapter(adapter);

        viewCreated = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the view made again loads again, with its own error view
        dataLoaded = false;
        errorView = null;
    }

    @Override
    protected void lazyLoad() {
        // Runs once per view, and only while this fragment is not hidden by the tab host that
        // switches ranks with hide and show.
        if (viewCreated && !dataLoaded && !isHidden()) {
            // The spinner is set through post, so it applies after onCreateView has returned the
            // view; onRefresh then queues the load.
            binding.refreshLayout.post(() -> showRefresh());
            onRefresh();

            dataLoaded = true;
            viewCreated = false;
        }
    }
}
