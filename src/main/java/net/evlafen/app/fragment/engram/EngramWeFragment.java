/*
 * Shows a paged feed of engram posts fetched with the "we" type and lets the user act on each row:
 * like, open details or profiles, follow link cards, share, report, delete or unfollow. Loading
 * starts lazily, when LazyLoadHelper reports the fragment visible, and runs onRefresh, then
 * reloadFromStart, then loadEngramList. The fields page and maxPage connect that first load to
 * load-more paging. Row menus and share sheets are opened with the random instanceId. The bus
 * handlers (onShareEvent, onUnfollowEvent, onReportEvent, onDeleteEvent) ignore any event whose
 * key differs, so only the instance that opened the dialog reacts. onCreateView must run before
 * any load, because it builds the binding, the adapter, the cached activity and the bus
 * registration that the other methods use.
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

import androidx.annotation.Nullable;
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
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseFragment;
import net.evlafen.app.bean.Engramlist;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.FragmentEngramBinding;
import net.evlafen.app.event.ExitSignal;
import net.evlafen.app.event.FollowChangedEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.OffsetEvent;
import net.evlafen.app.event.PositionProgressEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.ui.EngramDetailActivity;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialog.EngramRecommendDialog;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.LazyLoadHelper;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.FindPostRedirect;

import rx.Subscriber;

/**
 * Acts as the pull-to-refresh listener and as the LazyLoadHelper callback, so visibility changes
 * and swipes both end up in onRefresh.
 */
public class EngramWeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LazyLoadHelper.LazyLoadCallback {
    private EngramListAdapter adapter;
    private FragmentEngramBinding binding;
    private List<Engramlist> items = new ArrayList<>();
    /**
     * The page count reported by the server, clamped to 20 in onNext. Load-more ends once page
     * reaches it, and it stays 1 until a non-empty reply arrives.
     */
    private int maxPage = 1;
    /**
     * The 1-based page to request next. reloadFromStart resets it to 1, nextPage increments it,
     * and onError steps it back when a later page fails.
     */
    private int page = 1;
    /**
     * When true, onVisibleToUserChanged loads even if a load already happened. The flag is cleared
     * after that check in both branches.
     */
    private boolean pendingLoad;
    /**
     * Updated on every scroll event. onTabReselected uses it to choose between scrolling up and
     * refreshing.
     */
    private boolean atTop = true;
    /**
     * Set after the first visible load by a logged-in user. Until then onScrollToTopEvent does
     * nothing, and lazy loading can still fire.
     */
    private boolean loaded;
    /**
     * Gets this fragment as both the fragment and the callback. It receives the visible hints
     * forwarded below and calls onVisibleToUserChanged back.
     */
    private LazyLoadHelper visibilityHelper = new LazyLoadHelper(this, this);
    /**
     * A random key from onCreateView, compared with != against the key carried by incoming events,
     * so only an exact match is handled.
     */
    private double instanceId;
    private boolean headerAdded = false;
    private View errorView;
    private AppCompatActivity activity;

    /**
     * Passes on the instance key and the item index. onShareEvent accepts only events that carry
     * this key and reads the row index from the event's count.
     */
    private void showShareSheet(int index) {
        new ShareAllSheetDialog(activity, instanceId, index, true).show();
    }

