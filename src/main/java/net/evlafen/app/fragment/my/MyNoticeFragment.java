/*
 * Shows the signed-in user's notices in a paged list with pull-to-refresh, loading pages through
 * NoticeApi and turning each returned item into a Noticelist row. Loading is lazy: LazyLoadHelper
 * reports visibility changes, and onVisibleToUserChanged starts the first refresh only for a
 * positive user id, otherwise showing a login message. A refresh is posted to a Handler, resets
 * currentPage to 1 and replaces the adapter data, while load-more increments currentPage and
 * appends. Each successful response posts a BadgeCountEvent with the server's unread counts, and
 * tapping a row opens a screen, a dialog or a post lookup chosen by its from_idtype. EventBus
 * events let a tab reselection scroll to the top or refresh, and a CheckEvent can mark the list
 * for reload.
 */
package net.evlafen.app.fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import net.evlafen.app.adapter.MyNoticeAdapter;
import net.evlafen.app.api.model.NoticeApi;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.bean.Noticelist;
import net.evlafen.app.data.NoticeData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.BadgeCountEvent;
import net.evlafen.app.event.CheckEvent;
import net.evlafen.app.event.BadgeUpdateEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.CollectionViewActivity;
import net.evlafen.app.ui.my.FaqActivity;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialogfragment.PreplyFragment;
import net.evlafen.app.widget.dialogfragment.RosettaCommentFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.FindPostRedirect;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

public class MyNoticeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {

