/*
 * Shows the private message list page by page with pull-to-refresh, and loads it only when
 * LazyLoadHelper reports the fragment visible and the user is logged in. Every reload goes through
 * refresh, which resets to page 1, and then requestPmList. Its callbacks replace or append rows,
 * cap the page count, enable load-more and, while restorePage is above the current page, chain
 * further page requests. Bus events trigger more work: a rising counter marks a refresh for the
 * next visibility change, an index event scrolls to the top or refreshes, and an error event
 * reloads up to the last page and restores a scroll position.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.MypmAdapter;
import net.evlafen.app.api.model.PrivateMessageApi;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.bean.Pmlist;
import net.evlafen.app.data.PmlistData;
import net.evlafen.app.databinding.FragmentMypmBinding;
import net.evlafen.app.event.BadgeUpdateEvent;
import net.evlafen.app.event.CounterEvent;
import net.evlafen.app.event.ErrorEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.ui.PmviewActivity;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MypmFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {
    private FragmentMypmBinding binding;
    private AppCompatActivity activity;
    private MypmAdapter adapter;
    private List<Pmlist> pms = new ArrayList<>();
    /**
     * page is the last page requested, starting at 1. maxPage is the server's page count, capped
     * at 20 in onNext.
     */
    private int page = 1;
    private int maxPage = 1;
    private View errorView;
    /**
     * True when created for an activity; counter events are then ignored.
     */
    private boolean isActivity;

    /**
     * Highest counter value seen since the last value of 0.
     */
    private int lastScrollState;
    /**
     * Whether the list can scroll no further up. Every scroll event updates it, and refresh forces
     * it to true.
     */
    private boolean atTop = true;
    /**
     * Set by a rising counter after the first refresh. The next visibility change consumes it and
     * refreshes.
     */
    private boolean pendingRefresh;
    /**
     * Whether the first visible refresh has run.
     */
    private boolean refreshed;
    /**
     * Page to reload up to after an ErrorEvent; 1 means no restore is in progress.
     */
    private int restorePage = 1;

    /**
     * Receives this fragment's lifecycle and visibility calls and answers back through the
     * LazyLoadCallback methods below.
     */
    private LazyLoadHelper presenter = new LazyLoadHelper(this, this);


    public static MypmFragment newInstance(boolean isActivity) {
        Bundle args = new Bundle();
        args.putBoolean("isActivity", isActivity);
        MypmFragment fragment = new MypmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The reload button's click is bound only on first inflation. Every call sets the text, image
     * and reload button state.
     */
    private void showErrorView(int resId, int drawResId, boolean canReload) {
        if (errorView == null) {
            errorView = binding.errorLayout.inflate();
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),
                    this::onReloadClick));
        }
        errorView.setVisibility(View.VISIBLE);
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

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Both reload-button helpers assume errorView is already inflated. They are only called from
     * showErrorView, after that is ensured.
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
     * Shows the spinner on a posted frame of the swipe layout and starts a refresh, which is
     * itself posted.
     */
    private void onReloadClick(View view) {
        binding.swipeContainer.post(this::startRefreshingNow);
        onRefresh();
    }

    private void startRefreshingNow() {
        binding.swipeContainer.setRefreshing(true);
    }

    private void startRefreshing() {
        binding.swipeContainer.setRefreshing(true);
    }
    
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMypmBinding.inflate(inflater, container, false);

        EventBus.getInstance().register(this);

        isActivity = getArguments().getBoolean("isActivity", false);
        activity = (AppCompatActivity) getActivity();
        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.rv.setHasFixedSize(true);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));

        adapter = new MypmAdapter(activity, R.layout.item_pmlist, pms);
        binding.rv.setAdapter(adapter);

        // Keeps atTop current so an IndexEvent2 can choose between scrolling up and refreshing.
        addDisposable(RxRecyclerView
                .scrollEvents(binding.rv)
                .subscribe(this::updateAtTop));

        addDisposable(AppUtils.bindClick(binding.addPm, this::openSearchUser));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        presenter.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * When logged out, the no-login placeholder appears without a reload button and refreshed
     * stays false, so a later visible call tries again. pendingRefresh is cleared in both cases.
     */
    @Override
    public void onVisibleToUserChanged(boolean loading, boolean first) {
        if (pendingRefresh || (!refreshed && loading)) { // 首次可见或有新更新时刷新
            if (AppUtils.getUid(activity) > 0) {
                binding.swipeContainer.post(this::startRefreshing);
                onRefresh();
                refreshed = true;
            } else {
                showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            pendingRefresh = false;
        }
    }

    /**
     * Lets the helper reach Fragment's own setUserVisibleHint. Calling the override above instead
     * would forward back into the helper.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean isVisibleToUser() {
        return presenter.isVisibleToUser();
    }

    @Override
    public boolean isWaitingShowToUser() {
        return presenter.isWaitingShowToUser();
    }

    @Override
    public void setWaitingShowToUser(boolean visible) {
        presenter.setWaitingShowToUser(visible);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.activityCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Posts refresh to the current thread's looper, so page and atTop are reset only after the
     * caller returns.
     */
    @Override
    public void onRefresh() {
        new Handler().post(this::refresh);
    }

    /**
     * Always starts over at page 1. Whether later pages follow depends on restorePage and on
     * load-more.
     */
    private void refresh() {
        page = 1;
        atTop = true;
        requestPmList();
        if (AppUtils.getUid(activity) > 0) {
            binding.addPm.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each call sends a request for the current value of page and sets the row click listener
     * again.
     */
    private void requestPmList() {
        addSubscription(new PrivateMessageApi(new Subscriber<PmlistData>() {
            @Override
            public void onCompleted() {
                // Load-more is turned on once there is more than one page. While page is below
                // restorePage, the next page is requested as soon as this one completes. For
                // example, restorePage 3 loads page 1, then 2, then 3, after which restorePage
                // returns to 1. onCompleted does not follow onError, so a failure ends the chain.
                if (maxPage > 1) {
                    enableLoadMore();
                }
                if (page < restorePage) {
                    new Handler().post(MypmFragment.this::loadNextPageDelayed);
                } else {
                    restorePage = 1;
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure shows the reload button, cancels any restore chain and ends load-more
                // without the end footer; rows already loaded stay.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                restorePage = 1;
                adapter.loadMoreEnd(false);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(PmlistData pmlistData) {
                // A count of 0 only shows the no-messages placeholder and leaves the adapter's
                // rows as they were.
                if (pmlistData.count == 0) {
                    showErrorView(R.string.error_nomsg, R.drawable.place_holder_notice, false);
                } else {
                    hideErrorView();
                    // Caps paging at 20; for example, a server maxpage of 35 stops load-more after
                    // page 20.
                    maxPage = pmlistData.maxpage > 20 ? 20 : pmlistData.maxpage;
                    List<Pmlist> pmlists = new ArrayList<>();
                    for (PmlistData.PmListItem pmListItem : pmlistData.list) {
                        pmlists.add(new Pmlist(pmListItem.lastsummary, pmListItem.tousername, pmListItem.lastdateline,
                                pmListItem.lastauthor, pmListItem.subject, pmListItem.touid, pmListItem.plid,
                                pmListItem.isnew, pmListItem.members, pmListItem.pmtype, pmListItem.osspath));
                    }
                    // Page 1 replaces the rows; later pages append to them.
                    if (page == 1) {
                        adapter.setNewData(pmlists);
                    } else {
                        adapter.addAll(pmlists);
                    }
                    adapter.loadMoreComplete();
                }
                // Both branches stop the spinner and re-enable the swipe gesture.
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, page).getSubscription());

        adapter.setOnItemClickListener((adapter, view, position) -> openPm(adapter, view, position));
    }

    private void enableLoadMore() {
        adapter.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Past the last page this shows the end footer; otherwise it asks for the next page. Both
     * steps run posted, outside the adapter's callback.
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
        requestPmList();
    }

    private void showLoadEnd() {
        adapter.loadMoreEnd(true);
    }

    /**
     * The message screen gets touid, name and the row position as extras. Right after it starts,
     * the row's isnew is cleared and the row is redrawn.
     */
    private void openPm(BaseQuickAdapter adapter, View view, int position) {
        EventBus.getInstance().post(new BadgeUpdateEvent(1, 1, true));
        Intent pmIntent = new Intent(activity, PmviewActivity.class);
        pmIntent.putExtra("touid", this.adapter.getItem(position).getTouid());
        pmIntent.putExtra("name", this.adapter.getItem(position).getTousername());
        pmIntent.putExtra("openpos", position);
        startActivity(pmIntent);
        this.adapter.getItem(position).setIsnew(0);
        this.adapter.notifyItemChanged(position);
    }

    private void openSearchUser(View v) {
        Intent intent = new Intent(activity, SearchUserAtActivity.class);
        intent.putExtra("ispm", true);
        startActivity(intent);
    }


    /**
     * canScrollVertically(-1) is false only when nothing is left to scroll upward.
     */
    private void updateAtTop(RecyclerViewScrollEvent recyclerViewScrollEvent) throws Throwable {
        atTop = !binding.rv.canScrollVertically(-1);
    }

    /**
     * Ignores any index other than 3 and acts only while the helper reports the fragment waiting
     * to be shown. Away from the top it scrolls back up; with more than 30 rows it first jumps to
     * row 15, so the smooth scroll starts near the top. At the top it shows the spinner and
     * refreshes.
     */
    @Subscribe
    public void onPmRefreshEvent(IndexEvent2 event) {
        if (event.getIndex() != 3) {
            return;
        }
        if (presenter.isWaitingShowToUser()) {
            if (!atTop) {
                if (adapter.getItemCount() > 30) {
                    binding.rv.scrollToPosition(15);
                }
                binding.rv.smoothScrollToPosition(0);
            } else {
                binding.swipeContainer.setRefreshing(true);
                onRefresh();
            }
        }
    }

    /**
     * A value of 0 resets the baseline. Each value above the baseline raises it and, once the
     * first refresh has run, marks a pending refresh. For example, 0, 2, 2, 5 marks it at the
     * first 2 and at 5, but not at the repeated 2.
     */
    @Subscribe
    public void onScrollStateEvent(CounterEvent counterEvent) {
        if (isActivity) {
            return;
        }
        if (counterEvent.getValue() == 0) {
            lastScrollState = counterEvent.getValue();
        }
        if (counterEvent.getValue() > lastScrollState) {
            lastScrollState = counterEvent.getValue();
            if (refreshed) {
                pendingRefresh = true;
            }
        }
    }

    /**
     * Rebuilds the list up to the page that was last loaded. Each extra page is requested only
     * after the previous one completes, and each one increments page before requesting.
     */
    @Subscribe
    public void onScrollPositionEvent(ErrorEvent errorEvent) {
        // page is read before the posted refresh resets it. restorePage is set only when more than
        // one page had been loaded.
        int oldPage = page;
        onRefresh();
        if (oldPage > 1) {
            restorePage = oldPage;
        }
        // A negative position means none should be restored.
        if (errorEvent.getPosition() >= 0) {
            binding.rv.scrollToPosition(errorEvent.getPosition());
        }
    }

    /**
     * Same steps as loadNextPage; the restore chain in requestPmList's onCompleted calls this one.
     */
    private void loadNextPageDelayed() {
        page++;
        requestPmList();
    }

}
