/*
 * Shows the paged learning index in a pull-to-refresh list. onRefresh resets to page 1 and calls
 * loadData, which requests currentPage and, on success, inserts the rows at their page offset.
 * After each successful call, setupLoadMore arms the adapter, so reaching the end waits one second
 * and loads the next page, up to maxPage. Errors and empty results show an error view inflated
 * from a ViewStub.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.LearnIndexAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.LearnIndexlist;
import net.evlafen.app.network.request.LearnIndexCall;
import net.evlafen.app.data.LearnIndexData;
import net.evlafen.app.ui.home.LearnSubjectActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;

public class LearnIndexFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    /**
     * Inflated from stub_error on the first error and reused after that, because a ViewStub can be
     * inflated only once.
     */
    private View errorView;

    private LearnIndexAdapter adapter;
    private List<LearnIndexlist> items = new ArrayList<>();
    /**
     * Starts at 1 and is replaced by maxpage from each non-empty response; an empty response
     * leaves it unchanged.
     */
    private int maxPage = 1;
    /**
     * The last page requested: load more raises it, a refresh sets it back to 1, and a failed
     * later page lowers it again.
     */
    private int currentPage = 1;
    private AppCompatActivity activity;
    /**
     * Together with initialLoaded, this makes lazyLoad start the first refresh only once, and only
     * after the view exists.
     */
    private boolean needsInitialLoad;
    private boolean initialLoaded;
    /**
     * Kept in a field so that onRefresh can cancel a delayed page load that is still waiting.
     */
    private final Handler loadMoreHandler = new Handler();

    private void loadData() {
        // Captures the requested page, because currentPage may change before the response arrives.
        final int page = currentPage;
        LearnIndexCall call = new LearnIndexCall(new Subscriber<LearnIndexData>() {
            @Override
            public void onNext(LearnIndexData data) {
                // A later page requested before a refresh reset the paging no longer applies.
                if (page > currentPage) return;
                if (data.list.isEmpty()) {
                    // Only page 1 clears the list, so an empty later page keeps the rows already
                    // shown.
                    if (page == 1) adapter.clearAll();
                    showError(R.string.learn_nodata, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    if (page == 1) adapter.clearAll();
                    // With tpp 20 and page 3, the first row goes to 3 * 20 - 20 = 40, and the last
                    // row of a full page goes to 59.
                    int tpp = data.tpp;
                    // adapter position of the first item of this page
                    int position = page * tpp - tpp;
                    maxPage = data.maxpage;
                    for (LearnIndexData.IndexItem item : data.list) {
                        adapter.addItem(position, new LearnIndexlist(item.sid, item.buyer, item.price, item.lessonnum, item.teacherlist, item.title, item.type));
                        position++;
                    }
                }
                adapter.loadMoreComplete();
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                // Stepping back keeps a failed page from being skipped: if page 3 fails while
                // currentPage is 3, currentPage becomes 2. Page 1 is never lowered, and a page
                // that a refresh has already replaced is left alone.
                if (page > 1 && page == currentPage) currentPage--;
                // Paging ends on failure (the reload button or a pull starts again from page 1); a
                // loading row made ready again would ask again every second while the network fails.
                adapter.loadMoreEnd(false);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // Under the Subscriber contract this follows a normal end and never an onError, so
                // the load-more listener is set only after a successful call.
                setupLoadMore();
            }
        }, currentPage);
        addSubscription(call.getSubscription());
        // Set again on each load; a click opens LearnSubjectActivity with the clicked row's sid
        // and title as extras.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(activity, LearnSubjectActivity.class);
            intent.putExtra("sid", adapter.getItem(position).getSid());
            intent.putExtra("title", adapter.getItem(position).getTitle());
            startActivity(intent);
        });
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(() -> {
            // With maxPage 3 and currentPage 3, no more pages exist; the disabling is posted so
            // that it runs after this listener returns.
            if (currentPage >= maxPage) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                // After one second, advance the page and load it.
                loadMoreHandler.postDelayed(() -> {
                    currentPage++;
                    loadData();
                }, 1000);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        // This binding must run before any bound field is touched, because those fields stay null
        // until then.
        ButterKnife.bind(this, view);

        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, layoutManager.getOrientation()));

        adapter = new LearnIndexAdapter(getContext(), R.layout.item_learnindex, items);
        mRecyclerView.setAdapter(adapter);

        needsInitialLoad = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The reset waits 150 ms. Pending load-more runnables are removed first, so a queued one
        // cannot raise currentPage right after it has returned to 1.
        new Handler().postDelayed(() -> {
            loadMoreHandler.removeCallbacksAndMessages(null);
            currentPage = 1;
            loadData();
        }, 150);
    }

    /**
     * textRes is the text resource, imageRes the image resource, and showReload controls the reload button.
     */
    private void showError(int textRes, int imageRes, boolean showReload) {
        // Once inflated, the view is shown again, and its text, image and reload button are set
        // for this error.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
        }
        ((TextView) errorView.findViewById(R.id.error_text)).setText(textRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageRes);
        if (showReload) {
            showErrorReload();
        } else hideErrorReload();
    }

    private void showErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The click shows the spinner itself, because onRefresh only loads and never turns the
        // spinner on.
        errorView.findViewById(R.id.error_reload).setOnClickListener(v -> {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        });
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void hideErrorView() {
        if (errorView != null)
            errorView.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {
        // Runs once. When it is called before isVisibleToUser is true, needsInitialLoad stays set,
        // so a later call can still start the load.
        if (needsInitialLoad && !initialLoaded && isVisibleToUser) {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
            initialLoaded = true;
            needsInitialLoad = false;
        }
    }
}