    /**
     * Holds the visibility and resume state; the LazyLoadCallback methods further down forward to
     * it.
     */
    private LazyLoadHelper lazyLoader = new LazyLoadHelper(this, this);
    /**
     * Set from a CheckEvent once the list has loaded; onVisibleToUserChanged then reloads only on
     * a call with fromEvent true, and clears the flag.
     */
    private boolean refreshPending;
    /**
     * Becomes true once the first refresh is started for a signed-in user; until then every
     * visibility change tries to load.
     */
    private boolean loaded;
    @SuppressLint("StaticFieldLeak")
    private AppCompatActivity activity;
    /**
     * Read from the "isActivity" argument; when true, CheckEvent never sets refreshPending.
     */
    private boolean fromActivity;
    private MyNoticeAdapter adapter;
    private List<Noticelist> noticeList = new ArrayList<>();
    /**
     * 1-based page that loadNotices requests; page 1 replaces the rows, later pages append.
     */
    private int currentPage = 1;
    /**
     * Taken from each non-empty response and capped at 20.
     */
    private int maxPage = 1;
    /**
     * Updated on every scroll event; decides whether a tab reselection scrolls up or refreshes.
     */
    private boolean atTop = true;
    private FragmentBaseRecyclerviewRefreshBinding binding;
    /**
     * Null until showErrorView first inflates the stub.
     */
    private View errorView;

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * The payloads argument is passed to notifyItemChanged, so the adapter can redraw only
     * the read state instead of rebinding the whole row.
     */
    private void onItemClick(List payloads, BaseQuickAdapter baseAdapter, View view, int position) {
        // TextUtils.equals accepts null, so a notice with no from_idtype matches no named type and
        // reaches the last branch.
        String from = adapter.getItem(position).getFrom_idtype();
        // Posted on every tap, whether or not the notice was still unread.
        EventBus.getInstance().post(new BadgeUpdateEvent(0, 1, true));
        if (adapter.getItem(position).getIsnew() == 1) {
            adapter.getItem(position).setIsnew(0);
            // The listener's position counts data rows only, so the header count is added to get
            // the RecyclerView position.
            adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payloads);
        }
        if (TextUtils.equals(from, "doid")) {
            Intent intent = new Intent(activity, EngramDetailActivity.class);
            // The notice's pid is sent as "uid" and its tid as "doid".
            intent.putExtra("uid", adapter.getItem(position).getPid());
            intent.putExtra("doid", adapter.getItem(position).getTid());
            startActivity(intent);
        } else if (TextUtils.equals(from, "collectionupdate")) {
            Intent intent = new Intent(activity, CollectionViewActivity.class);
            intent.putExtra("ctid", adapter.getItem(position).getTid());
            startActivity(intent);
        } else if (TextUtils.equals(from, "rosettacomment")) {
            // Only the notice's tid and pid vary here; the other arguments are fixed values.
            RosettaCommentFragment rosettaCF = RosettaCommentFragment.newInstance(0,"无","无","无", adapter.getItem(position).getTid(),adapter.getItem(position).getPid(),0,"");
            rosettaCF.show(getChildFragmentManager(), "rosetta_comment_view");
        } else if (TextUtils.equals(from, "pcomment")) {
            PreplyFragment fp = PreplyFragment.newInstance(adapter.getItem(position).getTid(),adapter.getItem(position).getPid(),true);
            fp.show(getChildFragmentManager(), "preply");
        } else if (TextUtils.equals(from, "pokequery")) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            // For this type the notice's tid is sent as the profile's "uid".
            intent.putExtra("uid", adapter.getItem(position).getTid());
            startActivity(intent);
        } else if (TextUtils.equals(from, "welcomemsg") || TextUtils.equals(from, "other") || TextUtils.equals(from, "newreport")  || TextUtils.equals(from, "sendnotice")) {
            // these notice types have nothing to open
        } else if (TextUtils.equals(from, "system") && adapter.getItem(position).getTid() == 0) {
            // system notices without a thread have nothing to open
        } else if (TextUtils.equals(from, "changeusergroup")) {
            Intent intent = new Intent(activity, FaqActivity.class);
            // The FAQ screen gets the current user's group id from AppUtils.
            intent.putExtra("groupid", AppUtils.getGroupId(activity));
            startActivity(intent);
        } else {
            // Every other type, including a null one, is resolved by FindPostRedirect from tid and
            // pid, and its subscription joins the fragment's others.
            addSubscription(new FindPostRedirect(activity, adapter.getItem(position).getTid(), adapter.getItem(position).getPid()).getSubscription());
        }
    }

    private void onAvatarClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Only a positive author id opens a profile; taps on other avatars do nothing.
        if (adapter.getItem(position).getAuthorid() > 0) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", adapter.getItem(position).getAuthorid());
            startActivity(intent);
        }
    }

    private void loadMoreDone() {
        adapter.loadMoreEnd(true);
    }

    private void loadNextPage() {
        currentPage++;
        loadNotices();
    }

    /**
     * Example: after page 3 with maxPage 3 paging ends; with maxPage 5 page 4 is loaded. Both
     * paths are posted to a Handler, so they run after this listener call returns rather than
     * inside it.
     */
    private void onLoadMoreRequested() {
        if (currentPage >= maxPage) {
            new Handler().post(() -> loadMoreDone());
        } else {
            new Handler().post(() -> loadNextPage());
        }
    }

    private void updateAtTopState(RecyclerViewScrollEvent event) throws Throwable {
        // canScrollVertically(-1) is false when nothing lies above, so atTop is true exactly when
        // the list is scrolled fully up.
        atTop = !binding.recyclerView.canScrollVertically(-1);
    }

    private void reloadFirstPage() {
        currentPage = 1;
        loadNotices();
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void startRefreshingDelayed() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void onRetryClick(View view) {
        // The spinner is switched on after the layout's pending work, and onRefresh then reloads
        // page 1.
        binding.refreshLayout.post(() -> startRefreshingDelayed());
        onRefresh();
    }

    /**
     * Requests currentPage. The click listeners are set again on each call, and they read the
     * adapter's item at tap time.
     */
    private void loadNotices() {
        addSubscription(new NoticeApi(new Subscriber<NoticeData>() {
            @Override
            public void onCompleted() {
                // Load-more is switched on only after a response reported more than one page; with
                // a single page no listener is set here.
                if (maxPage > 1) {
                    enableLoadMore();
                }
            }

            @Override
            public void onError(Throwable error) {
                // On failure the spinner is stopped, paging ends and refresh is enabled again, so
                // the user can retry by pulling as well as by the button.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                adapter.loadMoreEnd(false);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }

            @Override
            public void onNext(NoticeData data) {
                // A zero count shows the empty-notice message and leaves the adapter rows as they
                // are.
                if (data.count == 0) {
                    showErrorView(R.string.error_notice, R.drawable.place_holder_notice, false);
                } else {
                    hideEmptyView();
                    // paging stops after 20 pages
                    maxPage = Math.min(data.maxpage, 20);
                    List noticeList = new ArrayList<>();
                    for (NoticeData.NoticeItem item : data.list) {
                        // Each response item is copied into a Noticelist row, keeping the server's
                        // order.
                        noticeList.add(new Noticelist(item.id, item.from_idtype, item.omessage, item.message, item.dateline, item.pid, item.tid, item.isnew, item.authorid, item.osspath));
                    }
                    // A refresh sets currentPage to 1 before loading, so this path replaces the
                    // rows, and load-more pages append.
                    if (currentPage == 1) {
                        adapter.setNewData(noticeList);
                    } else {
                        adapter.addAll(noticeList);
                    }
                }
                // Posted for every successful response, including one with no notices.
                EventBus.getInstance().post(new BadgeCountEvent(data.newnoticenum, true, data.newpmnum));
                adapter.loadMoreComplete();
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
            }
        }, currentPage).getSubscription());
                
        // payload for the partial item refresh after a notice is read
        List payloads = new ArrayList<>();
        payloads.add(902);
        
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(payloads, baseAdapter, view, position));
        
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onAvatarClick(baseAdapter, view, position));
    }

    /**
     * The flag is stored under "isActivity" and read back in onCreateView.
     */
    public static MyNoticeFragment newInstance(boolean isActivity) {
        Bundle args = new Bundle();
        args.putBoolean("isActivity", isActivity);
        MyNoticeFragment fragment = new MyNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void enableLoadMore() {
        // Setting the listener turns load-more on; it is set again after each multi-page response.
        adapter.setOnLoadMoreListener(() -> onLoadMoreRequested());
    }

    private void hideEmptyView() {
        // Does nothing before the stub has been inflated.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call inflates the stub. Every call sets its text, image and retry button, so a
     * later network error replaces an earlier message.
     */
    private void showErrorView(int errorRes, int imgRes, boolean canRetry) {
        if (errorView == null) {
            errorView = binding.errorLayoutStub.inflate();
        }
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(errorRes);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
        if (canRetry) {
            showReloadButton();
		} else {
            hideReloadButton();
        }
    }

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The retry click goes through AppUtils.bindClick, and its disposable is kept with the
        // fragment's others.
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), view -> onRetryClick(view)));
    }

    @Subscribe
    public void onTabReselected(IndexEvent2 event) {
        // Only index 3 while the fragment is visible acts. Example: with 41 rows the list first
        // jumps to row 15, so the smooth scroll to row 0 passes at most 15 rows.
        if (event.getIndex() == 3 && lazyLoader.isVisibleToUser() && !atTop) {
            if (adapter.getItemCount() > 30) {
                binding.recyclerView.scrollToPosition(15);
            }
            binding.recyclerView.smoothScrollToPosition(0);
        } else if (event.getIndex() == 3 && lazyLoader.isVisibleToUser() && atTop) {
            // Already at the top, a reselection shows the spinner and reloads page 1.
            binding.refreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Subscribe
    public void onLoginStateChanged(CheckEvent event) {
        // Takes effect only after the first load and when not in activity mode; the event's
        // checked value becomes the pending flag.
        if (loaded && !fromActivity) {
            refreshPending = event.isChecked();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean fromEvent, boolean visible) {
        // Enters when nothing is loaded or pending, on any call, or when a refresh is pending and
        // fromEvent is true. Example: loaded true, refreshPending true and fromEvent false skips
        // the reload until a call with fromEvent true.
        if ((refreshPending || !loaded) && (!refreshPending || fromEvent)) {
            if (AppUtils.getUid(activity) > 0) {
                binding.refreshLayout.post(() -> showRefreshing());
                onRefresh();
                loaded = true;
            } else {
                // loaded stays false here, so the next visibility change tries again.
                showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            // Cleared whether or not a load was started.
            refreshPending = false;
        }
    }

    @Override
    public boolean isVisibleToUser() {
        return lazyLoader.isVisibleToUser();
    }

    @Override
    public boolean isWaitingShowToUser() {
        return lazyLoader.isWaitingShowToUser();
    }

    @Override
    public void setWaitingShowToUser(boolean visible) {
        lazyLoader.setWaitingShowToUser(visible);
    }

    /**
     * Lets LazyLoadHelper reach the Fragment's own setUserVisibleHint, which this class overrides
     * to forward to the helper.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoader.activityCreated();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration happens on every view creation and is undone in onDestroyView.
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        EventBus.getInstance().register(this);
        // Expects the arguments set by newInstance; without them getArguments returns null.
        fromActivity = getArguments().getBoolean("isActivity", false);
        activity = (AppCompatActivity) getActivity();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new MyNoticeAdapter(activity, R.layout.item_notice, noticeList);
        binding.recyclerView.setAdapter(adapter);
        // Keeps atTop current; the disposable joins the fragment's others.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView).subscribe(event -> updateAtTopState(event)));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        lazyLoader.pause();
    }

    @Override
    public void onRefresh() {
        // The page reset and request run after the current callback returns.
        new Handler().post(() -> reloadFirstPage());
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoader.resume();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The Fragment hint is set first, then the helper updates its visibility state.
        lazyLoader.setUserVisibleHint(visible);
    }
}
