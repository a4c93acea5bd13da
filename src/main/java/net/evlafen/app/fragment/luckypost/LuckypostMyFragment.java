/*
 * Shows the user's own luckypost records ("my" request type) with pull-to-refresh and optional
 * load-more. The page count is taken from the server. Unlike the full list, onCreateView only
 * builds the views; loading starts when lazyLoad runs for a visible fragment. It calls onRefresh,
 * which posts resetAndReload to fetch page 1 through loadData. A non-empty response sets maxPage
 * from the server's maxpage, capped at 20, and onCompleted installs the load-more listener only if
 * more than one page exists. Empty and error states share one ViewStub-inflated error view whose
 * retry button reloads through onRefresh.
 */
package net.evlafen.app.fragment.luckypost;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LuckypostAdapter;
import net.evlafen.app.api.model.LuckypostModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Luckypostlist;
import net.evlafen.app.data.LuckypostData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.widget.FindPostRedirect;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class LuckypostMyFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentBaseRecyclerviewRefreshBinding binding;
    private LuckypostAdapter adapter;
    private AppCompatActivity activity;
    /**
     * This list backs the adapter from construction; updates go through setNewData and addAll.
     */
    private List<Luckypostlist> items = new ArrayList<>();
    private boolean isDataLoaded;
    /**
     * It starts at 1, so load-more stays off until a non-empty response reports more pages.
     */
    private int maxPage = 1;
    /**
     * A 1-based page number sent with each request; raised by loadNextPage and stepped back on
     * failure.
     */
    private int page = 1;
    private View errorView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化binding
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);

        activity = (AppCompatActivity) getActivity();

        // 设置SwipeRefreshLayout
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));

        adapter = new LuckypostAdapter(R.layout.item_luckypost, items);
        binding.recyclerView.setAdapter(adapter);

        // No lazyLoad call here, so loading waits until lazyLoad is triggered while visible.
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Posting runs resetAndReload after the current listener call returns.
        new Handler().post(this::resetAndReload);
    }

    @Override
    protected void lazyLoad() {
        // 只需要检查数据是否已加载和是否可见
        if (isDataLoaded || !isVisibleToUser) {
            return;
        }

        // 显示刷新状态
        binding.refreshLayout.post(this::showRefreshing);

        // 开始加载数据
        onRefresh();

        // 标记为已加载
        isDataLoaded = true;
    }

    private void loadData() {
        addSubscription(new LuckypostModel(new Subscriber<LuckypostData>() {
            @Override
            public void onCompleted() {
                // 只有在多页时才启用加载更多
                if (maxPage > 1) {
                    setupLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed later page steps back, so the same page is requested again on the next
                // load-more, and the loading row ends.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                }
                // This error view with retry shows whatever page failed.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(LuckypostData data) {
                // An empty response at any page shows the no-data view, but only page 1 clears the
                // rows already shown.
                if (data.list.isEmpty()) {
                    // 没有数据，显示空状态
                    if (page == 1) {
                        adapter.setNewData(new ArrayList<>());
                    }
                    showError(R.string.luckypost_nodata, R.drawable.place_holder_common, false);
                } else {
                    // 有数据，隐藏错误视图
                    hideErrorLayout();

                    // 更新数据
                    List<Luckypostlist> newItems = new ArrayList<>();

                    for (LuckypostData.F item : data.list) {
                        // Each server record is copied field by field into a row.
                        newItems.add(new Luckypostlist(item.tid, item.pid, item.uid, item.credits, item.anonymous, item.dateline, item.username, item.event));
                    }

                    // Page 1 replaces the rows; later pages are appended.
                    if (page == 1) {
                        adapter.setNewData(newItems);
                    } else {
                        adapter.addAll(newItems);
                    }
                    // 设置最大页数
                    maxPage = data.maxpage > 20 ? 20 : data.maxpage;
                }

                // 加载完成，停止刷新
                adapter.loadMoreComplete();
                // The spinner stops and refresh is enabled again after any response.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, page, "my").getSubscription());

        // 设置项目点击事件
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * The page is reset before loadData reads it, so a refresh fetches page 1.
     */
    private void resetAndReload() {
        page = 1;
        loadData();
    }

    private void setupLoadMore() {
        // 设置加载更多监听器
        adapter.setOnLoadMoreListener(this::onLoadMoreRequested);
    }

    private void onLoadMoreRequested() {
        // Example: with maxPage 4 and page 4, loading ends; with page 2, page 3 is fetched. Both
        // paths are posted out of the adapter callback.
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        page++;
        loadData();
    }

    /**
     * The tid and pid come from the clicked row, and the redirect's subscription joins the
     * fragment's subscriptions.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        addSubscription(new FindPostRedirect(activity, adapter.getItem(position).getTid(), adapter.getItem(position).getPid()).getSubscription());
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * The stub is inflated once, with its retry click; later calls show it again with the given
     * text, image and retry state.
     */
    private void showError(int textId, int errorImgId, boolean showRetry) {
        // 如果已经有错误视图，直接显示
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // 使用ViewStub加载错误视图
            errorView = binding.errorLayoutStub.inflate();
            // The retry click is bound only when the stub is inflated, since the stub inflates
            // once.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }

        TextView errorText = errorView.findViewById(R.id.error_text);
        ImageView errorImg = errorView.findViewById(R.id.error_img);

        errorText.setText(textId);
        errorImg.setImageResource(errorImgId);

        // Network errors offer retry; the no-data state hides it.
        if (showRetry) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * This does nothing if the stub was never inflated.
     */
    private void hideErrorLayout() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * It needs errorView to be inflated, which holds because it is only called from showError.
     */
    private void showReloadButton() {
        View button = errorView.findViewById(R.id.error_reload);
        button.setVisibility(View.VISIBLE);
    }

    private void hideReloadButton() {
        View button = errorView.findViewById(R.id.error_reload);
        button.setVisibility(View.GONE);
    }

    /**
     * The spinner is queued, then onRefresh refetches from page 1.
     */
    private void onRetryClick(View view) {
        // 显示刷新动画
        binding.refreshLayout.post(this::showRefreshingPost);

        // 重试加载数据
        onRefresh();
    }

    private void showRefreshingPost() {
        binding.refreshLayout.setRefreshing(true);
    }
}
