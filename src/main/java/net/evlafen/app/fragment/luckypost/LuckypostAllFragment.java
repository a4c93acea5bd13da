/*
 * Shows a paged list of luckypost records with pull-to-refresh and load-more, and broadcasts the
 * good and bad counts from each response as a LuckypostCountEvent. onCreateView builds the views
 * and calls lazyLoad. On the first visible pass, lazyLoad shows the spinner and calls onRefresh,
 * which posts resetAndReload to fetch page 1 through loadData. Each result either replaces the
 * list (page 1) or is appended to it, and a completed load installs the load-more listener. That
 * listener advances the shared page counter through loadNextPage until maxPage. Empty and
 * network-error states share one error view inflated from a ViewStub, and its retry button goes
 * back through onRefresh.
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
import net.evlafen.app.event.LuckypostCountEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostRedirect;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class LuckypostAllFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentBaseRecyclerviewRefreshBinding binding;
    private LuckypostAdapter adapter;
    private AppCompatActivity activity;
    /**
     * This is the list handed to the adapter when it is built; later changes go through the
     * adapter's setNewData and addAll.
     */
    private List<Luckypostlist> items = new ArrayList<>();
    /**
     * Set once the views exist. lazyLoad clears it after its single run, so later lazyLoad calls
     * return early even if isDataLoaded were reset.
     */
    private boolean isPrepared;
    private boolean isDataLoaded;
    /**
     * The hard cap on load-more. When page reaches 20, onLoadMoreRequested ends loading instead of
     * fetching page 21.
     */
    private int maxPage = 20;
    /**
     * A 1-based page number that is passed to the model on each loadData. It is raised before a
     * load-more fetch and stepped back if that fetch fails.
     */
    private int page = 1;
    private View errorView;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化binding
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);

        // This registration is paired with the unregister in onDestroy.
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();

        // 设置SwipeRefreshLayout
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));

        // The adapter starts with the (empty) items list; rows only arrive from loadData.
        adapter = new LuckypostAdapter(R.layout.item_luckypost, items);
        binding.recyclerView.setAdapter(adapter);

        // lazyLoad returns early unless isPrepared is true. Calling it here covers a fragment that
        // is already visible when its view is created.
        isPrepared = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Posting runs resetAndReload after the current callback returns, rather than inside
        // SwipeRefreshLayout's listener call.
        new Handler().post(this::resetAndReload);
    }

    @Override
    protected void lazyLoad() {
        // The guard needs the views ready, no earlier load and a visible fragment. Pull-to-refresh
        // and retry call onRefresh directly, so they are not blocked by it.
        if (!isPrepared || isDataLoaded || !isVisibleToUser) {
            return;
        }

        // The spinner is turned on through refreshLayout.post, so it is set when the layout runs
        // its queued tasks.
        binding.refreshLayout.post(this::showRefreshing);

        onRefresh();

        // These flags are set after onRefresh only queues the load, so they mark the request as
        // made, not its result.
        isDataLoaded = true;
        isPrepared = false;
    }

    private void loadData() {
        // The page value is read when the request is built, so page must already hold the wanted
        // number before loadData is called.
        addSubscription(new LuckypostModel(new Subscriber<LuckypostData>() {
            @Override
            public void onCompleted() {
                // 启用加载更多
                enableLoadMoreListener();
            }

            @Override
            public void onError(Throwable e) {
                // A failed later page steps the page back and ends the loading row; the retry
                // button and a pull start again from page 1.
                if (page > 1) {
                    // For example, if page 3 fails, page drops back to 2, and the next load-more
                    // request asks for 3 again.
                    page--;
                    adapter.loadMoreEnd(false);
                }

                // The error view appears with a retry button even when earlier pages are still
                // listed.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);

                // The spinner stops and pull-to-refresh is enabled again, whatever page failed.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(LuckypostData data) {
                if (data.list.isEmpty() && page > 1) {
                    // A page past the last: the rows shown stay, and the loading row goes, posted
                    // so that it goes after onCompleted has set load more again.
                    new Handler().post(LuckypostAllFragment.this::endLoadMore);
                } else if (data.list.isEmpty()) {
                    // 没有数据，显示空状态
                    adapter.setNewData(new ArrayList<>());
                    // A first page with no rows clears the list and shows the no-data state
                    // without a retry button.
                    showError(R.string.luckypost_nodata, R.drawable.place_holder_common, false);
                } else {
                    // 有数据，隐藏错误视图
                    hideErrorLayout();

                    // 更新数据
                    List<Luckypostlist> newItems = new ArrayList<>();

                    // Each server record is copied field by field into a Luckypostlist row.
                    for (LuckypostData.F item : data.list) {
                        newItems.add(new Luckypostlist(item.tid, item.pid, item.uid, item.credits, item.anonymous, item.dateline, item.username, item.event));
                    }

                    // Page 1 comes from a refresh or the first load, so it replaces all rows;
                    // later pages add to the end.
                    if (page == 1) {
                        adapter.setNewData(newItems);
                    } else {
                        adapter.addAll(newItems);
                    }
                }

                // The counts are posted after every response, including empty pages.
                EventBus.getInstance().post(new LuckypostCountEvent(data.goodtimes, data.badtimes));

                // 加载完成，停止刷新
                adapter.loadMoreComplete();
                // Stopping the spinner here covers all three branches above.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, page, "").getSubscription());

        // 设置项目点击事件
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
    }

    /**
     * The page is reset before loadData reads it, so a refresh always refetches page 1, however
     * many pages were shown.
     */
    private void resetAndReload() {
        page = 1;
        loadData();
    }

    private void enableLoadMoreListener() {
        // 设置加载更多监听器
        adapter.setOnLoadMoreListener(this::onLoadMoreRequested);
    }

    /**
     * Example: with page 20 and maxPage 20, loading ends. With page 5, page 6 is fetched. Both
     * paths are posted, so they run after the adapter's callback returns.
     */
    private void onLoadMoreRequested() {
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    /**
     * Called both at the page cap and when a later page comes back empty.
     */
    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // Incremented before loading, so loadData sees the next page number; on failure onError
        // steps it back.
        page++;
        loadData();
    }

    /**
     * The tid and pid are read from the clicked row. The redirect's subscription is added to the
     * fragment's subscriptions.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        addSubscription(new FindPostRedirect(activity, adapter.getItem(position).getTid(), adapter.getItem(position).getPid()).getSubscription());
    }

    /**
     * Posted from lazyLoad so the spinner shows before the first response.
     */
    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * The stub is inflated once and the retry click is bound then; every call sets the text, image
     * and retry button again.
     */
    private void showError(int textId, int errorImgId, boolean showRetry) {
        // 使用ViewStub加载错误视图
        if (errorView == null) {
            // The ViewStub can be inflated only once, so errorView keeps the result. The retry
            // click is bound at that same moment, once.
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
        }

        // 如果已经有错误视图，直接显示
        errorView.setVisibility(View.VISIBLE);

        TextView errorText = errorView.findViewById(R.id.error_text);
        ImageView errorImg = errorView.findViewById(R.id.error_img);

        errorText.setText(textId);
        errorImg.setImageResource(errorImgId);

        if (showRetry) {
            // Network errors offer retry; the no-data state hides it.
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    /**
     * This does nothing until showError has inflated the stub at least once.
     */
    private void hideErrorLayout() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * This depends on errorView being set, which holds because it is only called from showError
     * after inflation.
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
     * The spinner is queued first, then onRefresh reloads from page 1 as a pull would.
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
