/*
 * Lists the puzzles the user has solved, fetched page by page through PuzzleListRequest with the
 * "mysolved" type, and opens a thread screen with the tapped row's tid. The first request runs
 * from lazyLoad once the fragment is visible, and only once; later pages come from the adapter's
 * load-more callback, which increments currentPage and appends rows. An empty result or a network
 * error shows a placeholder inflated from a stub, and the network error's retry button reloads
 * from page 1.
 */
package net.evlafen.app.fragment.my;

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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.MySolvepuzzleAdapter;
import net.evlafen.app.api.model.PuzzleListRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.MySolvepuzzlelist;
import net.evlafen.app.data.MySolvepuzzleData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.ui.MypuzzleActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MySolvepuzzleFragment extends BaseLazyFragment {

    /**
     * Set when lazyLoad starts the first request, so later visibility changes do not request
     * again.
     */
    private boolean loaded;
    private AppCompatActivity activity;
    private MySolvepuzzleAdapter adapter;
    private List<MySolvepuzzlelist> puzzleList = new ArrayList<>();
    /**
     * 1-based page that loadSolvedPuzzles requests; page 1 replaces the rows, later pages append.
     */
    private int currentPage = 1;
    /**
     * Taken from each non-empty response with no cap; an empty response leaves it unchanged.
     */
    private int maxPage = 1;
    private FragmentBaseRecyclerviewBinding binding;
    private View errorView;

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        Intent intent = new Intent(activity, ViewthreadActivity.class);
        intent.putExtra("tid", adapter.getItem(position).getTid());
        startActivity(intent);
    }

    private void loadMoreDone() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        currentPage++;
        loadSolvedPuzzles();
    }

    private void onLoadMoreRequested() {
        // Example: currentPage 2 with maxPage 2 ends paging; with maxPage 4 page 3 is loaded. Both
        // run after this listener call returns.
        if (currentPage >= maxPage) {
            new Handler().post(() -> loadMoreDone());
        } else {
            new Handler().post(() -> loadNextPage());
        }
    }

    private void onRetryClick(View view) {
        // Restarting at page 1 makes onNext replace the rows rather than append.
        currentPage = 1;
        loadSolvedPuzzles();
    }

    private void loadSolvedPuzzles() {
        addSubscription(new PuzzleListRequest(new Subscriber<MySolvepuzzleData>() {
            @Override
            public void onCompleted() {
                // Example: with maxPage 3, load-more is switched on after pages 1 and 2 but not
                // after page 3.
                if (maxPage > 1 && currentPage < maxPage) {
                    enableLoadMore();
                }
            }

            @Override
            public void onError(Throwable error) {
                // A failed later page ends paging; the retry button starts again from page 1.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                adapter.loadMoreEnd(false);
            }

            @Override
            public void onNext(MySolvepuzzleData data) {
                // An empty page shows the no-data message and leaves maxPage and the existing rows
                // as they are.
                if (data.list.isEmpty()) {
                    showErrorView(R.string.mysolvepuzzle_nodata, R.drawable.place_holder_reply, false);
                } else {
                    hideEmptyView();
                    List puzzleList = new ArrayList<>();
                    for (MySolvepuzzleData.F item : data.list) {
                        puzzleList.add(new MySolvepuzzlelist(item.tid, item.subject, item.type, item.iconid, item.score, item.dateline));
                    }
                    maxPage = data.maxpage;
                    if (currentPage == 1) {
                        adapter.setNewData(puzzleList);
                    } else {
                        adapter.addAll(puzzleList);
                    }
                    adapter.loadMoreComplete();
                }
            }
        }, currentPage, "mysolved").getSubscription());
        // The click listener is set again on each request and reads the adapter's item at tap
        // time.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }

    private void enableLoadMore() {
        adapter.setOnLoadMoreListener(() -> onLoadMoreRequested());
    }

    private void hideEmptyView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showErrorView(int textRes, int imgRes, boolean visibleRetry) {
        if (errorView == null) {
            errorView = binding.errorLayoutStub.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
        if (visibleRetry) {
		    showReloadButton();
        } else {
            hideReloadButton();
	    }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), view -> onRetryClick(view)));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);
        // The host must be a MypuzzleActivity, or the cast throws ClassCastException.
        activity = (MypuzzleActivity) getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Adds divider lines between rows along the list's orientation.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));
        adapter = new MySolvepuzzleAdapter(R.layout.item_mysolvepuzzle, puzzleList);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // loaded is set as soon as the request starts, so after a failure only the error view's
        // retry button requests again.
        if (!loaded && isVisibleToUser) {
            loadSolvedPuzzles();
            loaded = true;
        }
    }
}
