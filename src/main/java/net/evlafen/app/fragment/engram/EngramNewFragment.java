/*
 * Shows a paged list of engrams fetched with the "new" list type, loading the first page lazily
 * the first time the fragment becomes visible to a logged-in user. Each EngramListRequest response
 * is copied into Engramlist beans and passed to the adapter: page 1 replaces the list through a
 * diff callback and adds an empty header, while later pages are appended. Likes and deletes change
 * the adapter first and call the server afterwards. Share, delete and report requests arrive as
 * EventBus events carrying a random key, and handlers ignore any event whose key differs from
 * randomId, which is passed to the bottom-sheet dialogs opened here.
 */
package net.evlafen.app.fragment.engram;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.EngramListAdapter;
import net.evlafen.app.adapter.diffUtil.EngramlistDiffCallback;
import net.evlafen.app.api.model.EngramActionRequest;
import net.evlafen.app.api.model.EngramListRequest;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.bean.Engramlist;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentEngramBinding;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.OffsetEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.FindPostRedirect;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * Acts as its own swipe-refresh listener and lazy-load callback, and passes visibility state
 * through to the LazyLoadHelper held in presenter.
 */
public class EngramNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {

    private EngramListAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; after that, loads change the data only
     * through adapter methods.
     */
    private List<Engramlist> engramList = new ArrayList<>();
    /**
     * One-based page of the request in flight; loadNextPage raises it before requesting, and the
     * error handler lowers it back.
     */
    private int page = 1;
    /**
     * Page count from the last non-empty response, capped at 20; load-more stops once page reaches
     * it.
     */
    private int maxPage = 1;
    /**
     * Set after the first lazy load so later visibility changes do not reload; it stays false
     * while the user is logged out, so a later visit retries.
     */
    private boolean loaded;
    private View errorView;
    /**
     * Compared with exact != against event keys, so this instance handles only events that carry
     * its own key.
     */
    private double randomId;
    /**
     * Updated on every scroll event; a tab tap uses it to choose between scrolling up and
     * refreshing.
     */
    private boolean atTop = true;
    private AppCompatActivity activity;
    private LazyLoadHelper presenter;
    /**
     * Keeps the header to one copy, because addEmptyHeader runs after every page-1 load.
     */
    private boolean headerAdded = false;
    private FragmentEngramBinding binding;


    /**
     * The helper is built before any view exists, with this fragment as both owner and callback.
     */
    public EngramNewFragment() {
        presenter = new LazyLoadHelper(this, this);
    }

    /**
     * Inflated with no parent, so layout params are set explicitly to make the header fill the
     * width.
     */
    private void addEmptyHeader() {
        if (!headerAdded) {
            View header = getLayoutInflater().inflate(R.layout.view_empty_header, null);
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.addHeaderView(header);
            headerAdded = true;
        }
    }

