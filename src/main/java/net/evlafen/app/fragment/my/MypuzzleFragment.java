/*
 * Lists puzzle threads from PuzzleListRequest page by page, loading the first page once the view
 * exists and the fragment is visible. The started and loaded flags gate lazyLoad so it requests
 * once per view creation. requestThreads then fills or extends the adapter, records maxPage and
 * turns on load-more while pages remain. Errors and empty results share one inflated placeholder,
 * and its reload button starts again from page 1. Tapping a row opens its thread by tid.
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
import net.evlafen.app.adapter.MypuzzleAdapter;
import net.evlafen.app.api.model.PuzzleListRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Mypuzzlelist;
import net.evlafen.app.data.MypuzzleData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewBinding;
import net.evlafen.app.ui.MypuzzleActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MypuzzleFragment extends BaseLazyFragment {
    private FragmentBaseRecyclerviewBinding binding;
    private AppCompatActivity activity;
    private MypuzzleAdapter adapter;
    private List<Mypuzzlelist> threads = new ArrayList<>();
    private int page = 1;
    private int maxPage = 1;
    /**
     * Set only in onCreateView and cleared by the first load, so lazyLoad cannot request before a
     * view exists.
     */
    private boolean started;
    private View errorView;
    private boolean loaded;

    /**
     * Both reload-button helpers assume errorView is already inflated; showEmptyView ensures that
     * first.
     */
    private void hideReloadButton() {
        View retry = errorView.findViewById(R.id.error_reload);
        retry.setVisibility(View.GONE);
    }

    private void showReloadButton() {
        View retry = errorView.findViewById(R.id.error_reload);
        retry.setVisibility(View.VISIBLE);
    }

    /**
     * Starts over from page 1, so onNext replaces the rows instead of appending.
     */
    private void onReloadClick(View view) {
        page = 1;
        requestThreads();
    }

    private void hideEmptyView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The empty-view content is set on every call.
     */
    private void showEmptyView(int resId, int drawResId, boolean canReload) {
        // The reload click is bound only when the stub is first inflated.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
        }
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(resId);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(drawResId);
        if (canReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewBinding.inflate(inflater, container, false);

        // The host must be a MypuzzleActivity, or this cast throws.
        activity = (MypuzzleActivity) getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this.activity, layoutManager.getOrientation()));

        adapter = new MypuzzleAdapter(R.layout.item_puzzlethread, threads);
        binding.recyclerView.setAdapter(adapter);

        // Resets all view-bound state, so a recreated view loads page 1 again and inflates the new
        // binding's stub instead of reusing the old errorView. lazyLoad runs here in case the
        // fragment is already visible.
        started = true;
        loaded = false;
        page = 1;
        errorView = null;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // Needs a fresh view, no load yet, and visibility. Clearing started makes the load run
        // once per view.
        if (started && !loaded && isVisibleToUser) {
            requestThreads();
            loaded = true;
            started = false;
        }
    }

    private void requestThreads() {
        addSubscription(new PuzzleListRequest(new Subscriber<MypuzzleData>() {
            @Override
            public void onCompleted() {
                // Load-more is enabled only while pages remain; onNext has already updated maxPage
                // by this point.
                if (maxPage > 1 && page < maxPage) {
                    enableLoadMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the reload button and ends load-more without the end footer; rows already
                // loaded stay.
                showEmptyView(R.string.error_network, R.drawable.place_holder_neterror, true);
                adapter.loadMoreEnd(false);
            }

            @Override
            public void onNext(MypuzzleData myThreadData) {
                // An empty page, first or later, shows the no-data placeholder and leaves the rows
                // untouched.
                if (myThreadData.list.isEmpty()) {
                    showEmptyView(R.string.mypuzzle_nodata, R.drawable.place_holder_reply, false);
                } else {
                    hideEmptyView();
                    List<Mypuzzlelist> mypuzzlelists = new ArrayList<>();
                    for (MypuzzleData.F threadItem : myThreadData.list) {
                        mypuzzlelists.add(new Mypuzzlelist(threadItem.tid, threadItem.author, threadItem.subject,
                                threadItem.type, threadItem.allreplies, threadItem.iconid, threadItem.sortid,
                                threadItem.recommend_add, threadItem.authorid));
                    }
                    // Taken from the server as is, without the cap the message list applies.
                    maxPage = myThreadData.maxpage;
                    if (page == 1) {
                        adapter.setNewData(mypuzzlelists);
                    } else {
                        adapter.addAll(mypuzzlelists);
                    }
                    adapter.loadMoreComplete();
                }
            }
        }, page).getSubscription());

        // Set again on every request.
        adapter.setOnItemClickListener((adapter, view, position) -> openThread(adapter, view, position));
    }
    
    private void openThread(BaseQuickAdapter adapter, View view, int position) {
        Intent viewthreadIntent = new Intent(activity, ViewthreadActivity.class);
        viewthreadIntent.putExtra("tid", this.adapter.getItem(position).getTid());
        startActivity(viewthreadIntent);
    }

    private void enableLoadMore() {
        adapter.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Past the last page this shows the end footer; otherwise it increments page and requests it.
     * Both steps run posted, outside the adapter's callback.
     */
    private void onLoadMore() {
        if (page >= maxPage) {
            new Handler().post(this::showLoadEnd);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void loadNextPage() {
        page++;
        requestThreads();
    }

    private void showLoadEnd() {
        adapter.loadMoreEnd(true);
    }

}
