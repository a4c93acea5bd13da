/*
 * Shows the replies under one post in a bottom sheet, loading them page by page through PreplyApi
 * and letting the user sort, refresh, reply, copy, report or blacklist. onCreateView reads the
 * tid, pid and fromnotice arguments, builds the list and starts an auto-refresh, whose listener
 * resets the page and calls loadReplies; later pages come from the adapter's load-more callback
 * once maxPage exceeds one. Child dialogs report back through bus events carrying instanceId, and
 * every subscriber except onCloseRequest drops events with another key. A posted reply is inserted
 * locally and its rid kept in postedRids so later page loads skip it. The reply bar's text
 * survives as a shared-preference draft.
 */
package net.evlafen.app.widget.dialogfragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.adapter.PreplyAdapter;
import net.evlafen.app.api.model.FriendModel;
import net.evlafen.app.api.model.PreplyApi;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.bean.PreplyCommentlist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PreplyData;
import net.evlafen.app.data.SendPreplyData;
import net.evlafen.app.databinding.FragmentPreplyBinding;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.event.WeightedCountEvent;
import net.evlafen.app.event.IndexOffsetEvent;
import net.evlafen.app.event.TextAmountEvent;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.WeightEvent;
import net.evlafen.app.event.ToggleEvent2;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.ContentFormatter;
import net.evlafen.app.widget.dialog.ReplyLimitDialog;
import net.evlafen.app.widget.dialogfragment.action.NewPreplyDialog;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.spannable.EmojiSpannableBuilder;
import net.evlafen.app.widget.preply.PreplyRefreshHeader;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.FindPostRedirect;

import rx.Subscriber;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 贴内回复对话框
 */

public class PreplyFragment extends BaseBottomSheetDialogFragment implements NewPreplyDialog.ReplyTextHost {

    /**
     * Host activity, cast in onCreateView and used as the context for preferences, dialogs,
     * intents and the formhash lookups.
     */
    private AppCompatActivity activity;
    private KProgressHUD progressHud;
    /**
     * Stays null until showErrorView or showErrorMessage first inflates the stub, so hideErrorView
     * must check for null.
     */
    private View errorView;
    /**
     * Taken from the sheet's parent view in onStart, where it is forced to the expanded state.
     */
    private BottomSheetBehavior behavior;
    private Dialog dialog;
    private ReplyLimitDialog limitDialog;
    private LinearLayoutManager layoutManager;
    private PreplyAdapter adapter;
    /**
     * Set from the fromnotice argument; when true the toview button is shown, and tapping it runs
     * loadThreadInfo.
     */
    private boolean fromNotice;
    /**
     * Random key from Math.random(), made once per view creation and handed to every child dialog;
     * subscribers compare it with == against the event's key to know the event is meant for this
     * sheet.
     */
    private double instanceId;
    /**
     * Editor on the mydraft preferences; the reply bar text lives under message_preply and is
     * written in onDestroy or removed after a successful post.
     */
    private SharedPreferences.Editor draftEditor;
    private String targetUsername;
    private int threadId;
    private int postId;

    /**
     * One-based page to request next; onLoadMoreRequested increments it, onRefresh sets it to 1,
     * and loadReplies overwrites it with the page the server says it returned.
     */
    private int page = 1;
    /**
     * Last page number from the server; load-more ends once page reaches it, and the load-more
     * listener is only installed when it is above 1.
     */
    private int maxPage = 1;
    private List<PreplyCommentlist> comments = new ArrayList<>();
    private FragmentPreplyBinding binding;
    /**
     * Count from the server, increased by one for each reply posted here, and shown in the title.
     */
    private int totalReplies;
    /**
     * First and last completely visible rows, refreshed when scrolling stops or the list lays out;
     * onSendReply uses them to place a new top-level reply near what the user is looking at.
     */
    private int firstVisiblePos = 0;
    private int lastVisiblePos = 0;
    /**
     * Row whose reply the user tapped; a reply to it is inserted right after this row.
     */
    private int clickedPosition = 0;
    /**
     * Reply target: uid and rid of the comment being answered, both 0 for a reply to the post
     * itself, and both are sent with the new reply.
     */
    private int selectedUid;
    private int selectedRid;
    /**
     * True while the pending reply answers a specific comment; it decides the inserted row's
     * target name and uid and the insert position.
     */
    private boolean replyingToComment;
    private String replyHint;
    /**
     * Becomes true when a load completes; until then sendReply and both sort actions do nothing.
     */
    private boolean loaded;
    /**
     * 0 for ascending and 1 for descending; sent with each page request and used to pick where a
     * posted reply goes.
     */
    private int sortType;
    /**
     * authorid and anonymous of the first reply ever loaded, -1 before that; locally inserted
     * replies reuse these two values.
     */
    private int firstAuthorId = -1;
    private int firstAnonymous = -1;
    /**
     * rids of replies posted from this sheet; loaded pages skip them because they are already in
     * the list, and onRefresh clears it since a fresh list starts empty.
     */
    private List<Integer> postedRids = new ArrayList<>();

