/*
 * Shows a paged, pull-to-refresh list of LogicoxMygnlist rows built from LogicoxMyGnData
 * responses, and loads the first page once per created view when the view is not hidden. onRefresh
 * posts resetAndFetch, which sets page to 1 and calls fetchPage. The subscriber's onNext replaces
 * the rows for page 1 or appends them for later pages. onCompleted attaches load-more once maxPage
 * exceeds 1, and load-more raises page and fetches again until page reaches maxPage. Network
 * errors and empty responses share one message view, inflated from errorLayoutStub on first use.
 */
package net.evlafen.app.fragment.game;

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
import net.evlafen.app.adapter.LogicoxMygnAdapter;
import net.evlafen.app.api.model.LogicoxModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LogicoxMygnlist;
import net.evlafen.app.data.LogicoxMyGnData;
import net.evlafen.app.databinding.FragmentLogicoxMyGuessnumBinding;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class LogicoxMyGnFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    private FragmentLogicoxMyGuessnumBinding binding;
    private LogicoxMygnAdapter adapter;

    private AppCompatActivity activity;
    private View errorView;
    /**
     * Page the next request asks for; resetAndFetch and loadNextPage set it, and onError lowers it
     * after a failed later page.
     */
    private int page = 1;
    /**
     * Updated only from non-empty responses; while it is 1, onCompleted does not attach load-more.
     */
    private int maxPage = 1;
    private boolean needsLoad;
    private boolean loaded;
    private List<LogicoxMygnlist> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLogicoxMyGuessnumBinding.inflate(inflater, container, false);
        this.activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        adapter = new LogicoxMygnAdapter(R.layout.item_logicox_mygn_group, items);
        binding.recyclerView.setAdapter(adapter);
        // Set before lazyLoad so this call can start the first fetch.
        needsLoad = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Posted, so the reset and request run after the current callback returns.
        new Handler().post(this::resetAndFetch);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the view made again loads again, with its own error view
        loaded = false;
        errorView = null;
    }

    @Override
    protected void lazyLoad() {
        if (needsLoad && !loaded && !isHidden()) {
            binding.refreshLayout.post(this::showRefreshIndicator);
            onRefresh();
            // Set at once so that a repeated lazyLoad does not start a second first fetch.
            loaded = true;
            needsLoad = false;
        }
    }

    private void resetAndFetch() {
        // Must come before fetchPage, which reads page; page 1 makes onNext replace the rows
        // rather than append.
        page = 1;
        fetchPage();
    }

    private void fetchPage(){
        // The page value is read when the request is built.
        addSubscription(new LogicoxModel(new Subscriber<LogicoxMyGnData>() {
            @Override
            public void onCompleted() {
                // onNext has already stored maxpage here, so a first response with maxpage 2
                // attaches the listener.
                if(maxPage > 1) {
                    attachLoadMoreListener();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure on page 1 leaves page at 1; a failure on page 4 sets it back to 3, so
                // the next load-more asks for 4 again.
                if (page > 1) {
                    page -= 1;
                }
                adapter.loadMoreEnd(false);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
                showErrorView(R.string.error_network,R.drawable.place_holder_neterror,true);
            }

            @Override
            public void onNext(LogicoxMyGnData data) {

                // An empty response only shows the message; the rows already shown and maxPage
                // stay as they were.
                if(data.data.size() == 0) {
                    showMessageView("暂无数据", R.drawable.place_holder_common, true);
                }else {
                    hideErrorView();
                    // Taken from every non-empty response.
                    maxPage = data.maxpage;
                    List<LogicoxMygnlist> itemList = new ArrayList<>();
                    for (LogicoxMyGnData.GnRecord record : data.data) {
                        itemList.add(new LogicoxMygnlist(record.difficulty,record.isright,record.starttime,record.usetime, record.detail));
                    }
                    // Page 1 comes from resetAndFetch and replaces the rows; any higher page
                    // appends.
                    if (page == 1) {
                        adapter.setNewData(itemList);
                    } else {
                        adapter.addAll(itemList);
                    }
                }
                // Runs after empty and non-empty responses alike, along with stopping the spinner.
                adapter.loadMoreComplete();
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        },page,true).getSubscription());
    }

    private void loadNextPage() {
        // Raised before the request reads it; onError lowers it if the request fails.
        page += 1;
        fetchPage();
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void showRefreshIndicator() {
        binding.refreshLayout.setRefreshing(true);
    }

    // Ends loading at the last page, otherwise requests the next one
    private void onLoadMore() {
        // With maxPage 2, a load-more on page 1 requests page 2, and one on page 2 ends loading.
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    protected void attachLoadMoreListener() {
        adapter.setOnLoadMoreListener(this::onLoadMore);
    }

    private void startRefresh() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void onReloadClick(View view) {
        // Starts the spinner and reloads from page 1 through onRefresh.
        binding.refreshLayout.post(this::startRefresh);
        onRefresh();
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Runs only on the branch that first inflates errorView, so the click is bound once per
        // inflated view.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The reload button is set only when the stub is first inflated; text and image are set on
     * every call.
     */
    private void showErrorView(int resId, int imgResId, boolean showReloadBtn) {
        showMessageView(getString(resId), imgResId, showReloadBtn);
    }

    private void hideErrorView() {
        // Nothing to hide before the first message, while errorView is still null.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same stub as showErrorView; text and image are set on every call.
     */
    private void showMessageView(String str, int imgResId, boolean showReloadBtn) {
        // Reused after the first call; the reload button keeps the visibility chosen at inflation.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // The stub can be inflated only once per view; onDestroyView clears errorView so a
            // recreated view inflates its own.
            errorView = binding.errorLayoutStub.inflate();
            if (showReloadBtn) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(str);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);
    }


}
