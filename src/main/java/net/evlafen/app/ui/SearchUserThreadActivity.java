/*
 * Searches the threads of one user, identified by the isuid extra, for a submitted keyword and
 * lists the results page by page; tapping a result opens one of three thread viewers. onCreate
 * wires the search box, swipe refresh and list, hides the keyboard and shows a prompt naming the
 * username extra, and makes no request. onSearchSubmit, refreshData and loadNextPage all go
 * through fetchThreads, which only shows the prompt again while keyword is empty. page and maxPage
 * are shared by the request callback and the load-more path.
 */
package net.evlafen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SearchForumAdapter;
import net.evlafen.app.api.model.SearchForumRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.SearchForumlist;
import net.evlafen.app.data.SearchForumData;
import net.evlafen.app.databinding.ActivitySearchuseratBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.KeyboardUtils;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class SearchUserThreadActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivitySearchuseratBinding binding;
    private SearchForumAdapter threadAdapter;
    private List<SearchForumlist> threads = new ArrayList<>();
    private View errorView;
    /**
     * uid defaults to 0 when the isuid extra is absent and is sent unchanged with every request;
     * page and maxPage follow the same scheme as the user search.
     */
    private int page = 1, maxPage = 1, uid = 0;
    /**
     * username appears only in the prompt text; if the extra is missing, Java string concatenation
     * shows it as "null".
     */
    private String keyword = "", username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchuseratBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("搜索");

        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        uid = intent.getIntExtra("isuid", 0);

        binding.searchView.setOnSearchActionListener(this::onSearchSubmit);
        binding.searchView.setOnSearchBackIconClickListener(this::onBackClick);
        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        threadAdapter = new SearchForumAdapter(this, R.layout.item_searchforum, threads);
        binding.recyclerView.setAdapter(threadAdapter);
        // The keyboard is hidden through a posted call that runs after onCreate returns; nothing
        // is requested until a keyword is submitted.
        new Handler().post(this::hideKeyboard);
        showErrorMessage("输入关键词搜索 " + username + " 的主题", R.drawable.place_holder_search, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        new Handler().post(this::refreshData);
    }

    private void showRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Pull-to-refresh restarts at page 1 with the current keyword; with an empty keyword,
     * fetchThreads only resets the prompt and stops the spinner.
     */
    private void refreshData() {
        page = 1;
        fetchThreads();
    }

    private void onRetryClick(View v) {
        binding.swipeContainer.post(this::showRefreshing);
        onRefresh();
    }

    private void onSearchSubmit(String text) {
        keyword = text;
        page = 1;
        binding.swipeContainer.setRefreshing(true);
        fetchThreads();
        binding.searchView.getEditTextView().clearFocus();
    }

    /**
     * With no keyword no request is made; the prompt is shown again and the spinner is cleared so
     * that a refresh started here still ends.
     */
    private void fetchThreads() {
        if (keyword.equals("")) {
            showErrorMessage("输入关键词搜索 " + username + " 的主题帖", R.drawable.place_holder_search, false);
            binding.swipeContainer.setRefreshing(false);
            binding.swipeContainer.setEnabled(true);
            return;
        }
        SearchForumRequest request = new SearchForumRequest(new Subscriber<SearchForumData>() {
            @Override
            public void onCompleted() {
                // Load-more is wired only when more than one page exists; a single-page result
                // installs no listener on this path.
                if (maxPage > 1) {
                    enableLoadMoreListener();
                }
            }

            @Override
            public void onError(Throwable e) {
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                // A failed later page steps page back so the same page is requested on the next
                // scroll; for example, page 2 fails, page returns to 1, and load-more asks for
                // page 2 again.
                if (page > 1) {
                    page--;
                }
                threadAdapter.loadMoreEnd(false);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(SearchForumData data) {
                // The reported count is taken as it is, so a 0 leaves page >= maxPage true and the
                // next scroll to the end just finishes loading.
                maxPage = data.maxpage;
                // An empty threadlist counts as no results even when count is non-zero. Rows
                // already in the adapter are left as they are in this case.
                if (data.count == 0 || data.threadlist.size() == 0) {
                    showErrorView(R.string.error_nosearchdata, R.drawable.place_holder_search, false);
                } else {
                    hideEmptyView();
                    List<SearchForumlist> threadList = new ArrayList<>();
                    for (SearchForumData.F thread : data.threadlist) {
                        // Each row keeps tid and typeid, which onThreadItemClick uses to choose
                        // the viewer.
                        threadList.add(new SearchForumlist(thread.author, thread.subject, thread.forumname,
                                thread.message, thread.replies, thread.prcount, thread.tid, thread.typeid));
                    }
                    if (page == 1) {
                        threadAdapter.setNewData(threadList);
                    } else {
                        threadAdapter.addAll(threadList);
                    }
                }
                threadAdapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, uid, keyword, page);
        addSubscription(request.getSubscription());
        // The click listener is set again on every request.
        threadAdapter.setOnItemClickListener((adapter, view, position) -> onThreadItemClick(adapter, view, position));
    }

    /**
     * For example, tid 60000 with typeid 71 opens the puzzle viewer, typeid 72 with tid 54885
     * opens the answer viewer, and typeid 71 with tid 54885 falls through to the plain viewer;
     * typeid 17 or 15 select puzzle or answer whatever the tid.
     */
    private void onThreadItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // Thread type and id decide which viewer opens the thread
        if ((threadAdapter.getItem(position).getTid() >= 54886 && threadAdapter.getItem(position).getTypeid() == 71)
                || threadAdapter.getItem(position).getTypeid() == 17) {
            intent = new Intent(SearchUserThreadActivity.this, ViewthreadPuzzleActivity.class);
        } else if ((threadAdapter.getItem(position).getTypeid() == 72 && threadAdapter.getItem(position).getTid() >= 54885)
                || threadAdapter.getItem(position).getTypeid() == 15) {
            intent = new Intent(SearchUserThreadActivity.this, ViewthreadAnswerActivity.class);
        } else {
            intent = new Intent(SearchUserThreadActivity.this, ViewthreadActivity.class);
        }
        // Whichever viewer is chosen, only the tid is passed, under the same "tid" key.
        intent.putExtra("tid", threadAdapter.getItem(position).getTid());
        startActivity(intent);
    }

    private void enableLoadMoreListener() {
        threadAdapter.setOnLoadMoreListener(this::onScrolledToEnd);
    }

    /**
     * Both branches go through a Handler post: page >= maxPage marks the list finished, and
     * otherwise the next page is fetched for the current keyword.
     */
    private void onScrolledToEnd() {
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore() {
        threadAdapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // Advanced before the request; onError steps it back on failure.
        page++;
        fetchThreads();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(binding.searchView.getEditTextView());
    }

    private void hideEmptyView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * On first use the stub is inflated and filled without an explicit visibility change; later
     * calls make the existing view visible and overwrite its text, image and retry state.
     */
    private void showErrorView(int textId, int imageId, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(textId);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
            if (showRetry) {
                showRetryButton();
            } else {
                hideReloadButton();
            }
        } else {
            errorView = binding.errorLayout.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(textId);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
            if (showRetry) {
                showRetryButton();
            } else {
                hideReloadButton();
            }
        }
    }

    /**
     * Works like showErrorView but takes literal text instead of a string resource, which lets the
     * prompt include the username.
     */
    private void showErrorMessage(String message, int imageId, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
            if (showRetry) {
                showRetryButton();
            } else {
                hideReloadButton();
            }
        } else {
            errorView = binding.errorLayout.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(message);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imageId);
            if (showRetry) {
                showRetryButton();
            } else {
                hideReloadButton();
            }
        }
    }

    private void showRetryButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // A new click binding is added each time retry is shown, and each one is tracked through
        // addDisposable.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onRetryClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
}
