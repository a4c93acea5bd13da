/*
 * Shows paged thread search results for a keyword and forum id in a pull-to-refresh list, and
 * opens a tapped thread in one of three viewer activities. The keyword and forum come from the
 * newInstance arguments. A MessageEvent on the event bus replaces the keyword and, if the fragment
 * is visible, reloads from page 1. Every load goes through loadPage, whose subscriber replaces the
 * list for page 1, appends for later pages and steps page back on failure. Load-more compares page
 * with maxPage to request the next page or end paging, and one shared view shows the initial,
 * no-result and network-error states.
 */
package net.evlafen.app.fragment;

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

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.SearchForumAdapter;
import net.evlafen.app.api.model.SearchForumRequest;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.SearchForumlist;
import net.evlafen.app.data.SearchForumData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.MessageEvent;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class SearchThreadFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private List<SearchForumlist> items = new ArrayList<>();

    private int itemCount;
    /**
     * Page of the request being built or last loaded, starting at 1; loadPage reads it when it
     * creates the request.
     */
    private int page = 1;
    /**
     * Last page reported by the server; each successful response refreshes it.
     */
    private int maxPage = 1;
    private boolean loadedOnce;
    /**
     * Set when a search event arrives while the fragment is hidden; lazyLoad consumes it.
     */
    private boolean pendingRefresh;

    private View errorView;

    private String keyword;
    private int forumId;

    private FragmentBaseRecyclerviewRefreshBinding binding;

    private AppCompatActivity activity;

    private SearchForumAdapter adapter;


    private void reloadFirstPage() {
        // Resetting page to 1 makes the response replace the list instead of appending to it.
        page = 1;
        loadPage();
    }

    private void loadPage() {
        // With no keyword no request is sent: the initial search placeholder appears and the
        // spinner stops.
        if (keyword.equals("")) {
            showEmptyView(R.string.error_nosearchdata_init, R.drawable.place_holder_search, false);
            binding.refreshLayout.setRefreshing(false);
            binding.refreshLayout.setEnabled(true);
            return;
        }
        SearchForumRequest request = new SearchForumRequest(new Subscriber<SearchForumData>() {
            @Override
            public void onError(Throwable e) {
                // A failed page ends paging; the reload button or a pull starts again from page 1.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                }
                showEmptyView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(SearchForumData searchForumData) {
                // maxPage is stored before the empty check, so an empty page also updates the
                // bound that checkLoadMore uses.
                maxPage = searchForumData.maxpage;
                // An empty page after page 1 ends load-more and keeps the existing list.
                if (searchForumData.count == 0 || searchForumData.threadlist.size() == 0) {
                    // On page 1 the list is cleared and the no-result view is shown;
                    // loadMoreComplete resets the footer.
                    if (page == 1) {
                        adapter.setNewData(new ArrayList<>());
                        showEmptyView(R.string.error_nosearchdata, R.drawable.place_holder_search, false);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    hideEmptyView();
                    List<SearchForumlist> searchForumlists = new ArrayList<>();
                    // Each thread item becomes a SearchForumlist built from author, subject, forum
                    // name, message, replies, prcount, tid and typeid.
                    for (SearchForumData.F searchThreadItem : searchForumData.threadlist) {
                        searchForumlists.add(new SearchForumlist(
                                searchThreadItem.author,
                                searchThreadItem.subject,
                                searchThreadItem.forumname,
                                searchThreadItem.message,
                                searchThreadItem.replies,
                                searchThreadItem.prcount,
                                searchThreadItem.tid,
                                searchThreadItem.typeid
                                ));
                    }

                    // Page 1 replaces the data, e.g. after a new keyword; page 2 and later append,
                    // so page 2's rows follow those of page 1.
                    if (page == 1) {
                        adapter.setNewData(searchForumlists);
                    } else {
                        adapter.addAll(searchForumlists);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // Under the Rx contract onCompleted does not follow onError, so the load-more
                // listener is first attached after a successful response.
                setupLoadMore();
            }

        }, keyword, forumId, page);

        addSubscription(request.getSubscription());
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent;
        // typeid and tid pick the viewer. Typeid 71 with tid of at least 54886, or typeid 17,
        // opens the puzzle view; typeid 72 with tid of at least 54885, or typeid 15, opens the
        // answer view; anything else opens the plain view. E.g. typeid 71 with tid 54885 opens the
        // plain view.
        if ((adapter.getItem(position).getTid() >= 54886 && adapter.getItem(position).getTypeid() == 71) || adapter.getItem(position).getTypeid() == 17) {
            intent = new Intent(activity, ViewthreadPuzzleActivity.class);
        } else {
            if ((adapter.getItem(position).getTypeid() == 72 && adapter.getItem(position).getTid() >= 54885) || adapter.getItem(position).getTypeid() == 15) {
                intent = new Intent(activity, ViewthreadAnswerActivity.class);
            } else {
                intent = new Intent(activity, ViewthreadActivity.class);
            }
        }
        // Every branch passes only the tid.
        intent.putExtra("tid", adapter.getItem(position).getTid());
        startActivity(intent);
    }

    /**
     * Fragment arguments are kept across recreation; onCreateView reads them back, with forum id
     * defaulting to 0.
     */
    public static SearchThreadFragment newInstance(String keyword, int forumId) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("curfid", forumId);
        SearchThreadFragment fragment = new SearchThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(this::checkLoadMore);
    }

    private void checkLoadMore() {
        // At the last page no request is sent; the loading row goes.
        if (page >= maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        // page is raised before the request; a failed next-page load steps it back.
        page++;
        loadPage();
    }

    /**
     * 显示无数据view
     *
     * @param errorTextId 文本内容资源ID
     * @param errorImgId  图片资源ID
     * @param isNetError  是否是网络异常
     */
    private void showEmptyView(@StringRes int errorTextId, @DrawableRes int errorImgId, boolean isNetError) {
        // Inflated once; each call shows its own message and image.
        if (errorView == null) errorView = binding.errorLayoutStub.inflate();
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorTextId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(errorImgId);
        if (isNetError) {
            showReloadButton();
        } else {
            hideErrorReload();
        }
    }

    private void hideEmptyView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Each network error binds the reload button again through the base disposables; a tap
        // posts the spinner and reloads page 1.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onReloadClick));
    }

    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void onReloadClick(View view) {
        binding.refreshLayout.post(this::showRefreshIndicator);
        onRefresh();
    }

    @Subscribe
    public void onSearchEvent(MessageEvent messageEvent) {
        // The keyword is stored even while hidden, so the next load uses it.
        keyword = messageEvent.getKeyword();
        if (!isVisibleToUser) {
            // No request is made now; the flag waits for the next lazyLoad call.
            pendingRefresh = true;
            return;
        }
        binding.refreshLayout.post(this::showRefreshIndicator);
        onRefresh();
    }

    private void showRefreshIndicator() {
        binding.refreshLayout.setRefreshing(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        EventBus.getInstance().register(this);
        // Arguments must be present, as newInstance ensures; without them this call throws.
        keyword = getArguments().getString("keyword");
        forumId = getArguments().getInt("curfid", 0);
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), linearLayoutManager.getOrientation(), true, false));
        adapter = new SearchForumAdapter(activity, R.layout.item_searchforum, items);
        binding.recyclerView.setAdapter(adapter);
        // needsLoad lets the lazyLoad call below show the initial placeholder once, if the
        // fragment is already visible.
        needsLoad = true;
        lazyLoad();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no search event reaches the fragment once its view is being
        // torn down.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The pull gesture, the reload button and visible search events all arrive here; the post
        // runs reloadFirstPage after the current callback.
        new Handler().post(this::reloadFirstPage);
    }

    /**
     * Set in onCreateView and cleared by lazyLoad once the placeholder has been shown.
     */
    private boolean needsLoad;

    @Override
    protected void lazyLoad() {
        // A search that arrived while hidden becomes the initial placeholder and marks everything
        // as loaded, without sending a request.
        if (pendingRefresh) {
            showEmptyView(R.string.error_nosearchdata_init, R.drawable.place_holder_search, false);
            loadedOnce = true;
            needsLoad = false;
            pendingRefresh = false;
            return;
        }
        // Otherwise the placeholder appears only on the first visible call after view creation; no
        // search request starts here.
        if (needsLoad && !loadedOnce && isVisibleToUser) {
            showEmptyView(R.string.error_nosearchdata_init, R.drawable.place_holder_search, false);
            loadedOnce = true;
            needsLoad = false;
        }
    }

}
