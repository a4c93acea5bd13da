/*
 * Shows a paged list of teen news threads. A pull-down, the reload button, or a reselected home
 * tab while the list is at the top reloads page 1; reaching the end of the list loads the next
 * page until maxPage. Each NewsApi request carries the current page, and its Subscriber maps the
 * reply into Newslist rows: page 1 replaces the list and later pages are appended. The callbacks
 * share page, maxPage, atTop and needsLoad. The fragment is registered on the EventBus from
 * onCreateView until onDestroy, so it can receive IndexEvent2.
 */
package net.evlafen.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.NewslistAdapter;
import net.evlafen.app.api.model.NewsApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Newslist;
import net.evlafen.app.data.NewsTeenData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.ui.viewthread.ViewthreadTeenActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * 青少版说明：
 * 首页资讯界面。分页显示内容，上拉/点击按钮加载下页，下拉列表回到初始第一页
 */
public class HomeTeenNewsFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    private NewslistAdapter adapter;
    private List<Newslist> newsList = new ArrayList<Newslist>();
    private FragmentBaseRecyclerviewRefreshBinding binding;
    /**
     * Last page asked for, starting at 1. nextPage raises it before sending, onRefresh resets it
     * to 1, and a failed later page steps it back.
     */
    private int page = 1;
    private boolean atTop = true; // 判断页面位置
    private boolean needsLoad; // 是否需要加载数据
    /**
     * Set from each successful reply; onLoadMore stops asking for pages once page reaches it.
     */
    private int maxPage = 1;
    private double randomKey;
    private AppCompatActivity activity;
    private View errorView;

    /**
     * Runs only when a view exists (needsLoad is set in onCreateView) and the page is visible.
     * Clearing needsLoad stops later visibility changes from reloading the list. The spinner is
     * posted so it is switched on after the current layout pass.
     */
    @Override
    protected void lazyLoad() {
        if(needsLoad && isVisibleToUser){
            binding.refreshLayout.post(this::startRefreshing);
            onRefresh();
            needsLoad = false;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        // From this point until onDestroy, onScrollTopEvent receives IndexEvent2 posts.
        EventBus.getInstance().register(this);

        randomKey = Math.random();
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new NewslistAdapter(activity, R.layout.item_newslist, newsList);
        binding.recyclerView.setAdapter(adapter);
        // Every scroll event recomputes atTop; the subscription is kept through addDisposable.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView)
                .subscribe(this::onScrollChanged));
        // The flag is set before lazyLoad, so the first load starts now if the page is visible. If
        // it is not, the flag stays set for a later lazyLoad call.
        needsLoad = true;

        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * new Handler() binds to the calling thread's looper, so the load starts after the current
     * event has finished.
     */
    @Override
    public void onRefresh() {
        // 下拉清空旧数据，获取最新页面内容
        new Handler().post(this::startRefreshingLater);
    }

    private void startRefreshingLater() {
        // Resetting to 1 makes onNext replace the rows instead of appending them.
        page = 1;
        loadNews();
    }

    private void startRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void startRefreshingNow() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void loadNews() {
        // Captures the page at send time. Example: a refresh sets page to 1 while page 3 is in
        // flight; the page 3 reply then has requestPage 3, which differs from page 1, and onNext
        // drops it.
        final int requestPage = page;
        addSubscription(
                new NewsApi(new Subscriber<NewsTeenData>() {
                    @Override
                    public void onCompleted() {
                        // The load-more listener is attached only after a request completes, so
                        // the bottom trigger cannot fire before the first page has arrived.
                        enableLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed next page puts page back and ends load more; the reload button
                        // or a pull starts again from page 1.
                        if (requestPage > 1 && page == requestPage) page--;
                        adapter.loadMoreEnd(false);
                        showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                        LogUtils.d(e.toString());
                    }

                    @Override
                    public void onNext(NewsTeenData data) {
                        // Drops replies that are out of date, as in the example above.
                        if (requestPage != page) return;
                        hideError();
                        List<Newslist> list = new ArrayList<>();
                        // Copies each returned item field by field into a Newslist row.
                        for (NewsTeenData.F t: data.data){
                            list.add(
                                    new Newslist(1,
                                            t.tid,
                                            t.subject,
                                            t.allreplies,
                                            t.recommend_add,
                                            "null",
                                            t.lastpost,
                                            t.type));
                        }
                        // Page 1 replaces every row; any later page is added after the existing
                        // rows.
                        if (page == 1) adapter.setNewData(list);
                        else adapter.addAll(list);
                        // Example: with maxpage 3 and page 3, the next onLoadMore call goes to
                        // endLoadMore instead of nextPage.
                        maxPage = data.maxpage;
                        adapter.loadMoreComplete();
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setEnabled(true);
                    }

                }, page, true).getSubscription());

        // The listener looks up the row at click time, so it stays correct after the list is
        // replaced, and passes that row's tid to ViewthreadTeenActivity.
        adapter.setOnItemClickListener((d, v, position) -> {
            // 获取资讯详情
            Intent newsintent = new Intent(activity, ViewthreadTeenActivity.class);
            newsintent.putExtra("tid", adapter.getItem(position).getTid());
            startActivity(newsintent);
        });
    }

    /**
     * 设置底部加载更多监听
     */
    private void enableLoadMore() {
        adapter.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * 判断页面是否滚动到页面顶部
     */
    private void onScrollChanged(RecyclerViewScrollEvent e) throws Throwable {
        // canScrollVertically(-1) is false only when the list cannot move further up, which means
        // it is at its first row.
        atTop = !binding.recyclerView.canScrollVertically(-1);
    }

    /**
     * 滑到到底部时，加载下一页。
     * 点击加载更多时，调用下一页
     */
    private void onLoadMore() {
        // Example: page 2 and maxPage 2 ends load-more; page 1 and maxPage 3 posts nextPage, which
        // requests page 2. Both branches are posted to run after the current callback.
        if (page >= maxPage)
            // NO MORE DATA.
            new Handler().post(this::endLoadMore);
        else {
            // LOAD MORE.
            new Handler().post(this::nextPage);
        }
    }

    /**
     * 已到最后一页，结束加载更多
     */
    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    /**
     * 请求下一页
     */
    private void nextPage() {
        page ++;
        loadNews();
    }

    /**
     * 点击加载
     */
    private void onReloadClick(View v) {
        // Shows the spinner and reloads from page 1.
        binding.refreshLayout.post(this::startRefreshingNow);
        onRefresh();
    }

    /**
     * 接收滑动到顶部事件
     */
    @Subscribe
    public void onScrollTopEvent(IndexEvent2 e) {
        // Only index 0 is handled, and only by the page the user can see. Away from the top, a
        // list longer than 30 rows first jumps to row 15, so the smooth scroll covers at most 15
        // rows. At the top, the list reloads from page 1.
        switch (e.getIndex()) {
            case 0:
                if (isVisibleToUser) {
                    if (!atTop) {
                        if(adapter.getItemCount()>30){
                            binding.recyclerView.scrollToPosition(15);
                        }
                        binding.recyclerView.smoothScrollToPosition(0);
                    }
                    else{
                        binding.refreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                }
                break;
        }
    }

    /**
     * 重新加载响应
     */
    private void showReloadButton() {
        // Reached only from the first-inflation path of showError, so the click binding to
        // onReloadClick is made once.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
    }

    /**
     * 隐藏加载响应
     */
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * 显示错误提示页面
     * 以及是否显示重新加载按钮
     */
    private void showError(@StringRes int textId, @DrawableRes int imgId, boolean reload) {
        // Once inflated, the view is shown again as it was, keeping the text, image and button
        // state from its first use.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // 第一次使用ViewStub
        errorView = binding.errorLayoutStub.inflate();
        // 初始值
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(textId);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(imgId);
        if (reload)
            showReloadButton();
        else hideReloadButton();
    }

    /**
     * 隐藏错误提示页面
     */
    private void hideError() {
        // A successful reply hides the error view; nothing needs hiding if it was never inflated.
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }
}
