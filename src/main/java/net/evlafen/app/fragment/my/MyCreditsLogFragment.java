/*
 * Shows the user's credit change log as a paged list with pull-to-refresh. The first visible
 * lazyLoad shows the spinner and starts a refresh, which resets to page 1 and calls loadLogs. Page
 * 1 replaces the list and adds a tip header; later pages are appended. Each non-empty response
 * updates maxPage, and onCompleted then installs the load-more listener. That listener either
 * requests the next page or ends paging. currentPage and maxPage are the shared paging state, and
 * failures or empty results show the error stub.
 */
package net.evlafen.app.fragment.my;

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
import net.evlafen.app.adapter.MyCreditsLogAdapter;
import net.evlafen.app.api.model.CreditsApi;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.MyCreditloglist;
import net.evlafen.app.data.CreditsLogData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MyCreditsLogFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private AppCompatActivity activity;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private View errorView;
    private boolean loaded;
    private MyCreditsLogAdapter adapter;
    private List<MyCreditloglist> logs = new ArrayList<>();
    /**
     * currentPage is the page loadLogs requests and maxPage comes from the last non-empty
     * response; both start at 1, so there is no paging before the first response.
     */
    private int currentPage = 1, maxPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        activity = (AppCompatActivity) getActivity();

        //下拉刷新の設定
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(activity, linearLayoutManager.getOrientation(), true, false));
        adapter = new MyCreditsLogAdapter(R.layout.item_credits_log, logs);
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        //Bus上のイベントをキャンセルして
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        //最初のページから再読み込み
        new Handler().post(this::reloadFirstPage);
    }

    @Override
    protected void lazyLoad() {
        if (!loaded && isVisibleToUser) {
            //初回表示時にログを読み込む
            binding.refreshLayout.post(this::showRefreshing);
            onRefresh();
            // Set after the first refresh starts, so later visibility changes do not reload;
            // pull-to-refresh handles reloads after that.
            loaded = true;
        }
    }

    /**
     * Called on every page-1 response; the tip is HTML, rendered with Html.fromHtml.
     */
    private void addHeaderTip(String tipHtml) {
        //ヘッダーのヒントを設定
        View headerView = getLayoutInflater().inflate(R.layout.view_crimelist_header, null);
        TextView tipText = headerView.findViewById(R.id.crimeTipHeader);
        tipText.setText(Html.fromHtml(tipHtml));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addHeaderView(headerView);
    }

    private void hideReloadButton() {
        //リロードボタン非表示
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void showError(int errorMsgRes, int errorImageRes, final boolean showReloadButton) {
        //エラーページを表示する
        if (errorView == null) {
            // エラーレイアウト表示 ViewStub inflationのポイントに注意
            errorView = binding.errorLayoutStub.inflate();
        }
        errorView.setVisibility(View.VISIBLE);

        // 設定エラー文本
        TextView error_text = errorView.findViewById(R.id.error_text);
        error_text.setText(errorMsgRes);

        // 設定エラー画像
        ImageView error_img = errorView.findViewById(R.id.error_img);
        error_img.setImageResource(errorImageRes);

        if (showReloadButton) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void showReloadButton() {
        //リロードボタンを表示
        TextView textView = errorView.findViewById(R.id.error_reload);
        textView.setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::retry));
    }

    /**
     * Shows the spinner, then reloads from page 1 like a pull-to-refresh.
     */
    private void retry(View v) {
        //リロードボタン
        binding.refreshLayout.post(this::showRefreshingDelayed);
        onRefresh();
    }

    private void reloadFirstPage() {
        //最初からもう一度
        currentPage = 1;
        loadLogs();
    }

    /**
     * With currentPage 3 and maxPage 3 paging ends. With 2 of 3, nextPage requests page 3.
     */
    private void loadMoreOrFinish() {
        if (currentPage >= maxPage) {
            //防止請求次頁
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::nextPage);
        }
    }

    /**
     * The page is advanced before the request, and the response handler appends because
     * currentPage is no longer 1.
     */
    private void nextPage() {
        //次ページへ
        currentPage++;
        loadLogs();
    }

    private void endLoadMore() {
        //下划末尾提示开启
        adapter.loadMoreEnd(true);
    }

    private void showRefreshingDelayed() {
        //アニメーションを更新する
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * currentPage is passed when the request is built, so the response belongs to that page.
     */
    private void loadLogs() {
        //ログを読む、这里APIはCreditsApiに保存されています
        addSubscription(new CreditsApi(new Subscriber<CreditsLogData>() {
            @Override
            public void onCompleted() {
                //次のページがあれば追加読み込みを有効にする
                if (maxPage > 1 && currentPage < maxPage) {
                    requestLoadMore();
                }
                }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                // Stops the load-more and refresh indicators and re-enables pulling, so the user
                // can retry either way.
                adapter.loadMoreEnd(false);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(CreditsLogData data) {
                if (data.list.isEmpty()) {
                    // An empty list shows the no-log message without a reload button and leaves
                    // maxPage unchanged.
                    showError(R.string.error_nocreditlog, R.drawable.place_holder_common, false);
                } else {
                    //隐藏エラーコードページ
                    hideErrorView();
                    List<MyCreditloglist> temp = new ArrayList<>();
                    for (CreditsLogData.L entry : data.list) {
                        temp.add(new MyCreditloglist(entry.dateline, entry.credit, entry.optype, entry.opinfo));
                    }
                    // Page 1 replaces the data and adds the tip header; any later page is appended
                    // to the existing list.
                    if (currentPage == 1) {
                        addHeaderTip("不包括发帖际遇及早期签到记录");
                        adapter.setNewData(temp);

                    } else {
                        adapter.addAll(temp);

                    }

                    // Read by onCompleted and loadMoreOrFinish to decide whether more pages exist.
                    maxPage = data.maxpage;
                    adapter.loadMoreComplete();
                    }
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
                }
        },currentPage).getSubscription());
    }

    private void requestLoadMore() {
        //追加読み込みのリスナーを設定
        adapter.setOnLoadMoreListener(this::loadMoreOrFinish);
    }

    private void hideErrorView() {
        //エラーページを隠す
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