    /**
     * Likes are updated optimistically. The flag and count change on screen before the request is
     * sent. A non-success reply in onNext or a failed request restores them. For example, 5 likes that are not
     * yet liked show 6 at once, and a refused reply puts them back to 5.
     */
    private void toggleLike(int index, int engramId, boolean isLiked) {
        // The count is read before it changes, so both revert paths restore the exact earlier
        // value rather than recomputing it from the flipped state.
        int currentLikes = adapter.getItem(index).getRecommends();
        // A non-empty payload list makes RecyclerView deliver a partial rebind to the adapter
        // instead of a full one. The same list is reused for the revert notifications.
        List<Integer> payloads = new ArrayList<>();
        payloads.add(902);
        // isLiked is the state before the tap. Liked items drop by one and unliked ones rise by
        // one.
        if (isLiked) {
            adapter.getItem(index).setIslike(0);
            adapter.getItem(index).setRecommends(currentLikes - 1);
            // The adapter position is the data index plus adapter.getHeaderViewCount(). Notifying the raw index
            // alone would refresh the wrong row.
            adapter.notifyItemChanged(index + adapter.getHeaderViewCount(), payloads);
        } else {
            adapter.getItem(index).setIslike(1);
            adapter.getItem(index).setRecommends(currentLikes + 1);
            adapter.notifyItemChanged(index + adapter.getHeaderViewCount(), payloads);
        }

        // The request carries the post id and the form hash read from the activity. Its
        // subscription is handed to the base class through addSubscription.
        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable throwable) {
                // A network error reverts the item to its state before the tap.
                adapter.getItem(index).setIslike(isLiked ? 1 : 0);
                adapter.getItem(index).setRecommends(currentLikes);
                adapter.notifyItemChanged(index + adapter.getHeaderViewCount(), payloads);
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                // Only the exact messageval "do_success" counts as success. Any other value
                // restores the row and shows the server's messagestr.
                String messageVal = messageData.messageval;
                String messageStr = messageData.messagestr;
                if (!messageVal.equals("do_success")) {
                    adapter.getItem(index).setIslike(isLiked ? 1 : 0);
                    adapter.getItem(index).setRecommends(currentLikes);
                    adapter.notifyItemChanged(index + adapter.getHeaderViewCount(), payloads);

                    ToastUtils.show(messageStr);
                }
            }
        }, engramId, AppUtils.getFormhash(activity)).getSubscription());
    }

    /**
     * Requests page `page` of the "we" feed. Page 1 replaces the list through a diff, and later
     * pages are appended. The click listeners are set again on every call.
     */
    private void loadEngramList() {
        addSubscription(new EngramListRequest(new Subscriber<EngramListData>() {
            @Override
            public void onCompleted() {
                // The load-more listener is attached only once a request completes with more than
                // one page. A one-page feed never triggers load-more.
                if (maxPage > 1) {
                    enableLoadMore();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed later page undoes nextPage's increment so the same page is requested
                // again. For example, failing on page 3 sets page back to 2, and the next
                // load-more asks for 3 again. A failed first page shows the full error view with
                // its reload button instead.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                    ToastUtils.show(R.string.error_network);
                } else {
                    showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                }
                // The spinner is stopped and swiping re-enabled on every outcome, error and both
                // onNext paths, so the list never stays locked in a refreshing state.
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
                LogUtils.d(throwable.toString());
            }

            @Override
            public void onNext(EngramListData engramListData) {
                // A uid of 0 is treated as logged out. The reply is discarded, the current rows
                // stay as they are, and the no-login view is shown without a reload button.
                if (AppUtils.getUid(activity) == 0) {
                    showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
                    binding.swipeContainer.setRefreshing(false);
                    binding.swipeContainer.setEnabled(true);
                    return;
                }
                // A null or empty data list shows the empty-feed view. maxPage and the rows are
                // left unchanged, and the recommend check below still runs.
                if (engramListData.data == null || engramListData.data.size() == 0) {
                    showErrorView(R.string.error_noengram_we, R.drawable.place_holder_common, false);
                } else {
                    hideErrorView();
                    // Caps paging at 20. A server maxpage of 35 becomes 20, and 3 stays 3.
                    maxPage = engramListData.maxpage > 20 ? 20 : engramListData.maxpage;
                    List<Engramlist> newList = new ArrayList<>();
                    // Each server entry is copied field by field into an Engramlist, the bean type
                    // the adapter holds.
                    for (EngramListData.EngramListEntry item : engramListData.data) {
                        newList.add(new Engramlist(item.username, item.message, item.cutmessage, item.dateline, item.uid, item.doid, item.replynum, item.recommends, item.poststatus, item.permission, item.piclist, item.islike, item.bililist, item.linklist, item.osspath, item.pksticker));
                    }

                    // The first page goes through the diff callback so unchanged rows are not
                    // rebound. After it, the empty header is added, which addEmptyHeader does at
                    // most once.
                    if (page == 1) {
                        EngramlistDiffCallback diffCallback = new EngramlistDiffCallback(newList);
                        adapter.setNewDiffData(diffCallback);
                        addEmptyHeader();
                    } else {
                        // Later pages are inserted at the current end of the adapter's data, after
                        // every row already shown.
                        adapter.addData(adapter.getData().size(), newList);
                    }
                }

                // Shows the recommend dialog when the reply's count is below 10 and recommendlist
                // is not empty. This also happens on an empty feed.
                if (engramListData.count < 10 && engramListData.recommendlist.size() > 0) {
                    new EngramRecommendDialog(activity, engramListData.recommendlist).show();
                }

                // Lets the adapter fire its load-more listener again after this page has arrived.
                adapter.loadMoreComplete();
                binding.swipeContainer.setRefreshing(false);
                binding.swipeContainer.setEnabled(true);
            }
        }, "we", page).getSubscription());

        // These assignments replace any earlier listeners, so repeated loads do not stack
        // handlers.
        adapter.setOnItemChildClickListener((adapterView, view, index) -> onItemChildClick(adapterView, view, index));
        adapter.setOnItemClickListener((adapterView, view, position) -> onItemClick(adapterView, view, position));
    }

    /**
     * Dispatches on the id of the tapped child view. index is used as a data index with getItem,
     * which is why toggleLike adds the header count before notifying.
     */
    private void onItemChildClick(BaseQuickAdapter adapterView, View view, int index) {
        if (view.getId() == R.id.likesBtn) {
            // Tapping like on one's own post shows a toast and sends no request.
            if (adapter.getItem(index).getUid() == AppUtils.getUid(activity)) {
                ToastUtils.show("不能赞自己的印迹");
                return;
            } else {
                toggleLike(index, adapter.getItem(index).getDoid(), adapter.getItem(index).getIslike() == 1);
            }
        } else if (view.getId() == R.id.message || view.getId() == R.id.replysBtn) {
            Intent intent = new Intent(activity, EngramDetailActivity.class);
            intent.putExtra("doid", adapter.getItem(index).getDoid());
            intent.putExtra("uid", adapter.getItem(index).getUid());
            startActivity(intent);
        } else if (view.getId() == R.id.username || view.getId() == R.id.avatar) {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", adapter.getItem(index).getUid());
            startActivity(intent);
        } else if (view.getId() == R.id.linkCard) {
            this.openRedirect(adapter.getItem(index).getLinklist().type, adapter.getItem(index).getLinklist().oneid, adapter.getItem(index).getLinklist().secondid, adapter.getItem(index).getLinklist().url);
        } else if (view.getId() == R.id.bilibiliCard) {
            this.openBilibili(adapter.getItem(index).getBililist().bvid);
        } else if (view.getId() == R.id.shareBtn) {
            this.showShareSheet(index);
        } else if (view.getId() == R.id.moreBtn) {
            // Builds the menu spec string for ListmoreAllDialog from "|"-separated tokens. Own
            // posts get one set and other users' posts another, and a choice returns through the
            // bus handlers keyed by instanceId.
            String moreMenu = adapter.getItem(index).getUid() == AppUtils.getUid(activity) ? "del|opb" : "report|unf|opb";
            String engramLink = "https://www.forum.example/engram/" + adapter.getItem(index).getUid() + "/" + adapter.getItem(index).getDoid();
            new ListmoreAllDialog(activity, moreMenu, this.instanceId, index, engramLink).show();
        }

    }

    /**
     * Items of view type 2 ignore whole-row taps. Every other row opens the detail screen with its
     * doid and uid.
     */
    private void onItemClick(BaseQuickAdapter adapterView, View view, int index) {
        if (adapter.getItem(index).getItemType() == 2) {
            return;
        }

        Intent intent = new Intent(activity, EngramDetailActivity.class);
        intent.putExtra("doid", adapter.getItem(index).getDoid());
        intent.putExtra("uid", adapter.getItem(index).getUid());
        startActivity(intent);
    }

    /**
     * Adds a blank header once, after the first page loads. Adapter positions then sit one past
     * data indexes, so the notify calls add getHeaderViewCount.
     */
    private void addEmptyHeader() {
        if (headerAdded)
            return;

        // Inflated with a null parent, so the layout gets no parameters of its own. Full width and
        // wrap height are set explicitly before the header is added.
        View header = getLayoutInflater().inflate(R.layout.view_empty_header, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        adapter.addHeaderView(header);
        headerAdded = true;
    }

    /**
     * Called from onCompleted, so the listener is set again after each finished request.
     */
    private void enableLoadMore() {
        adapter.setOnLoadMoreListener(this::loadMoreOrEnd);
    }

    /**
     * Ends paging when page has reached maxPage. For example, maxPage 20 and page 20 ends it,
     * while page 19 loads page 20. The work is posted through a Handler on the current thread's
     * looper, so it runs after the adapter's callback returns.
     */
    private void loadMoreOrEnd() {
        if (page >= this.maxPage) {
            new Handler().post(this::endLoadMore);
        } else {
            new Handler().post(this::nextPage);
        }
    }

    /**
     * canScrollVertically(-1) is false only when nothing more can scroll upward, that is, when the
     * list is at its top.
     */
    private void onRecyclerScroll(RecyclerViewScrollEvent event) throws Throwable {
        this.atTop = !binding.recyclerView.canScrollVertically(-1);
    }

    private void openComposer(View view) {
        startActivity(new Intent(activity, EngramSendActivity.class));
    }

    private void endLoadMore() {
        adapter.loadMoreEnd(true);
    }

    /**
     * The increment must come first because loadEngramList reads page when it builds the request.
     * onError undoes it on failure.
     */
    private void nextPage() {
        page++;
        loadEngramList();
    }

    /**
     * Restarts from page 1. The compose frame is shown again whenever a uid is present, which
     * covers users who logged in after the view was built.
     */
    private void reloadFromStart() {
        page = 1;
        loadEngramList();
        if (AppUtils.getUid(activity) > 0) {
            ((View) binding.addPost.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted through swipeContainer.post from onVisibleToUserChanged, so the indicator starts
     * after the current message has been handled.
     */
    private void beginRefresh() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Reads the typed reason when the positive button is pressed, not when the dialog opens.
     */
    private void submitCustomReport(int index, AppCompatEditText input, DialogInterface dialog, int which) {
        this.submitReport(adapter.getItem(index).getUid(), adapter.getItem(index).getDoid(), input.getText().toString());
    }

    private static void ignoreDialog(DialogInterface dialog, int which) {
    }

    /**
     * The free-text report dialog. The positive button sends whatever was typed, including an
     * empty string, and the negative button only closes the dialog.
     */
    private void showReportDialog(int index) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText input = (AppCompatEditText)dialogView.findViewById(R.id.reason);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity).setTitle("填写举报理由").setView(dialogView);
        dialogBuilder.setPositiveButton("确定", (dialog, which) -> submitCustomReport(index, input, dialog, which));
        dialogBuilder.setNegativeButton("取消", (dialog, which) -> ignoreDialog(dialog, which));
        dialogBuilder.show();
    }

    /**
     * The same indicator start as beginRefresh, posted from onReloadClicked.
     */
    private void beginRefreshPosted() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Sends the report with the post owner's uid, the post id, the reason and the type "engram".
     * Any reply's messagestr is shown whatever its outcome.
     */
    private void submitReport(int uid, int engramId, String reason) {
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                ToastUtils.show(messageData.messagestr);
            }
        }, uid, engramId, reason, AppUtils.getFormhash(activity), "engram").getSubscription());
    }

    /**
     * The five preset reasons. The tapped entry's index reaches onReasonSelected as which.
     */
    private void showReportReasons(int index) {
        String[] reasons = new String[]{"违法违禁", "低质无意义内容", "辱骂、人身攻击", "垃圾广告信息", "其他违规"};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity).setTitle("选择举报理由").setItems(reasons, (dialog, which) -> onReasonSelected(index, reasons, dialog, which));
        dialogBuilder.create().show();
    }

    /**
     * which 4 is the last entry and opens the free-text dialog. The other entries send their own
     * label as the reason.
     */
    private void onReasonSelected(int index, String[] options, DialogInterface dialog, int which) {
        if (which == 4) {
            showReportDialog(index);
        } else {
            submitReport(adapter.getItem(index).getUid(), adapter.getItem(index).getDoid(), options[which]);
        }

    }

    /**
     * Builds the video page URL from the bvid and opens it through AppUtils.openUrl.
     */
    private void openBilibili(String bvid) {
        AppUtils.openUrl(activity, "https://www.bilibili.com/video/" + bvid);
    }

    /**
     * Routes a link card by its type string. The two ids mean different things per type: thread
     * and page, uid, uid and doid, forum id, or the find-post pair. An unknown type opens the raw
     * link.
     */
    private void openRedirect(String type, int itemId, int subItemId, String link) {
        Intent intent;
        switch (type) {
            case "redirectViewthread":
                intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", itemId);
                intent.putExtra("page", subItemId);
                activity.startActivity(intent);
                break;
            case "redirectProfile":
                intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("uid", itemId);
                activity.startActivity(intent);
                break;
            case "redirectEngramDetail":
                intent = new Intent(activity, EngramDetailActivity.class);
                intent.putExtra("uid", itemId);
                intent.putExtra("doid", subItemId);
                activity.startActivity(intent);
                break;
            case "redirectForumdisplay":

                // Two specific forum ids open dedicated activities with no extras. Every other id
                // opens ForumdisplayActivity with forum_fid.
                if (itemId == 7) {
                    intent = new Intent(activity, ForumComActivity.class);
                    activity.startActivity(intent);
                } else if (itemId == 42) {
                    intent = new Intent(activity, ForumWeekActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity, ForumdisplayActivity.class);
                    intent.putExtra("forum_fid", itemId);
                    activity.startActivity(intent);
                }
                break;
            case "redirectFindpost":
                // The redirect object is created with the activity and both ids and is not kept.
                new FindPostRedirect(activity, itemId, subItemId);
                break;
            default:
                AppUtils.openUrl(activity, link);
        }

    }

    /**
     * The row leaves the list before the request is sent. The reply only yields a toast, when the
     * result is not do_success or on a network error.
     */
    private void deleteEngram(int engramId, int index) {
        adapter.removeItem(index);
        addSubscription(new EngramActionRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageval = messageData.messageval;
                String messagestr = messageData.messagestr;
                if (!messageval.equals("do_success")) {
                    ToastUtils.show(messagestr);
                }
            }
        }, engramId, AppUtils.getFormhash(activity), true).getSubscription());
    }

    /**
     * The event's position serves both to read the doid and to remove the row, so it must still
     * match the data when the user confirms.
     */
    private void confirmDelete(OffsetEvent event, DialogInterface dialog, int which) {
        deleteEngram(adapter.getItem(event.getPosition()).getDoid(), event.getPosition());
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Reuses one inflated error view for the network, no-login and empty-feed states.
     */
    private void showErrorView(int textResId, int imageResId, boolean showButton) {
        // The view is inflated once; text, image and the reload button are set each time it is
        // shown.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
            // The click subscription is added only here, on the first inflate.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), (it) -> onReloadClicked(it)));
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(textResId);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(imageResId);

        // Only the network-error calls pass true, so the reload button appears just for retryable
        // failures.
        if (showButton) {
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

    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }
    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
    /**
     * Starts the indicator and reloads from page 1, the same path a swipe takes.
     */
    private void onReloadClicked(View view) {
        binding.swipeContainer.post(this::beginRefreshPosted);
        onRefresh();
    }

    /**
     * Removes every post by the tapped row's author, but only after the server confirms the
     * unfollow. The positions are collected at tap time.
     */
    private void unfollowUser(int index) {
        final int targetUid = adapter.getItem(index).getUid();
        final List<Integer> indicesToRemove = new ArrayList<>();
        // Matching items do not advance the index, so each stored index
        // already accounts for the removals made before it.
        int i = 0;
        // For example, with uids [A, B, A, A] and target A, the stored indices are [0, 1, 1].
        // Removing them in order turns the list into [B, A, A], then [B, A], then [B].
        for (Engramlist engramlist : adapter.getData()) {
            if (engramlist.getUid() == targetUid) {
                indicesToRemove.add(i);
                continue;
            }
            i++;
        }
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onNext(MessageData messageData) {
                String messageVal = messageData.messageval;
                String messageStr = messageData.messagestr;
                // Only "follow_cancel_succeed" removes rows. Any other value leaves the list as it
                // is and shows the server message.
                if (messageVal.equals("follow_cancel_succeed")) {
                    for (int idx : indicesToRemove) {
                        adapter.removeItem(idx);
                    }
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, targetUid).getSubscription());
    }

    private void confirmUnfollow(PositionProgressEvent event, DialogInterface dialog, int which) {
        unfollowUser(event.getPosition());
        dialog.dismiss();
    }

    private static void dismissDialogSilently(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * These overrides forward the callback queries to visibilityHelper, which holds the visibility
     * state.
     */
    @Override
    public boolean isWaitingShowToUser() {
        return this.visibilityHelper.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return this.visibilityHelper.isVisibleToUser();
    }

    /**
     * The condition reads pendingLoad || (!loaded && hasLoaded). A logged-out user gets the
     * no-login view, and loaded stays false so a later visibility change can load again.
     */
    @Override
    public void onVisibleToUserChanged(boolean hasLoaded, boolean isPrepared) {
        if (this.pendingLoad || !this.loaded && hasLoaded) {
            if (AppUtils.getUid(activity) > 0) {
                binding.swipeContainer.post(this::beginRefresh);
                onRefresh();
                loaded = true;
            } else {
                showErrorView(R.string.error_nologin, R.drawable.place_holder_common, false);
            }
            pendingLoad = false;
        }
    }

    @Override
    public void setWaitingShowToUser(boolean isVisible) {
        this.visibilityHelper.setWaitingShowToUser(isVisible);
    }

    /**
     * Lets the helper reach the framework method directly. Calling the override below instead
     * would loop back into the helper.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Tells the helper the activity exists so it can decide whether a pending visible load may
     * run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.visibilityHelper.activityCreated();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEngramBinding.inflate(inflater, container, false);

        // Registers the @Subscribe methods on the bus. It is paired with unregister in
        // onDestroyView.
        EventBus.getInstance().register(this);
        // Math.random gives a value in [0, 1), a fresh key for each view creation that dialogs
        // echo back in their events.
        instanceId = Math.random();
        // The activity is kept in a field of this instance, set each time the view is created.
        activity = (AppCompatActivity) getActivity();

        binding.swipeContainer.setOnRefreshListener(this);
        binding.swipeContainer.setColorSchemeResources(R.color.newBlue);
        binding.swipeContainer.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The adapter starts from the items list, which is empty until the first page loads.
        adapter = new EngramListAdapter(activity, R.layout.item_engramlist, items);
        binding.recyclerView.setAdapter(adapter);
        // Scroll events keep atTop current. The disposable is handed to the base class through
        // addDisposable.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView).subscribe(this::onRecyclerScroll));

        // The compose button (in a frame with its word) is shown only to logged-in users.
        if (AppUtils.getUid(activity) > 0) {
            ((View) binding.addPost.getParent()).setVisibility(View.VISIBLE);
        }
        addDisposable(AppUtils.bindClick(binding.addPost, this::openComposer));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus is unregistered in onDestroyView, matching registration in onCreateView.
        EventBus.getInstance().unregister(this);
    }

    /**
     * Both the swipe gesture and code call this. The reload is posted rather than run inline.
     */
    @Override
    public void onRefresh() {
        new Handler().post(this::reloadFromStart);
    }

    /**
     * The hint reaches the framework first, then the helper, which may call
     * onVisibleToUserChanged.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibilityHelper.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Ignored until a first load has happened. It then jumps to the top, starts the indicator and
     * reloads page 1.
     */
    @Subscribe
    public void onScrollToTopEvent(ExitSignal event) {
        if (!this.loaded) {
            return;
        }
        binding.recyclerView.scrollToPosition(0);
        binding.swipeContainer.post(this::beginRefreshAfterScroll);
        onRefresh();
    }

    @Subscribe
    public void onFollowChanged(FollowChangedEvent event) {
        // The handler never reads its event, so passing null reuses the same jump-and-reload path
        // when follows change.
        onScrollToTopEvent(null);
    }

    private void beginRefreshAfterScroll() {
        binding.swipeContainer.setRefreshing(true);
    }

    /**
     * Reacts only to index 2, and only when the helper reports the fragment waiting to be shown.
     */
    @Subscribe
    public void onTabReselected(IndexEvent2 event) {
        if (event.getIndex() != 2)
            return;

        if (!visibilityHelper.isWaitingShowToUser())
            return;

        // When not at the top, a list of more than 30 rows jumps to row 15 first, so the smooth
        // scroll covers at most 15 rows. For example, from row 200 the list jumps to 15, then
        // glides to 0. When already at the top, the reselect triggers a refresh.
        if (!atTop) {
            if (adapter.getItemCount() > 30) {
                binding.recyclerView.scrollToPosition(15);
            }
            binding.recyclerView.smoothScrollToPosition(0);
        } else {
            binding.swipeContainer.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * The event's count is the row index and its type picks the target. A type that matches no
     * case does nothing.
     */
    @Subscribe
    public void onShareEvent(TypedAmountEvent event) {
        if (event.getRandomKey() != this.instanceId) {
            return;
        }

        UMImage image;
        // The thumbnail is the row's first picture when one exists, otherwise a bundled drawable.
        if (adapter.getItem(event.getCount()).getPiclist() != null && adapter.getItem(event.getCount()).getPiclist().size() > 0) {
            image = new UMImage(activity, adapter.getItem(event.getCount()).getPiclist().get(0).path);
        } else {
            image = new UMImage(activity, R.drawable.weixin108);
        }

        String shareUrl = "https://www.forum.example/engram/" + adapter.getItem(event.getCount()).getUid() + "/" + adapter.getItem(event.getCount()).getDoid();
        UMWeb umWeb = new UMWeb(shareUrl);

        // The title and the shorter text are built from the author's name and the cut message.
        String title = adapter.getItem(event.getCount()).getUsername() + " 留下印迹：" + this.adapter.getItem(event.getCount()).getCutmessage();
        String shortContent = adapter.getItem(event.getCount()).getUsername() + "：" + adapter.getItem(event.getCount()).getCutmessage();

        umWeb.setTitle(title);
        umWeb.setThumb(image);

        // The four SDK platform cases share the same web media, thumbnail, description and result
        // listener and differ only in platform.
        switch (event.getType()) {
            case "wechatmoment":

                umWeb.setDescription("快来收获一只基友");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(umWeb)
                        .setCallback(shareListener)
                        .share();
                break;

            case "wechat":

                umWeb.setDescription("快来收获一只基友");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(umWeb)
                        .setCallback(shareListener)
                        .share();
                break;

            case "qq":

                umWeb.setDescription("快来收获一只基友");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(umWeb)
                        .setCallback(shareListener)
                        .share();
                break;

            case "qzone":

                umWeb.setDescription("快来收获一只基友");
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(umWeb)
                        .setCallback(shareListener)
                        .share();
                break;

            // This target gets plain text with the title and link appended instead of web media.
            case "weibo":

                String contentText = title + " " + shareUrl + " (分享自 @示例社区 )";
                new ShareAction(activity)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText(contentText)
                        .setCallback(shareListener)
                        .share();
                break;

            // The text goes to the user search screen in the "isshare" extra, with the link
            // wrapped in [url] tags.
            case "pm":

                String PMContent = "【" + shortContent + "】 [url]" + shareUrl + "[/url]";
                Intent intentPM = new Intent(activity, SearchUserAtActivity.class);
                intentPM.putExtra("isshare", PMContent);
                this.startActivity(intentPM);
                break;

            // Copies the short text and link to the system clipboard and confirms with a toast.
            case "copy":

                String copyContent = "【" + shortContent + "】" + shareUrl;
                ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", copyContent);
                manager.setPrimaryClip(clipData);
                ToastUtils.show("复制成功");
                break;

            // Hands the title and link to the system share chooser as text/plain.
            case "more":

                Intent systemIntent = new Intent(android.content.Intent.ACTION_SEND);
                systemIntent.setType("text/plain");
                systemIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + shareUrl);
                startActivity(Intent.createChooser(systemIntent, "分享到..."));
                break;
        }
    }

    /**
     * Reports the share result from the SDK as a toast for cancel, error and success. Start is
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享出错");
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Asks for confirmation, naming the row's author. "Yes" runs unfollowUser for the event's
     * position.
     */
    @Subscribe
    public void onUnfollowEvent(PositionProgressEvent event) {
        if (event.getRandomKey() != instanceId)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定取消关注"+ adapter.getItem(event.getPosition()).getUsername() + "？");
        builder.setPositiveButton("是", (dialog, which) -> {
            confirmUnfollow(event, dialog, which);
        });
        builder.setNegativeButton("否", (dialog, which) -> {
            dismissDialogSilently(dialog, which);
        });
        builder.create().show();
    }

    /**
     * The event's limit carries the row index whose reasons dialog opens.
     */
    @Subscribe
    public void onReportEvent(ItemVisibilityEvent event) {
        if (event.getRandomKey() != this.instanceId) {
            return;
        }

        this.showReportReasons(event.getLimit());
    }

    /**
     * Confirms before deleting. The positive button passes the same event to confirmDelete.
     */
    @Subscribe
    public void onDeleteEvent(OffsetEvent event) {
        if (event.getRandomKey() != this.instanceId)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除印迹");
        builder.setMessage("确定删除印迹吗？（删除后无法恢复）");

        builder.setPositiveButton("确定", (dialog, which) -> confirmDelete(event, dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which));
        builder.create().show();
    }
}