    void onNoticeClick (View view) {
        loadThreadInfo();
    }

    void onCloseClick(View v) {
        dismiss();
    }

    void onReplyBarClick(View v) {
        sendReply();
    }

    void onSortAscClick(View v) {
        sortAscending();
    }

    void onSortDescClick(View v) {
        sortDescending();
    }

    /**
     * Dispatches by the tapped child view: the message text opens a reply to that row, name and
     * avatar open the author's profile, the target name opens the answered user's profile, and the
     * more button opens the action menu.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
        if (itemView.getId() == R.id.message) {
            if (AppUtils.isTeenMode(activity)) {
                ToastUtils.show("青少年模式下无法回复");
                return;
            }
            clickedPosition = position;
            openReplyDialog(position);
        } else if (itemView.getId() == R.id.username || itemView.getId() == R.id.avatar) {
            // A uid of 0 opens no profile; the same rule applies to tuid below.
            if (this.adapter.getItem(position).getUid() == 0) {
                return;
            }
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getUid());
            startActivity(intent);
        } else if (itemView.getId() == R.id.toReplyUsername) {
            if (this.adapter.getItem(position).getTuid() == 0) {
                return;
            }
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getTuid());
            startActivity(intent);
        } else if (itemView.getId() == R.id.moreBtn) {
            // Menu options are a pipe-separated list; on the user's own reply only copy is
            // offered. The menu gets instanceId and the position so its choice comes back to the
            // subscribers here.
            String jinyanSelect = "report|toban|copy";
            if (this.adapter.getItem(position).getUid() == AppUtils.getUid(activity)) {
                jinyanSelect = "copy";
            }
            new ListmoreAllDialog(activity, jinyanSelect, instanceId, position, "")
                    .show();
        }
    }

    /**
     * A tap on the whole row behaves like a tap on its message text.
     */
    private void onReplyButtonClick(BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils.isTeenMode(activity)) {
            ToastUtils.show("青少年模式下无法回复");
            return;
        }
        clickedPosition = position;
        openReplyDialog(position);
    }

    /**
     * Posted to a handler so the adapter is changed after the current callback finishes. For
     * example with page 2 and maxPage 3 this requests page 3, and the next call finds 3 >= 3 and
     * ends load-more.
     */
    private void onLoadMoreRequested() {
        if (page >= maxPage) {
            new Handler().post(() -> {
                adapter.loadMoreEnd(true);
            });
        } else {
            new Handler().post(() -> {
                page++;
                loadReplies();
            });
        }
    }

    /**
     * Layout-change listener doing the same bookkeeping as the scroll listener. A result of -1
     * means no row is fully visible, as when one row is taller than the list, so the partly
     * visible row is used instead.
     */
    private void updateVisibleRange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
        firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (lastVisiblePos == -1) {
            lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        }
        if (firstVisiblePos == -1) {
            firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        }
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    void onErrorReloadClick(View view) {
        onRefresh();
    }

    /**
     * The event's position indexes the adapter; the user is blacklisted only after confirming.
     */
    @Subscribe
    public void onBlacklistRequest(WeightedCountEvent event) {
        if (event.getRandomKey() != instanceId) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("确定拉黑" + adapter.getItem(event.getPosition()).getUsername() + "？");
        builder.setMessage("拉黑后，对方将不能关注你，向你发私信，回复你的帖子、印迹、帖内回复。你在首页、版块将看不到对方发的主题帖，看不到对方的回帖，也收不到对方的任何通知（如他at你）。但对方仍然可以查看你的公开信息。");
        builder.setPositiveButton("确定", (dialog, which) -> {
            blacklistUser(adapter.getItem(event.getPosition()).getUsername());
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
           dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Also called directly by the long-click listeners with an event built from this instanceId,
     * so the key check passes.
     */
    @Subscribe
    public void onCopyReply(IndexOffsetEvent event) {
        if (event.getRandomKey() != instanceId) {
            return;
        }
        final ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("text", stripHtml(adapter.getItem(event.getIndex()).getReply()));
        manager.setPrimaryClip(data);
        ToastUtils.show("已复制" + adapter.getItem(event.getIndex()).getUsername() + "的回复");
    }

    /**
     * The event's limit value is the adapter position of the reply to report.
     */
    @Subscribe
    public void onReportRequest(ItemVisibilityEvent event) {
        if (event.getRandomKey() != instanceId) {
            return;
        }
        showReportDialog(event.getLimit());
    }

    /**
     * Requests one page for threadId and postId using the current page and sortType. The outcome
     * status is read from the returnmessage preferences rather than from the model, and the item
     * listeners are bound again on each call.
     */
    private void loadReplies() {
        addSubscription(new PreplyApi(new Subscriber<PreplyData>() {
            @Override
            public void onCompleted() {
                // Load-more is enabled only once there is more than one page; loaded opens the
                // sort and send actions.
                if (maxPage > 1) {
                    setupLoadMore();
                }
                loaded = true;
            }
            @Override
            public void onError(Throwable e) {
                // Network failure shows an error with a retry button; setLoadingState stops the
                // refresh header.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                setLoadingState(true);
            }
            @Override
            public void onNext(PreplyData model) {
                String returnValue = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String returnStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                // Any status other than none shows the server's message instead of the list and
                // hides the sort bar and reply bar.
                if (!returnValue.equals("none")) {
                    binding.preplyOrder.setVisibility(View.GONE);
                    showErrorMessage(returnStr, R.drawable.place_holder_reply, false);
                    binding.fastReplyContent.setVisibility(View.GONE);
                    setLoadingState(false);
                } else {
                    setLoadingState(true);
                    totalReplies = model.total;
                    if (totalReplies == 0) {    //回复为0，则显示空布局
                        binding.preplyOrder.setVisibility(View.GONE);
                        showErrorView(R.string.error_preply, R.drawable.place_holder_reply, false);
                    } else {
                        hideErrorView();        //隐藏所有的错误布局
                        binding.preplyOrder.setVisibility(View.VISIBLE);
                        binding.title.setText("帖内回复 " + totalReplies);
                        maxPage = model.maxpage;
                        List<PreplyCommentlist> items = new ArrayList<>();
                        // Builds this page's rows, skipping replies already inserted locally, and
                        // records the first reply's author fields once.
                        for (PreplyData.R s : model.replies) {
                            if (postedRids.contains(s.rid)) {
                                continue;
                            }
                            if (firstAuthorId == -1) {
                                firstAuthorId = s.authorid;
                                firstAnonymous = s.anonymous;
                            }
                            items.add(new PreplyCommentlist(s.rid, s.pid, s.authorid, s.anonymous, s.dateline, s.reply, s.username, s.tusername, s.uid, s.tuid, s.osspath));
                        }
                        // Page 1 replaces the list. With more than 30 rows it jumps to row 15
                        // first, so the animated scroll to the top covers at most 15 rows.
                        if (page == 1) {
                            adapter.setNewData(items);
                            if (adapter.getItemCount() > 30) {
                                binding.rv.scrollToPosition(15);
                            }
                            binding.rv.smoothScrollToPosition(0);
                        } else {
                            adapter.addAll(items);
                        }
                        page = model.page;
                    }
                }
                // Runs whatever the status was, so the adapter's load-more footer leaves its
                // loading state.
                adapter.loadMoreComplete();
            }
        }, threadId, postId, page, sortType).start());

        // Whole-row and message long-presses copy the reply text; both return true to consume the
        // press.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onReplyButtonClick);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                onCopyReply(new IndexOffsetEvent(instanceId, position));
                return true;
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.message) {
                    onCopyReply(new IndexOffsetEvent(instanceId, position));
                }
                return true;
            }
        });
    }

    /**
     * Ignored while refreshing or before the first load; a user with no uid above 0 gets the login
     * sheet instead.
     */
    private void sendReply() {
        if (binding.refreshLayout.isRefreshing() || !loaded) {
            return;
        }
        if (AppUtils.getUid(activity) <= 0) {
            new LoginFragment().show(getChildFragmentManager(), "login");
            return;
        }
        showReplyDialogOrLimit();
    }

    /**
     * Packs thread id, post id and the notice flag as arguments that onCreateView reads back.
     */
    public static PreplyFragment newInstance(int tid, int pid, boolean fromnotice) {
        Bundle args = new Bundle();
        args.putInt("tid", tid);
        args.putInt("pid", pid);
        args.putBoolean("fromnotice", fromnotice);
        PreplyFragment fragment = new PreplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupLoadMore() {
        adapter.setOnLoadMoreListener(this::onLoadMoreRequested);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first call inflates the stub. Later calls make the existing view visible again,
     * and every call sets the text, image and retry button.
     */
    private void showErrorView(int errorTextId, int errorImageId, boolean isLoadingError) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
        }
        TextView tv = (TextView) errorView.findViewById(R.id.error_text);
        tv.setText(errorTextId);
        ImageView img = (ImageView) errorView.findViewById(R.id.error_img);
        img.setImageResource(errorImageId);
        if (isLoadingError) {
            showErrorRetry();
        } else {
            hideErrorRetry();
        }
    }

    /**
     * Same rule as showErrorView: every call sets the message text.
     */
    private void showErrorMessage(String errorMessage, int errorImageId, boolean isLoadingError) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayout.inflate();
        }
        TextView tv = (TextView) errorView.findViewById(R.id.error_text);
        tv.setText(errorMessage);
        ImageView img = (ImageView) errorView.findViewById(R.id.error_img);
        img.setImageResource(errorImageId);
        if (isLoadingError) {
            showErrorRetry();
        } else {
            hideErrorRetry();
        }
    }

    /**
     * All three checks must hold for the limit dialog: newbie question state 0, credits under 50,
     * and group id 9 or 10. The dialog is kept so onCloseRequest can close it.
     */
    private void showReplyDialogOrLimit() {
        if (AppUtils.getNewbieQuestionState(activity) == 0 && AppUtils.getCredits(activity) < 50 && (AppUtils.getGroupId(activity) == 10 || AppUtils.getGroupId(activity) == 9)) {
            limitDialog = new ReplyLimitDialog(activity);
            limitDialog.show();
        } else {
            showNewReplyDialog();
        }
    }

    /**
     * Relies on errorView being inflated, which both show methods do first; the click binding is
     * set again on each call.
     */
    private void showErrorRetry() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onErrorReloadClick);
    }

    private void hideErrorRetry() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Stops the refresh header at once and turns pull-to-refresh off; each sort action turns it
     * back on before auto-refreshing.
     */
    private void setLoadingState(boolean boo) {
        binding.refreshLayout.finishRefresh(0);
        binding.refreshLayout.setEnableRefresh(false);
    }

    //正序排列
    private void sortAscending() {
        // Guarded like sendReply. Selecting ascending and auto-refreshing runs onPullRefresh, so
        // the list reloads from page 1 with sortType 0.
        if (binding.refreshLayout.isRefreshing() || !loaded) {
            return;
        }
        binding.actionDefault.setSelected(true);
        binding.actionNews.setSelected(false);
        sortType = 0;
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.autoRefresh(100, 100, 1f, false);
    }

    /**
     * Sends the username with the formhash; a do_success status toasts the confirmation, any other
     * shows the server's message.
     */
    private void blacklistUser(String username) {
        addSubscription(new FriendModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onNext(MessageData model) {
                String messageVal = model.messageval;
                String messageStr = model.messagestr;
                if (messageVal.equals("do_success")) {
                    ToastUtils.show(username + " 被加入黑名单");
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, username, AppUtils.getFormhash(activity)).getSubscription());
    }

    //倒序排列
    private void sortDescending() {
        // Same flow as sortAscending, but with sortType 1 and the newest-first button selected.
        if (binding.refreshLayout.isRefreshing() || !loaded) {
            return;
        }
        binding.actionDefault.setSelected(false);
        binding.actionNews.setSelected(true);
        sortType = 1;
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.autoRefresh(100, 100, 1f, false);
    }

    /**
     * Stores the tapped row as the reply target and builds the dialog hint from its text. A reply
     * that is only an image tag strips to an empty string, so the hint becomes the name followed
     * by ": [图]".
     */
    private void openReplyDialog(int position) {
        selectedRid = adapter.getItem(position).getRid();
        selectedUid = adapter.getItem(position).getUid();
        targetUsername = adapter.getItem(position).getUsername();
        replyingToComment = true;
        String preReply = stripHtml(adapter.getItem(position).getReply());
        if (preReply == null || preReply.length() == 0) {
            preReply = "[图]";
        }
        replyHint = adapter.getItem(position).getUsername() + ": " + preReply;
        NewPreplyDialog.newInstance(replyingToComment, replyHint, adapter.getItem(position).getAvatar(), adapter.getItem(position).getUsername(), instanceId, this)
                .show(getChildFragmentManager(), "newPreply");
    }

    /**
     * id is an adapter position. Choice 4, the last reason, asks for free text; any other choice
     * sends its label as the reason.
     */
    private void showReportDialog(int id) {
        String[] reasons = new String[] {"违法违禁/色情低俗/血腥暴力", "低质无意义水帖", "辱骂、人身攻击", "垃圾广告信息", "其他违规"};
        new AlertDialog.Builder(activity)
                .setTitle("选择举报理由")
                .setItems(reasons, (dialog, which) -> {
                    if (which == 4) {
                        showCustomReportDialog(adapter.getItem(id).getRid(), adapter.getItem(id).getUsername());
                        return;
                    }
                    submitReport(adapter.getItem(id).getRid(), reasons[which], adapter.getItem(id).getUsername());
        })
                .create()
                .show();
    }

    /**
     * Sends the report for reply rid within postId, typed npreply, with the formhash; the server's
     * message is shown either way.
     */
    private void submitReport(int rid, String reason, String username) {
        addSubscription(new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onNext(MessageData model) {
                ToastUtils.show(model.messagestr);
            }
        }, rid, postId, reason, AppUtils.getFormhash(activity), "npreply").getSubscription());
    }

    /**
     * The typed text is sent as the reason when the positive button is pressed.
     */
    private void showCustomReportDialog(int rid, String username) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_reportother, null);
        AppCompatEditText reason = (AppCompatEditText) dialogView.findViewById(R.id.reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("填写举报理由")
                .setView(dialogView);
        builder.setPositiveButton("确定", (dialog, which) -> submitReport(rid, reason.getText().toString(), username));
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        builder.show();
    }

    private void loadThreadInfo() {
        addSubscription(new FindPostRedirect(activity, threadId, postId).getSubscription());
    }

    /**
     * Posted to a handler like load-more. postedRids is cleared because a page-1 reload brings
     * those replies back from the server.
     */
    private void onRefresh() {
        new Handler().post(() -> {
            postedRids.clear();
            page = 1;
            loadReplies();
        });
    }

    /**
     * Renders the text with emoji spans into the reply bar.
     */
    private void showEmoticonText(String text) {
        EmojiSpannableBuilder builder = new EmojiSpannableBuilder(activity, text);
        SpannableStringBuilder spans = builder.build();
        binding.message.setText(spans);
    }

    /**
     * false marks a reply to the post itself; the dialog gets the current hint and no avatar or
     * name.
     */
    private void showNewReplyDialog() {
        NewPreplyDialog.newInstance(false, replyHint, "", "", instanceId, this)
                .show(getChildFragmentManager(), "newPreply");
    }

    /**
     * Sent when a reply dialog is closed without a target; it resets the target only for this
     * sheet.
     */
    @Subscribe
    public void onResetReply(WeightEvent event) {
        if (event.getRandomKey() != instanceId) {
            return;
        }
        resetReplyTarget();
    }

    /**
     * Zero uid and rid make the next send a reply to the post itself.
     */
    private void resetReplyTarget() {
        selectedUid = 0;
        selectedRid = 0;
        targetUsername = "";
        replyHint = "回复层主";
        replyingToComment = false;
    }


    /**
     * Removes every tag-like run from "<" to ">" and then every "&nbsp;", and trims the ends. For
     * example, "<b>hi</b>&nbsp; " becomes "hi". The input must not be null, because the matcher is
     * built directly on it.
     */
    private static synchronized String stripHtml(String content) {
        Pattern htmlPattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        content = htmlPattern.matcher(content).replaceAll("");
        return content.replaceAll("&nbsp;", "").trim();
    }

    /**
     * Gives NewPreplyDialog the reply bar's current text.
     */
    @Override
    public String getDraft() {
        return binding.message.getText().toString();
    }

    /**
     * Only updates the reply bar; the text reaches the preferences in onDestroy.
     */
    @Override
    public void saveDraft(String message) {
        showEmoticonText(message);
    }

    /**
     * Formats the dialog's text and posts it to the current target. Success is signalled by
     * preply_msg_post_succeed in the returnmessage preferences; any other status is shown as a
     * toast.
     */
    @Subscribe
    public void onSendReply(TextAmountEvent event) {
        if (event.getRandomKey() != instanceId) {
            return;
        }
        String reply = ContentFormatter.getInstance().format(event.getText());
        addSubscription(new PreplyApi(new Subscriber<SendPreplyData>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }
            @Override
            public void onNext(SendPreplyData model) {
                String returnValue = AppUtils.getPreferences(activity, "returnmessage").getString("msg_val", "");
                String returnStr = AppUtils.getPreferences(activity, "returnmessage").getString("msg_str", "");
                if (returnValue.equals("preply_msg_post_succeed")) {
                    hideErrorView();        //隐藏所有的错误布局
                    // Descending puts a top-level reply just above the first visible row, clamped
                    // at 0, so firstVisiblePos 0 gives row 0. Ascending puts it after the last
                    // visible row, so lastVisiblePos 7 gives row 8. A reply to a comment goes
                    // right after the tapped row in both orders.
                    int insertPosition;
                    if (sortType == 1) {
                        insertPosition = replyingToComment ? clickedPosition + 1 : firstVisiblePos - 1;
                        insertPosition = Math.max(insertPosition, 0);
                    } else {
                        insertPosition = replyingToComment ? clickedPosition : lastVisiblePos;
                        insertPosition++;
                    }
                    // Only a reply to a comment carries a target name and uid; a top-level reply
                    // keeps "" and 0.
                    String targetName = "";
                    int targetUid = 0;
                    if (replyingToComment) {
                        targetName = targetUsername;
                        targetUid = selectedUid;
                    }
                    adapter.addItem(insertPosition, new PreplyCommentlist(model.newrid, postId, firstAuthorId, firstAnonymous, model.dateline, model.reply, model.username, targetName, model.uid, targetUid, model.osspath));
                    binding.rv.smoothScrollToPosition(insertPosition);
                    // The rid is remembered so the same reply is skipped if a later page includes
                    // it.
                    postedRids.add(model.newrid);
                    totalReplies++;
                    binding.title.setText("帖内回复 " + totalReplies);
                    // Clears the target, the bar and the stored draft only after a successful
                    // post; a failed post keeps them for another try.
                    resetReplyTarget();
                    binding.message.setText("");
                    draftEditor.remove("message_preply");
                    draftEditor.apply();
                    // Tells other listeners on the bus that a reply was posted under threadId and
                    // postId.
                    EventBus.getInstance().post(new BackSignal());
                    EventBus.getInstance().post(new PostUpdatedEvent(threadId, postId, true));
                } else {
                    ToastUtils.show(returnStr);
                }
            }
        }, threadId, postId, selectedUid, selectedRid, AppUtils.getFormhash(activity), reply).start());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PreplyDialog);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // The sheet registers on the bus here and unregisters in onDestroy, so events reach it
        // only while its view exists.
        binding = FragmentPreplyBinding.inflate(inflater, container, false);

        activity = (AppCompatActivity) getActivity();
        EventBus.getInstance().register(this);

        threadId = getArguments().getInt("tid", 0);
        postId = getArguments().getInt("pid", 0);
        fromNotice = getArguments().getBoolean("fromnotice", false);
        // A fresh key for each view creation, so events from dialogs of an earlier instance no
        // longer match.
        instanceId = Math.random();
        replyHint = "回复层主";
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowSlideAnim);
        }
        progressHud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.hud_bg_color))
                .setDimAmount(0.6f);
        // Restores a saved draft into the reply bar, except in teen mode, where replying is off.
        draftEditor = AppUtils.getPreferences(activity, "mydraft").edit();
        if (!AppUtils.isTeenMode(activity) && AppUtils.getPreferences(activity, "mydraft").getString("message_preply", "").length() > 0) {
            showEmoticonText(AppUtils.getPreferences(activity, "mydraft").getString("message_preply", ""));
        }

        if (fromNotice) {
            binding.toview.setVisibility(View.VISIBLE);
        }

        binding.actionDefault.setSelected(true);  //默认选中正序
        layoutManager = new LinearLayoutManager(activity);
        binding.rv.setLayoutManager(layoutManager);
        binding.rv.addItemDecoration(new HeaderItemDecoration(activity, layoutManager.getOrientation(), true, false));
        adapter = new PreplyAdapter(activity, R.layout.item_preply_comment, comments);
        binding.rv.setAdapter(adapter);


        // Visible rows are recomputed only when scrolling settles, not on every scroll frame.
        binding.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();
                    firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (lastVisiblePos == -1) {
                        lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    }
                    if (firstVisiblePos == -1) {
                        firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    }
                }
            }
        });
        binding.rv.addOnLayoutChangeListener(this::updateVisibleRange);

        bindClickListeners();
        binding.refreshLayout.setOnRefreshListener(this::onPullRefresh);
        PreplyRefreshHeader preplyRefreshHeader = new PreplyRefreshHeader(activity);
        preplyRefreshHeader.setTimeVisible(false).setFinishDuration(0);
        // The refresh layout's own load-more stays off because paging is handled by the adapter's
        // load-more callback.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setDisableContentWhenRefresh(true);
        binding.refreshLayout.setRefreshHeader(preplyRefreshHeader);
        // This auto-refresh triggers onPullRefresh and so makes the first page request.
        binding.refreshLayout.autoRefresh(100, 100, 1f, false);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        binding.refreshLayout.setEnableOverScrollBounce(false);
        if (AppUtils.isTeenMode(activity)) {
            binding.message.setHint("青少年模式下无法回复");
            binding.message.setClickable(false);
        }
        return binding.getRoot();
    }

    /**
     * Each binding is registered with addDisposable in the base class.
     */
    private void bindClickListeners() {
        addDisposable(AppUtils.bindClick(binding.actionDefault, this::onSortAscClick));
        addDisposable(AppUtils.bindClick(binding.actionNews, this::onSortDescClick));
        addDisposable(AppUtils.bindClick(binding.toview, this::onNoticeClick));
        addDisposable(AppUtils.bindClick(binding.actionClose, this::onCloseClick));
        addDisposable(AppUtils.bindClick(binding.message, this::onReplyBarClick));
    }

    /**
     * Keeps non-empty reply bar text as the draft and removes the key when the bar is empty, so a
     * later sheet restores only real text.
     */
    @Override
    public void onDestroy() {
        if (binding.message.getText().toString().length() > 0) {
            draftEditor.putString("message_preply", binding.message.getText().toString());
            draftEditor.apply();
        } else {
            draftEditor.remove("message_preply");
            draftEditor.apply();
        }
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Makes the sheet's container transparent, expands it and sets a fixed height used as the peek
     * height too. For example a 2400 px screen with an 80 px status bar, 120 px navigation bar and
     * 56 dp as 168 px gives 2032 px.
     */
    @Override
    public void onStart() {
        super.onStart();

        //修改背景为透明背景
        View view = dialog.findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(Color.TRANSPARENT);
        behavior = BottomSheetBehavior.from((View) getView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        int peekHeight = ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight() - ScreenUtils.getNavigationBarHeight(activity) - AppUtils.dp2px(activity, 56.0F);
        params.height = peekHeight;
        getView().setLayoutParams(params);
        behavior.setPeekHeight(peekHeight);
    }

    /**
     * Reacts to any ToggleEvent2 without an instanceId check, but only closes a limit dialog this
     * sheet made.
     */
    @Subscribe
    public void onCloseRequest(ToggleEvent2 event) {
        // limitDialog is made by showReplyDialogOrLimit; a quiz passed from another screen may
        // come before this sheet ever showed it.
        if (event.isPassed() && limitDialog != null) {
            limitDialog.dismiss();
        }
    }
}
