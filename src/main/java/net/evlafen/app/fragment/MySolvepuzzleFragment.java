/*
 * Shows the user's solved puzzles as a paged list, requested with the "mysolved" type. lazyLoad
 * starts the first page only once, and only while isVisibleToUser is true. Each result is written
 * into the adapter at that page's offset. onCompleted arms a load-more listener while pages
 * remain. The reload button on the error view clears the list and starts again from page 1, and
 * tapping an item opens ViewthreadActivity with its tid.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.MySolvepuzzleAdapter;
import net.evlafen.app.api.model.PuzzleListRequest;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.MySolvepuzzlelist;
import net.evlafen.app.data.MySolvepuzzleData;
import net.evlafen.app.ui.MypuzzleActivity;
import net.evlafen.app.ui.ViewthreadActivity;

public class MySolvepuzzleFragment extends BaseLazyFragment {

    private AppCompatActivity activity;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    private View errorView;

    private MySolvepuzzleAdapter adapter;
    private List<MySolvepuzzlelist> items = new ArrayList<>();

    /**
     * page is 1-based and names the page the next request asks for. maxPage comes from the last
     * response, uncapped.
     */
    private int page = 1, maxPage = 1;
    /**
     * Becomes true as soon as lazyLoad starts the first request, so lazyLoad never starts a second
     * one.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ranklist, container, false);
        ButterKnife.bind(this, rootView);

        // The host activity must be a MypuzzleActivity, or this cast throws ClassCastException.
        activity = (MypuzzleActivity) getActivity();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, manager.getOrientation()));
        adapter = new MySolvepuzzleAdapter(R.layout.item_mysolvepuzzle, items);
        mRecyclerView.setAdapter(adapter);

        return rootView;
    }

    private void loadPuzzles() {

        addSubscription(new PuzzleListRequest(new Subscriber() {
            @Override
            public void onNext(Object object) {
                handleData((MySolvepuzzleData) object);
            }

            @Override
            public void onCompleted() {
                // The listener is armed only while more pages remain; otherwise the last one set
                // stays in place.
                if (maxPage > 1 && page < maxPage) {
                    loadNextPage();
                }
            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                // A failed page ends paging; the reload button starts again from page 1.
                adapter.loadMoreEnd(false);
                // Reports the failure to analytics through MobclickAgent, using the host activity
                // as context.
                MobclickAgent.reportError(activity, e);
            }

            public void handleData(MySolvepuzzleData data) {
                // Any page with an empty list, not only the first, shows the no-data placeholder
                // without a reload button.
                if (data.list.isEmpty()) {
                    showError(R.string.mysolvepuzzle_nodata, R.drawable.place_holder_reply, false);
                    adapter.loadMoreComplete();
                } else {
                    hideErrorView();
                    // The offset is (page - 1) * tpp. With tpp 10, page 2 inserts at positions 10
                    // through 19.
                    int index = page*data.tpp-data.tpp;
                    for (MySolvepuzzleData.F item : data.list) {
                        adapter.addItem(index, new MySolvepuzzlelist(item.tid, item.subject, item.type, item.iconid, item.score, item.dateline));
                        index++;
                    }
                    maxPage = data.maxpage;
                    // The loading row asks for the next page only once this one has arrived.
                    adapter.loadMoreComplete();
                }
            }
        }, page, "mysolved").getSubscription());

        // Set again on every load. It opens the thread for the tapped row's tid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", adapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    /**
     * Each load-more advances page by one after a 1 s delay, then turns paging off once page has
     * reached maxPage.
     */
    private void loadNextPage() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = page + 1;
                        loadPuzzles();
                        // Checked after page is raised. For example, with maxPage 3, a load-more
                        // from page 2 requests page 3 and then turns paging off.
                        if (page >= maxPage) {
                            adapter.setLoadMoreEnabled(false);
                        }
                    }
                }, 1000);

            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Needs both conditions: not loaded yet and visible to the user.
        if (loaded || !isVisibleToUser) {
            return;
        }
        loadPuzzles();
        loaded = true;
    }

    private void showError(int text, int imageRes, boolean doReload){
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can inflate only once, so later calls reuse errorView.
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageRes);
        if (doReload) {
            showReloadButton();
        } else {
            hideReloadButton();
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload clears the shown rows and restarts from page 1.
                items.clear();
                // Redraws the list after items is cleared directly, before page 1 is requested
                // again.
                adapter.notifyDataSetChanged();
                page = 1;
                loadPuzzles();
            }
        });
    }

    private void hideErrorView(){
        // Does nothing before the first error, while errorView is still null.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

}
