/*
 * Shows a paged, pull-to-refresh list of LogicoxMyfishlist rows built from LogicoxMyFishData
 * responses, and starts on page 1 the first time a created view is not hidden. Every request goes
 * through fetchPage. Its subscriber replaces the adapter data for page 1 or appends for later
 * pages, then stops the spinner. When a response has raised maxPage above 1, onCompleted attaches
 * the load-more listener. That listener either ends loading or advances page and fetches again.
 * page and maxPage are shared by all these callbacks, so page must hold the wanted number before
 * fetchPage reads it.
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
import net.evlafen.app.adapter.LogicoxMyfishAdapter;
import net.evlafen.app.api.model.LogicoxModel;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LogicoxMyfishlist;
import net.evlafen.app.data.LogicoxMyFishData;
import net.evlafen.app.databinding.FragmentLogicoxMyGuessnumBinding;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class LogicoxMyFishFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentLogicoxMyGuessnumBinding binding;
    private LogicoxMyfishAdapter adapter;

    private AppCompatActivity activity;
    private View errorView;
    /**
     * Page number the next fetchPage request asks for; onRefresh sets it to 1, loadNextPage raises
     * it, and onError lowers it again after a failed later page.
     */
    private int page = 1;
    /**
     * Last page reported by the server; it stays 1 until a non-empty response arrives, so
     * load-more is not attached before then.
     */
    private int maxPage = 1;
    /**
     * needsLoad is set in onCreateView and loaded is cleared in onDestroyView, so lazyLoad starts
     * at most one first fetch per created view.
     */
    private boolean needsLoad;
    private boolean loaded;
    /**
     * Backing list handed to the adapter when it is built.
     */
    private List<LogicoxMyfishlist> items = new ArrayList<>();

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
        adapter = new LogicoxMyfishAdapter(R.layout.item_logicox_myfish, items);
        binding.recyclerView.setAdapter(adapter);
        // Set before lazyLoad so that this call can start the first fetch when the fragment is not
        // hidden.
        needsLoad = true;
        lazyLoad();
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        // Posted so the reset and request run after the current callback returns; page must be 1
        // before fetchPage so the subscriber replaces the list instead of appending to it.
        new Handler().post(() -> {
            page = 1;
            fetchPage();
        });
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
            // Posted to the layout so the spinner is turned on once the layout can show it; a
            // swipe turns it on by itself, so only this first load needs it.
            binding.refreshLayout.post(this::showRefreshIndicator);
            onRefresh();
            // Marked at once so a later lazyLoad call does not start a second first fetch while
            // this one is pending.
            loaded = true;
            needsLoad = false;
        }
    }

    private void fetchPage(){
        // The request takes the page value read at this moment, so page must be set before this
        // call.
        addSubscription(new LogicoxModel(new Subscriber<LogicoxMyFishData>() {
            @Override
            public void onCompleted() {
                // onNext runs before onCompleted, so maxPage already holds the server value here:
                // after a response with maxpage 3 the listener is attached, with maxpage 1 it is
                // not.
                if(maxPage > 1) {
                    attachLoadMoreListener();
                }
            }

            @Override
            public void onError(Throwable e) {
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
                // Undoes the step made by loadNextPage, so the next load-more asks for the same
                // page again: a failure on page 3 leaves page at 2, and the retry asks for 3.
                if (page > 1) {
                    page -= 1;
                    adapter.loadMoreEnd(false);
                }
                showErrorView(R.string.error_network,R.drawable.place_holder_neterror,true);
            }

            @Override
            public void onNext(LogicoxMyFishData data) {

                // An empty page shows the empty message; page 1 clears the list, a later page ends
                // load-more. maxPage stays as it was.
                if(data.data.size() == 0) {
                    if (page == 1) {
                        adapter.setNewData(new ArrayList<>());
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                    showMessageView("暂无数据", R.drawable.place_holder_common, true);
                }else {
                    hideErrorView();
                    // Only a non-empty response changes maxPage.
                    maxPage = data.maxpage;
                    // Each record becomes one adapter row, in the order received.
                    List<LogicoxMyfishlist> itemList = new ArrayList<>();
                    for (LogicoxMyFishData.L record : data.data) {
                        itemList.add(new LogicoxMyfishlist(record.difficulty,record.isright,record.starttime,record.usetime, record.porder));
                    }
                    // page 1 comes from onRefresh and replaces the rows; page 2 or higher comes
                    // from loadNextPage and appends.
                    if (page == 1) {
                        adapter.setNewData(itemList);
                    } else {
                        adapter.addAll(itemList);
                    }
                    // Called for non-empty pages; an empty later page ends load-more above.
                    adapter.loadMoreComplete();
                }
                // Runs for empty and non-empty responses alike, so the spinner stops and swiping
                // stays possible after any reply.
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        },page,true,true).getSubscription());
    }

    private void loadNextPage() {
        // Raised before fetchPage because the request reads page; onError lowers it if the request
        // fails.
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
        // With maxPage 3, a load-more on page 2 asks for page 3, and one on page 3 ends loading.
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    /**
     * Called from onCompleted after each request whose response left maxPage above 1.
     */
    protected void attachLoadMoreListener() {
        adapter.setOnLoadMoreListener(this::onLoadMore);
    }

    private void startRefresh() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void onReloadClick(View view) {
        // Shows the spinner and restarts from page 1 through onRefresh.
        binding.refreshLayout.post(this::startRefresh);
        onRefresh();
    }

    private void showReloadButton() {
        // Needs errorView to be inflated already; showMessageView calls this only right after
        // inflating it.
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The click is bound only on the inflation branch of showMessageView, so once per inflated
        // error view.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Reload button is set only on first inflation; later calls show the view with the new text
     * and image.
     */
    private void showErrorView(int resId, int imgResId, boolean showReloadBtn) {
        showMessageView(getString(resId), imgResId, showReloadBtn);
    }

    private void hideErrorView() {
        // errorView stays null until the first message on this view, and there is nothing to hide
        // before then.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the same stub as showErrorView; each call sets its own text and image.
     */
    private void showMessageView(String str, int imgResId, boolean showReloadBtn) {
        // On a reused view only the text and image change; the reload button keeps the visibility
        // chosen at inflation.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(str);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);
        } else {
            // A ViewStub can be inflated only once, so this branch runs once per created view;
            // onDestroyView clears errorView so the next view inflates its own stub.
            errorView = binding.errorLayoutStub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(str);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgResId);
            if (showReloadBtn) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        }
    }


}