    /**
     * Updates the row before the request completes. islike is the state before the tap: with 5
     * recommends and islike true, the row shows unliked with 4, and a failure puts back liked with
     * 5.
     */
    private void toggleLike(int position, int doid, boolean islike) {
        // Count is captured before the change so both failure paths can restore the exact prior
        // value.
        int recommends = adapter.getItem(position).getRecommends();
        List<Integer> payload = new ArrayList<>();
        payload.add(902);

        if (islike) {
            adapter.getItem(position).setIslike(0);
            adapter.getItem(position).setRecommends(recommends-1);
            // Adapter positions are offset by getHeaderViewCount(), so position 0 of the data sits below any
            // header rows; the 902 payload asks the adapter for a partial rebind rather than a
            // full one.
            adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payload);
        } else {
            adapter.getItem(position).setIslike(1);
            adapter.getItem(position).setRecommends(recommends+1);
            adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payload);
        }

        Subscriber<MessageData> subscriber = new Subscriber<MessageData>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error puts back the saved like state and count, then toasts.
                adapter.getItem(position).setIslike(islike ? 1 : 0);
                adapter.getItem(position).setRecommends(recommends);
                adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payload);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {

                String msgval = data.messageval;
                String msgstr = data.messagestr;

                // Any messageval other than "do_success" counts as a refusal: the row is rolled
                // back and the server's own message is shown.
                if (!msgval.equals("do_success")) {
                    adapter.getItem(position).setIslike(islike ? 1 : 0);
                    adapter.getItem(position).setRecommends(recommends);
                    adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payload);
                    ToastUtils.show(msgstr);
                }
            }
        };

        // Sends the same request type that deleteEngram uses; only the constructor argument list
        // differs.
        addSubscription(new EngramActionRequest(subscriber, doid, AppUtils.getFormhash(activity)).getSubscription());

    }

    /**
     * Removes the row before the server answers; on a network error or a non-success reply only a
     * toast is shown, and the row is not re-inserted.
     */
    private void deleteEngram(int doid, int position) {

        adapter.removeItem(position);

        Subscriber<MessageData> subscriber = new Subscriber<MessageData>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {

                String msgval = data.messageval;
                String msgstr = data.messagestr;

                if (!msgval.equals("do_success")) {
                    ToastUtils.show(msgstr);
                }
            }
        };

        addSubscription(new EngramActionRequest(subscriber, doid, AppUtils.getFormhash(activity), true).getSubscription());

    }

    /**
     * Assumes errorView is already inflated; it is only called from showErrorView after inflation.
     */
    private void hideReloadButton() {

        View reload = errorView.findViewById(R.id.error_reload);
        reload.setVisibility(View.GONE);

    }

    /**
     * The doid is read from the adapter at confirm time, using the position carried by the event.
     */
    private void onDeleteConfirmed(OffsetEvent deleteEvent, DialogInterface dialogInterface, int i) {
        deleteEngram(adapter.getItem(deleteEvent.getPosition()).getDoid(), deleteEvent.getPosition());
        dialogInterface.dismiss();
    }

    /**
     * Dispatches on the clicked child's id; position indexes adapter data, without header rows.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.likesBtn) {
            // Own entries cannot be liked: the entry's uid is compared with the logged-in uid, and
            // a toast replaces the request.
            if (this.adapter.getItem(position).getUid() == AppUtils.getUid(activity)){
                ToastUtils.show("不能赞自己的印迹");
                return;
            }
            // The third argument is the like state before the toggle, which toggleLike flips and
            // may roll back.
            toggleLike(
                    position,
                    this.adapter.getItem(position).getDoid(),
                    this.adapter.getItem(position).getIslike() == 1
            );

        } else if (view.getId() == R.id.message || view.getId() == R.id.replysBtn) {

            Intent intent = new Intent(activity , EngramDetailActivity.class);
            intent.putExtra("doid", this.adapter.getItem(position).getDoid());
            intent.putExtra("uid", this.adapter.getItem(position).getUid());
            startActivity(intent);

        } else if (view.getId() == R.id.username || view.getId() == R.id.avatar) {

            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getUid());
            startActivity(intent);

        } else if (view.getId() == R.id.linkCard) {

            openLinkCard(
                    this.adapter.getItem(position).getLinklist().type,
                    this.adapter.getItem(position).getLinklist().oneid,
                    this.adapter.getItem(position).getLinklist().secondid,
                    this.adapter.getItem(position).getLinklist().url
            );

        } else if (view.getId() == R.id.bilibiliCard) {

            openBilibili(this.adapter.getItem(position).getBililist().bvid);

        } else if (view.getId() == R.id.shareBtn) {

            showShareSheet(position);

        } else if (view.getId() == R.id.moreBtn) {

            // The ops string chooses the menu the dialog shows: the user's own entries get
            // "del|opb", all others get "report|opb".
            String ops = "report|opb";

            if (this.adapter.getItem(position).getUid() == AppUtils.getUid(activity)) {
                ops = "del|opb";
            }

            final String engramlink = "https://www.mystery-forum.example/engram/" + this.adapter.getItem(position).getUid() + "/" + this.adapter.getItem(position).getDoid();
            // The dialog gets randomId and the position so that any delete or report event it
            // raises can be matched and indexed here.
            ListmoreAllDialog listmoreAllDialog = new ListmoreAllDialog(activity, ops, randomId, position, engramlink);
            listmoreAllDialog.show();
        }

    }

    /**
     * Opens the same detail screen as the message and reply buttons, keyed by doid and uid.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent(activity , EngramDetailActivity.class);
        intent.putExtra("doid", this.adapter.getItem(position).getDoid());
        intent.putExtra("uid", this.adapter.getItem(position).getUid());
        startActivity(intent);

    }

    private void stopLoadMore() {
        adapter.loadMoreEnd(true);
    }

    /**
     * Increments before loading; loadEngrams' error handler decrements so a retry requests the
     * same page.
     */
    private void loadNextPage() {
        page++;
        loadEngrams();
    }

    /**
     * With maxPage 3, requests load pages 2 and 3, and the next request at page 3 ends load-more.
     * Both branches are posted to run after the current adapter callback returns.
     */
    private void onLoadMoreRequested() {
        if (page >= maxPage) {
            new Handler().post(this::stopLoadMore);
        } else {
            new Handler().post(this::loadNextPage);
        }
    }

    private void onScrollChanged(RecyclerViewScrollEvent scrollEvent) throws Throwable {
        // 记录列表是否已滚动到顶部
        atTop = !binding.recyclerView.canScrollVertically(-1);
    }

    /**
     * Resetting to page 1 makes the response go down the diff-replace path instead of appending.
     */
    private void refreshData() {
        page = 1;
        loadEngrams();
    }

    private void showRefreshSpinner() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * which indexes the reports array; index 4 is its last entry and opens a free-text dialog,
     * while any other choice sends that label as the report message.
     */
    private void onReportReasonSelected(int position, String[] reports, DialogInterface dialogInterface, int which) {
        if (which == 4) {
            showCustomReportDialog(position);
        }
        else {
            sendReport(this.adapter.getItem(position).getUid(), this.adapter.getItem(position).getDoid(), reports[which]);
        }
    }

    private void showRefreshSpinnerNow() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * The spinner is posted so it shows once the container is laid out; onRefresh then posts the
     * reload itself.
     */
    private void onErrorReloadClick(View view) {
        binding.swipeContainer.post(this::showRefreshSpinnerNow);
        onRefresh();
    }

    private static void ignoreDialog(DialogInterface dialogInterface, int i) {
    }

    /**
     * Sends whatever was typed, as is, including an empty string.
     */
    private void onCustomReasonConfirmed(int position, AppCompatEditText reasonInput, DialogInterface dialog, int which) {
        sendReport(this.adapter.getItem(position).getUid(), this.adapter.getItem(position).getDoid(), reasonInput.getText().toString());
    }

    /**
     * Requests the current page; the subscriber's callbacks update the list, the error view and
     * the swipe container.
     */
    private void loadEngrams() {

        Subscriber<EngramListData> subscriber = new Subscriber<EngramListData>() {

            @Override
            public void onCompleted() {
                // The load-more listener is installed only after a completed request that reports
                // more than one page, and it is set again after each such completion.
                if (maxPage > 1) {
                    setLoadMoreListener();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Undoes loadNextPage's increment; a failed page 1 stays at 1.
                if (page > 1) page--;
                adapter.loadMoreEnd(false);
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

            @Override
            public void onNext(EngramListData data) {

                // The login check runs on the response: with uid 0 the no-login view is shown and
                // the list is left untouched.
                if (AppUtils.getUid(activity) == 0) {
                    showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
                    binding.swipeContainer.setRefreshing(false);
                    binding.swipeContainer.setEnabled(true);
                    return;
                }

                // An empty or null result shows the no-engram view whatever the page, and maxPage
                // keeps its previous value.
                if (data.data == null || data.data.size() == 0) {
                    showErrorView(R.string.error_noengram, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();

                    maxPage= data.maxpage;
                    // For example, a server maxpage of 35 becomes 20; one of 3 stays 3.
                    if (maxPage > 20) maxPage = 20;

                    List<Engramlist> newEngrams = new ArrayList<>();
                    for (EngramListData.EngramListEntry entry : data.data) {
                        newEngrams.add(new Engramlist(entry.username, entry.message, entry.cutmessage, entry.dateline, entry.uid, entry.doid, entry.replynum, entry.recommends, entry.poststatus, entry.permission, entry.piclist, entry.islike, entry.bililist, entry.linklist, entry.osspath, entry.pksticker));
                    }
                    // Page 1 replaces the data through a diff against newEngrams and adds the
                    // header once; other pages append at the current data size.
                    if (page == 1) {
                        EngramlistDiffCallback diffCallback = new EngramlistDiffCallback(newEngrams);
                        adapter.setNewDiffData(diffCallback);
                        addEmptyHeader();
                    } else {
                        adapter.addData(adapter.getData().size(), newEngrams);
                    }
                }

                // Runs after both the empty and non-empty branches, ending the load-more state and
                // the refresh spinner.
                adapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }

        };

        addSubscription(new EngramListRequest(subscriber, "new", page).getSubscription());

        // Click listeners are set again on every load, pointing at the same handlers.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void setLoadMoreListener() {
        adapter.setOnLoadMoreListener(this::onLoadMoreRequested);
    }

    /**
     * Builds a video page URL from the bvid and opens it through AppUtils.openUrl.
     */
    private void openBilibili(String bvid) {
        String url = "https://www.bilibili.com/video/" + bvid;
        AppUtils.openUrl(activity, url);
    }

    /**
     * The type string chooses the target, and oneid and secondid are read by type: forum id;
     * thread id and page; ids passed to FindPostRedirect; profile uid; uid and doid. Any other
     * type opens the url.
     */
    private void openLinkCard(String type, int oneid, int secondid, String url) {
        switch (type) {
            case "redirectForumdisplay": {
                // These two forum ids open their own activities with no extras; every other id
                // goes to ForumdisplayActivity as forum_fid.
                if (oneid == 7) {
                    Intent intent = new Intent(activity, ForumComActivity.class);
                    activity.startActivity(intent);
                } else if (oneid == 42) {
                    Intent intent = new Intent(activity, ForumWeekActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ForumdisplayActivity.class);
                    intent.putExtra("forum_fid", oneid);
                    activity.startActivity(intent);
                }
                break;
            }
            case "redirectViewthread": {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", oneid);
                intent.putExtra("page", secondid);
                activity.startActivity(intent);
                break;
            }
            case "redirectFindpost": {
                new FindPostRedirect(activity, oneid, secondid);
                break;
            }
            case "redirectProfile": {
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", oneid);
                activity.startActivity(intent);
                break;
            }
            case "redirectEngramDetail": {
                Intent intent = new Intent(activity, EngramDetailActivity.class);
                intent.putExtra("uid", oneid);
                intent.putExtra("doid", secondid);
                activity.startActivity(intent);
                break;
            }
            default: {
                AppUtils.openUrl(activity, url);
                break;
            }
        }
    }

    /**
     * Five fixed reasons; the chosen index and this same array go to onReportReasonSelected.
     */
    private void showReportDialog(int position) {
        final String[] reports = {"违法违禁", "低质无意义内容", "辱骂、人身攻击", "垃圾广告信息", "其他违规"};
        new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(reports, (dialog, which) -> onReportReasonSelected(position, reports, dialog, which))
                .create()
                .show();
    }

    /**
     * Passes randomId and the position so that the share event it raises routes back to
     * onShareEvent with the right item.
     */
    private void showShareSheet(int position) {
        ShareAllSheetDialog shareDialog = new ShareAllSheetDialog(activity, randomId, position, true);
        shareDialog.show();
    }

    /**
     * Does nothing when no error has been shown yet, since the stub has not been inflated.
     */
    private void hideErrorView() {

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

    }

    private void showErrorView(@StringRes int errorMsg, @DrawableRes int imgId, boolean showRetry) {

        // The error view is inflated once, with its retry click. Every call sets the message, image
        // and retry button for the error passed.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            // The retry click is bound here, together with inflation, so it is attached once and
            // disposed with the fragment's other disposables.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onErrorReloadClick));
        }
        TextView tvMsg = errorView.findViewById(R.id.error_text);
        tvMsg.setText(errorMsg);
        ImageView img = errorView.findViewById(R.id.error_img);
        img.setImageResource(imgId);
        if (showRetry) {
            showReloadButton();
        } else {
            hideReloadButton();
        }

    }

    private void showReloadButton() {

        View reload = errorView.findViewById(R.id.error_reload);
        reload.setVisibility(View.VISIBLE);

    }

    /**
     * Sends the report through MessageSendRequest with type "engram"; the server's message is
     * toasted whether or not it reports success.
     */
    private void sendReport(int uid, int doid, String message) {

        Subscriber<MessageData> subscriber = new Subscriber<MessageData>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                ToastUtils.show(data.messagestr);
            }
        };

        addSubscription(new MessageSendRequest(subscriber, uid, doid, message, AppUtils.getFormhash(activity), "engram").getSubscription());
    }

    /**
     * OK sends the typed reason; Cancel runs a no-op, leaving the dialog to its default dismissal.
     */
    private void showCustomReportDialog(int position) {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText reasonInput = dialogView.findViewById(R.id.reason);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("填写举报理由")
                .setView(dialogView);
        builder.setPositiveButton("确定", (dialog, which) -> onCustomReasonConfirmed(position, reasonInput, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> ignoreDialog(dialog, which));
        builder.show();

    }

    /**
     * 添加刷新事件，点击tab刷新
     */
    @Subscribe
    public void onRefreshEvent(IndexEvent2 event) {

        // Tab taps for any other index are ignored.
        if (event.getIndex() != 2) return;

        if (presenter.isVisibleToUser()) {
            // Not at the top: a list longer than 30 rows first jumps to row 15, so the smooth
            // scroll to 0 covers at most 15 rows instead of the whole list.
            if (!atTop) {
                if (adapter.getItemCount() > 30) {
                    binding.recyclerView.scrollToPosition(15);
                }
                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                // Already at the top, so the tap refreshes with a visible spinner.
                binding.swipeContainer.setRefreshing(true);
                onRefresh();
            }
        }

    }

    /**
     * 添加删除事件
     */
    @Subscribe
    public void onDeleteEvent(OffsetEvent deleteEvent) {

        // Delete events from other instances carry a different key and are ignored.
        if (deleteEvent.getRandomKey() != randomId) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除印迹");
        builder.setMessage("确定删除印迹吗？（删除后无法恢复）");
        builder.setPositiveButton("确定", (dialogInterface, i) -> onDeleteConfirmed(deleteEvent, dialogInterface, i));
        builder.setNegativeButton("取消", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
        builder.create().show();

    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * 添加举报事件
     */
    @Subscribe
    public void onReportEvent(ItemVisibilityEvent event) {

        // The event's limit field carries the adapter position of the entry to report.
        if (event.getRandomKey() != randomId) return;
        showReportDialog(event.getLimit());

    }

    /**
     * 惰性加载回调
     */
    @Override
    public void onVisibleToUserChanged(boolean lazyLoad, boolean needRefresh) {

        // Runs once per fragment: only the first lazy-load signal with a logged-in user loads data
        // and sets loaded.
        if (!loaded && lazyLoad) {
            if (AppUtils.getUid(activity) > 0) {
                binding.swipeContainer.post(this::showRefreshSpinner);
                onRefresh();
                loaded = true;
            } else {
                showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
        }

    }

    /**
     * The visibility queries and setter delegate to presenter, which owns the lazy-load state.
     */
    @Override
    public boolean isVisibleToUser() {
        return presenter.isVisibleToUser();
    }

    @Override
    public boolean isWaitingShowToUser() {
        return presenter.isWaitingShowToUser();
    }

    @Override
    public void setWaitingShowToUser(boolean enabled) {
        presenter.setWaitingShowToUser(enabled);
    }

    /**
     * 特殊处理的惰性加载问题
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        // Calls Fragment's own setUserVisibleHint, skipping this class's override, which would
        // forward to presenter again.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter is told after the activity is ready, so it can run its pending visibility
        // logic.
        presenter.activityCreated();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentEngramBinding.inflate(inflater, container, false);

        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getInstance().register(this);

        // A new key is drawn on each view creation, so events tagged by dialogs from an earlier
        // view no longer match.
        randomId = Math.random();

        // Kept in an instance field, so it refers to the activity hosting this fragment's view.
        activity = (AppCompatActivity) getActivity();

        // 下拉刷新控件
        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        // 列表
        final LinearLayoutManager mLayout = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(mLayout);
        // The adapter wraps engramList and uses item_engramlist for each row.
        adapter = new EngramListAdapter(activity, R.layout.item_engramlist, engramList);
        binding.recyclerView.setAdapter(adapter);

        // Scroll events keep atTop current; the subscription is disposed with the fragment's other
        // disposables.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView).subscribe(this::onScrollChanged));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering happens in onDestroyView, matching the registration in onCreateView.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Swipe gestures, tab taps and retry clicks all reach refreshData through this posted
        // call.
        new Handler().post(this::refreshData);
    }

    /**
     * 添加分享事件
     */

    @Subscribe
    public void onShareEvent(TypedAmountEvent shareEvent) {

        // getCount carries the adapter position of the shared entry, and getType names the target.
        if (shareEvent.getRandomKey() != randomId) return;

        String postlink;
        String sharetitle;
        String sharerep;

        UMWeb web;
        UMImage thumb;

        // The thumbnail is the first picture's path when the entry has pictures, and a bundled
        // drawable otherwise.
        if (adapter.getItem(shareEvent.getCount()).getPiclist() != null && adapter.getItem(shareEvent.getCount()).getPiclist().size() > 0) {
            thumb = new UMImage(activity, adapter.getItem(shareEvent.getCount()).getPiclist().get(0).path);
        } else {
            thumb = new UMImage(activity, R.drawable.weixin108);
        }

        // Same link format as the one passed to the more dialog in onItemChildClick.
        postlink = "https://www.mystery-forum.example/engram/" + adapter.getItem(shareEvent.getCount()).getUid() + "/" + adapter.getItem(shareEvent.getCount()).getDoid();
        web = new UMWeb(postlink);
        sharetitle = adapter.getItem(shareEvent.getCount()).getUsername() + " 留下印迹：" + adapter.getItem(shareEvent.getCount()).getCutmessage();
        sharerep = adapter.getItem(shareEvent.getCount()).getUsername() + "：" + adapter.getItem(shareEvent.getCount()).getCutmessage();
        web.setTitle(sharetitle);//标题
        web.setThumb(thumb);  //缩略图

        // The four social platforms share the web media with the same description; copy, more and
        // pm build plain text from sharerep or sharetitle; weibo sends text only; unknown types do
        // nothing.
        switch (shareEvent.getType()) {
            case "wechat":
                // 微信
                web.setDescription("快来收获一只基友");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "wechatmoment":
                // 朋友圈
                web.setDescription("快来收获一只基友");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qq":
                // QQ
                web.setDescription("快来收获一只基友");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qzone":
                //QQ空间
                web.setDescription("快来收获一只基友");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "copy":
                // 复制
                String copyText = "【" + sharerep + "】" + postlink;
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", copyText));
                ToastUtils.show("复制成功");
                break;
            case "more":
                String shareText = sharetitle + "\n" + postlink;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "分享到..."));
                break;
            case "pm":
                // The private-message text wraps the link in [url] tags and goes to the user
                // picker as the isshare extra.
                String atcontent = "【" + sharerep + "】 [url]" + postlink + "[/url]";
                Intent pmIntent = new Intent(activity, SearchUserAtActivity.class);
                pmIntent.putExtra("isshare", atcontent);
                startActivity(pmIntent);
                break;
            case "weibo":
                // Weibo gets text only, so the link and attribution are appended to the title
                // instead of sent as web media.
                sharetitle = sharetitle + " " + postlink + " (分享自 @示例社区 )";
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText(sharetitle)
                        .setCallback(shareListener)
                        .share();
                break;
            default:
                break;
        }

    }

    /**
     * One listener for every platform share; it only toasts success, error or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享出错");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first, then presenter gets the same flag to drive onVisibleToUserChanged.
        super.setUserVisibleHint(isVisibleToUser);
        presenter.setUserVisibleHint(isVisibleToUser);
    }

}
