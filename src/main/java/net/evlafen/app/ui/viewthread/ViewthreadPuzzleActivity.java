/*
 * Shows one puzzle thread in a WebView that renders a bundled HTML page, with native paging, a
 * bottom action bar, a reply flow, sharing, attachment downloads, and local history and draft
 * storage. Data for a page is fetched through ViewthreadPuzzleModel in loadPage, copied into
 * fields, serialized to JSON for the JsBridge, and then rendered by calling a JavaScript function
 * chosen by comparing page, loadedPage and the reload flags. The page reports user actions back as
 * EventBus events, and each handler drops any event whose key differs from randomValue, so several
 * open thread screens do not act on each other's events. onCreate must run first: it registers
 * with the bus, loads the asset page, and its onPageFinished callback starts the first data load.
 * The screen accepts most taps only after an AmountEvent has run onPageReady and set loaded.
 */
package net.evlafen.app.ui.viewthread;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import jsbridge.JsBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.api.model.BuyThreadModel;
import net.evlafen.app.api.model.DeletePostRequest;
import net.evlafen.app.api.model.DownloadAttachApi;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.api.model.PostNewreplyRequest;
import net.evlafen.app.api.model.PreplyApi;
import net.evlafen.app.api.model.RateListRequest;
import net.evlafen.app.api.model.RatePuzzleRequest;
import net.evlafen.app.api.model.ViewthreadPuzzleModel;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.DownloadAttachData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PostNewreplyData;
import net.evlafen.app.data.RatePuzzleData;
import net.evlafen.app.data.RatelistData;
import net.evlafen.app.data.SendPreplyData;
import net.evlafen.app.data.ViewthreadPuzzleData;
import net.evlafen.app.databinding.ActivityViewthreadPuzzleBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.RateListEvent;
import net.evlafen.app.event.BadgeCountEvent;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.event.SpanEvent;
import net.evlafen.app.event.BoundsEvent;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.event.ActiveAmountEvent;
import net.evlafen.app.event.SelectionEvent;
import net.evlafen.app.event.RangeEvent;
import net.evlafen.app.event.CategoryEvent;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.event.AlphaEvent;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.TextAmountEvent;
import net.evlafen.app.event.VelocityEvent;
import net.evlafen.app.event.LabeledAmountEvent;
import net.evlafen.app.event.WindowEvent;
import net.evlafen.app.event.CountScaleEvent;
import net.evlafen.app.event.PauseSignal;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.SelectableTextEvent;
import net.evlafen.app.event.TypedNameEvent;
import net.evlafen.app.event.PageChangeEvent;
import net.evlafen.app.event.ViewportEvent;
import net.evlafen.app.event.FollowEvent;
import net.evlafen.app.event.TextValueEvent;
import net.evlafen.app.event.RatioEvent;
import net.evlafen.app.event.QuoteEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.event.ToggleEvent2;
import net.evlafen.app.event.ScaleFlagEvent;
import net.evlafen.app.event.TimedTitleEvent;
import net.evlafen.app.event.ThreadLockEvent;
import net.evlafen.app.event.RateEvent2;
import net.evlafen.app.event.ReaderStyleEvent;
import net.evlafen.app.event.CountRatioEvent2;
import net.evlafen.app.event.NewReplyEvent;
import net.evlafen.app.ui.NoticeActivity;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.action.EditReplyActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.action.SendReplyActivity;
import net.evlafen.app.widget.RefreshViewBottom;
import net.evlafen.app.widget.RefreshViewHeader;
import net.evlafen.app.widget.bottomsheetdialog.BuyRateListSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.FloorJumpSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.LikelistSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.SetFontSizeSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.ThreadExtraDialog;
import net.evlafen.app.widget.bottomsheetdialog.ThreadMoreDialog;
import net.evlafen.app.widget.ContentFormatter;
import net.evlafen.app.widget.dao.DraftpostDao;
import net.evlafen.app.widget.dao.ViewHistoryDao;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.Draftpost;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.dialog.RatePuzzleEditDialog;
import net.evlafen.app.widget.dialog.ReplyLimitDialog;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.dialog.RatePuzzleDialog;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.dialogfragment.ToRateDialogFragment;
import net.evlafen.app.widget.dialogfragment.action.NewReplyDialog;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.dialogfragment.pokemonxy.PokemonxyMetpmDialog;
import net.evlafen.app.widget.dialogfragment.puzzle.AnswerViewDialog;
import net.evlafen.app.widget.dialogfragment.puzzle.PuzzleAnswerDialog;
import net.evlafen.app.widget.dialogfragment.puzzle.PuzzleNoteFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ImageLoadListener;
import net.evlafen.app.widget.permission.PermissionDeniedInterceptor;
import net.evlafen.app.widget.permission.PermissionDeniedListener;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.DeviceUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;


import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import webconfig.WebViewConfigurator;

/**
 * Implements ReplyTextHolder so the reply dialog can read and write the unsent reply text kept in
 * draftMessage.
 */
public class ViewthreadPuzzleActivity extends ToolbarActivity implements NewReplyDialog.ReplyTextHolder {

    /**
     * One shared decelerating interpolator, used both for fading the placeholder image and for
     * sliding the page navigation in and out.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Assigned in onCreate. Every view access in this class goes through it, so nothing may touch
     * views before onCreate inflates the layout.
     */
    ActivityViewthreadPuzzleBinding binding;
    /**
     * Post ids of the current page, excluding items whose itemtype is "answer". loadPage rebuilds
     * the list, and new replies append to it. The list decides whether a reply still needs to bump
     * the reply counter and whether an updated post is on screen.
     */
    private List<Integer> postIds;
    /**
     * tid comes from the launch intent. pid is a post to scroll to once after the first load, then
     * it is reset to 0. fid comes from the server and selects forum-specific rules (7 and 42). ppp
     * is stored from the response.
     */
    private int tid, pid, fid, ppp;
    /**
     * Reply count from the server. It goes up when this screen posts a reply and down when a reply
     * is deleted. While it is above zero, the first post cannot be deleted.
     */
    int replies;
    /**
     * quotePid is the post a quoted reply refers to. orderType is the sort order sent with every
     * page request and is changed by CountScaleEvent. typeid is written into view history.
     */
    private int favtimes, quotePid, orderType, typeid;
    /**
     * noticeAuthor and noticeTrimStr come from the quote prefetch in onQuoteEvent and are sent
     * only with quoted replies. replyHint is the prompt shown in the reply dialog.
     */
    private String noticeTrimStr, noticeAuthor, repquoteAuthor, subject, threadUrl, replyHint, authorName;
    /**
     * Mirrors the number on the overflow menu badge and is passed to ThreadMoreDialog.
     */
    private int badgeCount;
    /**
     * page is the page requested or shown. loadedPage is the page last rendered, and loadPage
     * compares the two to pick setNextPage or setPrevPage. maxPage is the server's page count. All
     * three start at 1.
     */
    private int page, maxPage, loadedPage;
    /**
     * loaded turns true in onPageReady, and most click handlers ignore input until then. reloading
     * makes the next loadPage use the quiet reloadPage(page, true) path and is cleared there.
     * titleShown tracks whether the toolbar shows the puzzle subject.
     */
    private boolean loaded, closed, allowPostReply, reloading, favorited, isQuote, titleShown;
    /**
     * Puzzle fields from puzzle_info. An answerPid of 0 means the answer cannot be opened yet. A
     * myReply of 0 means this user has no answer on record.
     */
    private int answerTid, scoreTid, answerPid, puzzleNum, myReply;
    /**
     * Unsent reply text. It is also exposed through getDraft and setDraft. A non-empty value can
     * trigger the save-draft prompt on leaving.
     */
    private String draftMessage;
    /**
     * Database id of the stored draft. A value of 0 means no stored row is known, so saving
     * inserts instead of updating.
     */
    private Long draftId;
    private int pendingScroll;
    /**
     * savedContent is the draft text last written to or read from storage. Comparing it with
     * draftMessage detects unsaved edits. buyPrice is the unlock price shown as text in the unlock
     * dialog.
     */
    private String savedContent, puzzleSubject, buyPrice;
    /**
     * Exposed to the page under the name "android". It carries the random key, the page number and
     * the JSON the page reads after each load.
     */
    private JsBridge jsBridge;
    private Menu menu;
    /**
     * Created in onCreateOptionsMenu. Until then it is null, and onBadgeCountEvent ignores counts.
     */
    private Badge menuBadge;
    private KProgressHUD progressHud;
    private LoginFragment loginFragment;
    // Identifies the events that belong to this screen instance
    private double randomValue;
    private ReplyLimitDialog limitDialog;
    private DownloadManager downloadManager;
    /**
     * Id of the most recently enqueued download. Each new download overwrites it, so only the
     * latest one is tracked by the receiver and checkDownloadStatus.
     */
    private long downloadId;
    /**
     * Seconds left on the close label of the pmmet banner. onPageReady resets it to 5 before each
     * countdown.
     */
    private int countdown = 5;
    /**
     * Set when a loaded page carries pmmet data. onPageReady consumes it, so the banner countdown
     * starts only after the page has rendered.
     */
    private boolean pendingCountdown;
    private Handler countdownHandler = new Handler();
    /**
     * One tick per second. Each tick lowers the count and reposts itself, and the tick that finds
     * 1 hides the banner instead. Starting from 5, the label reads 4, 3, 2 and 1 on the first four
     * ticks, and the fifth tick, about five seconds after start, hides the layout.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (1 == countdown) {
                ViewthreadPuzzleActivity.this.binding.pmmetLayout.setVisibility(View.GONE);
            } else {
                updateCountdown(--countdown);
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };
    private View errorView;
    private boolean headerVisible = true;
    private RefreshViewHeader refreshHeader;
    private RefreshViewBottom refreshBottom;
    private PuzzleAnswerDialog answerDialog;
    private PuzzleNoteFragment noteFragment;
    private PokemonxyMetpmDialog pokemonDialog;
    private AnswerViewDialog answerViewDialog;
    /**
     * Reports the outcome of each share action with a toast. The start callback does nothing, and
     * errors also log the throwable when one is given.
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
            if (t != null) {
                LogUtils.d("throw:" + t.toString());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };
    private Handler mainHandler = new Handler();
    /**
     * Registered in startDownload for the system's download-complete broadcast. Completions of
     * other downloads are ignored by comparing against downloadId, and a missing extra reads as
     * -1.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long receivedDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (receivedDownloadId == downloadId) {
                checkDownloadStatus();
            }
        }
    };
    /**
     * Database handles, all set up in onCreate. historyQuery is bound to this tid once. draftQuery
     * is rebuilt by each draft lookup.
     */
    private DaoSession daoSession;
    private RxDao<ViewHistory, Long> historyRx;
    private RxQuery<ViewHistory> historyQuery;
    private RxDao<Draftpost, Long> draftRx;
    private RxQuery<Draftpost> draftQuery;

    /**
     * Defaults that hold until the first load: page 1 and an empty draft with id 0. onBackPressed
     * and onOptionsItemSelected therefore see no draft before one is loaded.
     */
    public ViewthreadPuzzleActivity() {
        postIds = new ArrayList<>();
        page = 1;
        maxPage = 1;
        loadedPage = 1;
        draftMessage = "";
        draftId = 0L;
        pendingScroll = 0;
        savedContent = "";
    }

    /**
     * Wires the native buttons. Each click binding returns a disposable handed to addDisposable.
     * Long-pressing next or previous jumps straight to the last or first page through
     * onPageChangeEvent.
     */
    private void setupClicks() {
        addDisposable(AppUtils.bindClick(binding.pmmetClose, v -> onHideCountdownPlaceholder(v)));
        addDisposable(AppUtils.bindClick(binding.pmmetContent, v -> showPokemonDialog(v)));
        addDisposable(AppUtils.bindClick(binding.likeLayout, v -> onLikeClick(v)));
        addDisposable(AppUtils.bindClick(binding.favLayout, v -> onFavClick(v)));
        addDisposable(AppUtils.bindClick(binding.nextPageButton, v -> onNextPageClick(v)));
        addDisposable(AppUtils.bindClick(binding.prevPageButton, v -> onPrevPageClick(v)));
        addDisposable(RxView.longClicks(binding.nextPageButton).subscribe(unit -> onLastPageRequested(unit)));
        addDisposable(RxView.longClicks(binding.prevPageButton).subscribe(unit -> onFirstPageRequested(unit)));
        addDisposable(AppUtils.bindClick(binding.pageJumpButton, v -> onFloorJumpClick(v)));
        addDisposable(AppUtils.bindClick(binding.shareButton, v -> onShareClick(v)));
        addDisposable(AppUtils.bindClick(binding.mainActionLayout, v -> onActionClick(v)));
        addDisposable(AppUtils.bindClick(binding.sideActionLayout, v -> onAnswerClick(v)));
    }


    /**
     * Opens the rating dialog for the event's post, passing along the key the event carried.
     */
    private void showRateDialog(RateEvent2 event) {
        RatePuzzleDialog dialog = new RatePuzzleDialog(ViewthreadPuzzleActivity.this, ViewthreadPuzzleActivity.this.tid, event.getPid(), event.getRandom());
        dialog.show();
    }

    /**
     * Asks for a free-text report reason. isSecondary is passed through to sendReport, where it
     * selects the "thread" report type instead of "post".
     */
    private void showReportDialog(int targetId, boolean isSecondary) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_reportother, null);
        AppCompatEditText reasonInput = rootView.findViewById(R.id.reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("填写举报理由")
                .setView(rootView);

        // The text is read from the input when the button is pressed, not when the dialog is
        // built.
        builder.setPositiveButton("确定", (dialog, which) -> submitReport(targetId, isSecondary, reasonInput, dialog, which));
        builder.setNegativeButton("取消", ViewthreadPuzzleActivity::doNothing);
        builder.show();
    }

    /**
     * Ignores the dialog and button index. They exist only to match the click listener shape.
     */
    private void submitReport(int targetId, boolean isSecondary, AppCompatEditText reasonInput, DialogInterface dialog, int which) {
        sendReport(targetId, isSecondary, reasonInput.getText().toString());
    }

    private static void doNothing(DialogInterface dialogInterface, int which) {
    }

    /**
     * Sets the pull texts from the current position. On page 3 of 5, for example, the header
     * offers page 2 and the footer offers page 4. On page 1 the header refreshes, and on the last
     * page the footer refreshes the current page. onRefreshHeader and onRefreshBottom carry out
     * the same choices.
     */
    private void updateRefreshLabels() {
        if (page == 1) {
            refreshHeader.setNormalText("下拉可以刷新");
            refreshHeader.setReleaseText("释放进行刷新");
            refreshHeader.setRefreshingText("正在刷新…");
            refreshHeader.setFinishText("刷新完成");
        } else {
            refreshHeader.setNormalText("下拉去第" + (page - 1) + "页");
            refreshHeader.setReleaseText("松开看第" + (page - 1) + "页");
            refreshHeader.setRefreshingText("正在加载…");
            refreshHeader.setFinishText("加载完成");
            // The last-refresh time is hidden only in this branch. On page 1 the header keeps
            // whatever visibility it had.
            refreshHeader.setLastTimeVisible(false);
        }
        // When page equals maxPage, including a one-page thread, the footer only offers a refresh
        // of this page.
        if (page == maxPage) {
            refreshBottom.setNormalText("上拉可以刷新");
            refreshBottom.setReleaseText("松开刷新本页");
            return;
        }
        refreshBottom.setNormalText("上拉去第" + (page + 1) + "页");
        refreshBottom.setReleaseText("松开看第" + (page + 1) + "页");
    }

    /**
     * Calls the unlock handler directly with this screen's own key, so the key check in
     * onUnlockEvent passes.
     */
    private void unlockAnswer(DialogInterface dialogInterface, int which) {
        onUnlockEvent(new ViewportEvent(randomValue, tid, answerPid));
        dialogInterface.dismiss();
    }

    /**
     * Scroll deltas drive the page navigation slide in onWebScrolled, and absolute scroll
     * positions drive the toolbar title.
     */
    private void setupWebCallbacks() {
        binding.webView.setOnScrollChangedCallback((dx, dy) -> onWebScrolled(dx, dy));
        binding.webView.setOnScrollListener(this::updateTitleOnScroll);
    }

    private void onFreeAnswerClick(DialogInterface dialogInterface, int which) {
        showFreeAnswerTip();
    }

    /**
     * Only applies on page 1 after the page has loaded. Past 240dp of scroll, the puzzle subject
     * appears in the toolbar, and back above that it is cleared. titleShown keeps setTitle from
     * running on every scroll event. On a 3x screen, the threshold is 720 px.
     */
    private void updateTitleOnScroll(int scrollY) {
        if (page > 1 || !loaded) {
            return;
        }
        float threshold = AppUtils.dp2px(this, 240.0f);
        if (scrollY > threshold) {
            if (!titleShown) {
                setTitle(puzzleSubject);
                titleShown = true;
            }
        } else if (titleShown) {
            setTitle("");
            titleShown = false;
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Tells the page to raise its own favorite counter.
     */
    private void notifyFavAdded() {
        binding.webView.loadUrl("javascript:addFavNum();");
    }

    /**
     * Optimistic like. The native label and selection change at once, and the request result
     * confirms or reverts them. fromWebView means the page already counted the like itself, so the
     * page is told about changes only where it would otherwise be out of step.
     */
    private void likeThread(boolean fromWebView) {
        if (!loaded) {
            return;
        }
        // A selected like button means this thread was already liked on this screen, so no request
        // is sent.
        if (binding.likeLayout.isSelected()) {
            ToastUtils.show("您已赞过本帖");
            return;
        }
        binding.likeLayout.setSelected(true);
        // The label shows a placeholder text instead of a number when there are no likes, so the
        // first like sets it to "1". Otherwise it must hold a decimal count, for example "12"
        // becomes "13".
        if (binding.likeText.getText().toString().equals("点赞")) {
            binding.likeText.setText("1");
        } else {
            binding.likeText.setText("" + (Integer.valueOf(binding.likeText.getText().toString()) + 1));
        }

        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            // On network failure the native label drops by one again. If the like came from the
            // page, the page's counter is also lowered.
            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
                binding.likeLayout.setSelected(false);
                binding.likeText.setText("" + (Integer.valueOf(binding.likeText.getText().toString()) - 1));
                if (fromWebView) {
                    binding.webView.loadUrl("javascript:delLikeNum();");
                }
            }

            @Override
            public void onNext(MessageData messageData) {
                String messageVal = messageData.messageval;

                // Both success codes keep the optimistic change. A like started from the native
                // button has not moved the page's counter yet, so the page is told to add one.
                switch (messageVal) {
                    case "recommend_succeed":
                    case "recommend_daycount_succeed": {
                        if (!fromWebView) {
                            binding.webView.loadUrl("javascript:addLikeNum();");
                        }
                        break;
                    }
                    // Any other code reverts the like the same way as a network error. Known codes
                    // are mapped to a message, and an unrecognised code leaves messageStr empty
                    // before the toast.
                    default: {
                        binding.likeLayout.setSelected(false);
                        binding.likeText.setText("" + (Integer.valueOf(binding.likeText.getText().toString()) - 1));
                        if (fromWebView) {
                            binding.webView.loadUrl("javascript:delLikeNum();");
                        }
                        String messageStr = "";
                        switch (messageVal) {
                            case "no_privilege_recommend":
                                messageStr = "抱歉，您目前没有权限点赞此帖";
                                break;
                            case "recommend_self_disallow":
                                messageStr = "您不能赞自己的帖子";
                                break;
                            case "recommend_outoftimes":
                                messageStr = "24小时内点赞次数已用完";
                                break;
                            case "recommend_duplicate":
                                messageStr = "您已赞过本帖";
                                break;
                            default:
                                break;
                        }
                        ToastUtils.show(messageStr);
                        break;
                    }
                }
            }

            @Override
            public void onStart() {
            }
        }, tid, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Opens the favorites list for this thread, but only after the first load.
     */
    private void onFavClick(View view) {
        if (!loaded) {
            return;
        }
        FavListFragment.newInstance(tid, -1).show(getSupportFragmentManager(), "favlist_fragment");
    }

    /**
     * Raises page before loading, so loadPage later sees page > loadedPage and calls setNextPage.
     * The page is told to show its loading state, and the reply placeholder image is shown until
     * onPageReady fades it out.
     */
    private void onNextPageClick(View v) {
        if (!loaded) {
            return;
        }
        if (page < maxPage) {
            page++;
            binding.webView.loadUrl("javascript:loadingPage('" + page + "')");
            binding.placeholderImage.setImageResource(R.drawable.image_holder_reply);
            showPuzzleButton(true);
            loadCurrentPage();
        }
    }

    /**
     * The same flow as onNextPageClick, going back one page. Page 1 shows the puzzle placeholder
     * image instead of the reply one.
     */
    private void onPrevPageClick(View v) {
        if (!loaded) {
            return;
        }
        if (page > 1) {
            page--;
            binding.webView.loadUrl("javascript:loadingPage('" + page + "')");
            binding.placeholderImage.setImageResource(page == 1 ? R.drawable.image_holder_puzzle : R.drawable.image_holder_reply);
            showPuzzleButton(true);
            loadCurrentPage();
        }
    }

    /**
     * Posts the reload to the next loop turn instead of running it inside the click dispatch.
     */
    private void onErrorRetryClick(View view) {
        new Handler().post(() -> forceReload());
    }

    /**
     * Passes the page range and the current page to the floor jump sheet, together with this
     * screen's key.
     */
    private void onFloorJumpClick(View view) {
        if (!loaded) {
            return;
        }
        new FloorJumpSheetDialog(this, maxPage, page, randomValue).show();
    }

    /**
     * Acts according to whatever label loadPage or onUnlockEvent last gave the main button.
     */
    private void onActionClick(View view) {
        if (!loaded) {
            return;
        }
        onAnswerButtonClick();
    }

    /**
     * Acts according to the side button's current label.
     */
    private void onAnswerClick(View view) {
        if (!loaded) {
            return;
        }
        showPuzzleNoteOrAnswer();
    }

    private void onShareClick(View view) {
        if (!loaded) {
            return;
        }
        showShareAllDialog();
    }

    /**
     * A like from the native button. The page's counter is updated only after the server confirms
     * it.
     */
    private void onLikeClick(View view) {
        likeThread(false);
    }

    /**
     * Share sheet tagged with this screen's key, so the share choice it sends back reaches
     * onShareEvent here.
     */
    private void showShareAllDialog() {
        ShareAllSheetDialog fragment = new ShareAllSheetDialog(this, randomValue, 0, false);
        fragment.show();
    }

    /**
     * Marks the load as a reload, so loadPage renders through reloadPage(page, true) and then
     * clears the flag.
     */
    private void forceReload() {
        reloading = true;
        loadCurrentPage();
    }

    /**
     * The dialog takes the reply permission as an int, so the boolean is turned into 1 or 0.
     */
    private void showThreadExtra(BoundsEvent event) {
        int canPost = 0;
        if (allowPostReply) {
            canPost = 1;
        }
        ThreadExtraDialog dialog = new ThreadExtraDialog(this, tid, event.getPid(), fid, event.getAuthorId(), event.getSolve(), event.getCancelSolve(), event.getEdit(), canPost, event.getAuthor(), event.getRate(), randomValue);
        dialog.show();
    }

    private void showFavList() {
        FavListFragment.newInstance(tid, -1).show(getSupportFragmentManager(), "favlist_fragment");
    }

    private void notifyFavRemoved() {
        binding.webView.loadUrl("javascript:delFavNum();");
    }

    /**
     * isLike true means the page asked for a like, so likeThread runs with fromWebView set.
     * Otherwise the list of users who liked the thread is shown.
     */
    private void onLikeStatusChanged(ScaleFlagEvent event) {
        if (event.isLike()) {
            likeThread(true);
        } else {
            LikelistSheetDialog dialog = new LikelistSheetDialog(this, tid, false);
            dialog.show();
        }
    }

    /**
     * A request for the page already shown is ignored. The page state is set at once and the load
     * starts right away. The loading markers are posted to the handler, so they run after this
     * method returns.
     */
    private void onPageChanged(PageChangeEvent event) {
        int targetPage = event.getPage();
        if (targetPage == page) {
            return;
        }
        page = targetPage;
        (new Handler()).post(new Runnable() {
            @Override
            public void run() {
                binding.webView.loadUrl("javascript:loadingPage('" + page + "')");
                binding.placeholderImage.setImageResource(page == 1 ? R.drawable.image_holder_puzzle : R.drawable.image_holder_reply);
                showPuzzleButton(true);
            }
        });
        loadCurrentPage();
    }

    /**
     * Type 0 starts a Glide download whose listener reports back with this screen's key. Type 1
     * passes the URL and the local file path to the page. Type 2 reports a failure. Other types do
     * nothing. Gson turns each string into a quoted JavaScript literal, escaping quotes inside it.
     * Any exception is printed and swallowed.
     */
    private void onImageLoaded(CategoryEvent event, String url) {
        try {
            if (event.getType() == 0) {
                Glide.with(this).load(url).into(new ImageLoadListener(randomValue, event.getUrl(), false));
            } else if (event.getType() == 1) {
                binding.webView.loadUrl("javascript:onImageLoadSuccess(" + new Gson().toJson(event.getUrl()) + ", " + new Gson().toJson(event.getLocalPath()) + ")");
            } else if (event.getType() == 2) {
                binding.webView.loadUrl("javascript:onImageLoadFailed(" + new Gson().toJson(event.getUrl()) + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Avatars have only two steps: 0 starts the Glide download marked as an avatar, and 1 hands
     * the URL and local path to the page. No failure step is sent to the page.
     */
    private void onAvatarLoaded(TypedNameEvent event) {
        try {
            if (event.getType() == 0) {
                Glide.with(this).load(event.getUrl()).into(new ImageLoadListener(randomValue, event.getUrl(), true));
            } else if (event.getType() == 1) {
                binding.webView.loadUrl("javascript:onAvatarImageLoadSuccess('" + event.getUrl() + "', '" + event.getLocalPath() + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used on Android 10 and below, where writing to public storage needs this permission. If any
     * requested permission is denied, the method returns without downloading. The interceptor and
     * the listener handle what the user sees about the request.
     */
    private void downloadAttachWithPermission(final String extra) {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionDeniedInterceptor())
                .description(new PermissionDeniedListener())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                        if (!denied.isEmpty()) {
                            return;
                        }
                        downloadAttach(extra);
                    }
                });
    }

    /**
     * Outside forum 7, an account with newbie question state 0, fewer than 50 credits and group 9
     * or 10 is stopped with a limit dialog. The dialog is kept so that onLimitDialogEvent can
     * close it. Every other account goes straight to the reply dialog.
     */
    private void checkReplyPermission() {
        if (fid != 7) {
            if (AppUtils.getNewbieQuestionState(ViewthreadPuzzleActivity.this) == 0 && AppUtils.getCredits(this) < 50 && (AppUtils.getGroupId(this) == 10 || AppUtils.getGroupId(this) == 9)) {
                limitDialog = new ReplyLimitDialog(this);
                limitDialog.show();
                return;
            }
        }
        showReplyDialog();
    }

    /**
     * The dialog gets the current quote flag and hint. It reads and writes the draft text through
     * getDraft and setDraft.
     */
    private void showReplyDialog() {
        NewReplyDialog.newInstance(isQuote, replyHint, subject, randomValue)
                .show(getSupportFragmentManager(), "newReply");
    }

    /**
     * The menu item uses a custom action view, which swallows the normal item click, so the click
     * is forwarded to onOptionsItemSelected.
     */
    private void onMoreActionClick(MenuItem item, View view) {
        onOptionsItemSelected(item);
    }

    /**
     * The outcome code is read from the "returnmessage" preferences, not from the response object.
     * Only "attachment_can_download" starts a download. Any other code shows the stored message.
     */
    private void downloadAttach(final String extra) {
        addSubscription(new DownloadAttachApi(new Subscriber<DownloadAttachData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
                LogUtils.e("downloaderror:" + throwable.toString());
            }

            @Override
            public void onNext(DownloadAttachData data) {
                String msgVal = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_val", "");
                String msgStr = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_str", "");
                if (msgVal.equals("attachment_can_download")) {
                    ViewthreadPuzzleActivity.this.startDownload(data.attachment_path, data.attachment_name);
                } else {
                    ToastUtils.show(msgStr);
                }
            }
        }, extra).getSubscription());
    }

    /**
     * Registers the completion receiver before enqueuing, so the broadcast cannot be missed. Both
     * newer API branches pass RECEIVER_EXPORTED, and older releases use the overload without
     * flags. The download may use mobile or Wi-Fi but not roaming, and goes to a subfolder of the
     * public Downloads directory.
     */
    private void startDownload(String url, String fileName) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "示例论坛/" + attachmentFileName(fileName));
        // The new id replaces any earlier one, so a completion from a previous download no longer
        // matches in the receiver.
        downloadId = downloadManager.enqueue(request);
        progressHud.setLabel("正在下载附件", AppUtils.getColor(this, R.color.hud_text_color)).show();
    }

    /**
     * Keeps only the last path segment of the server-given name, so "a/b/c.zip" becomes "c.zip". A
     * bare "." or ".." becomes "_". String.valueOf turns a null name into the text "null".
     */
    private static String attachmentFileName(String name) {
        String base = new File(String.valueOf(name)).getName();
        if (base.equals(".") || base.equals("..")) {
            return "_";
        }
        return base;
    }

    /**
     * The social share library needs activity results forwarded to it, so that its callbacks in
     * shareListener fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The overflow item's action view is a ViewGroup whose first child carries the badge, which
     * starts at 0. The menu is kept in a field, and onBadgeCountEvent works only once menuBadge
     * exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_viewthread, this.menu);
        final MenuItem item = menu.findItem(R.id.action_more);
        View actionView = MenuItemCompat.getActionView(item);
        View target = ((ViewGroup) actionView).getChildAt(0);
        actionView.setOnClickListener(v -> onMoreActionClick(item, v));
        menuBadge = new QBadgeView(this).
                bindTarget(target).
                setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newRed)).
                setBadgeTextColor(AppUtils.getColor(this, R.color.White)).
                setBadgePadding(3, true).
                setBadgeTextSize(8, true).
                setBadgeGravity(Gravity.END | Gravity.TOP).
                setGravityOffset(8, -2, true).setBadgeNumber(0);
        return super.onCreateOptionsMenu(this.menu);
    }

    /**
     * The setup order matters. The bus is registered before anything can post events. The random
     * key is created before it is given to the bridge. The asset page loads on a post after the
     * view is attached. The WebViewClient's onPageFinished then starts the first data request
     * through postJumpToPage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewthreadPuzzleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;
        setupToolbar();
        setTitle("");

        EventBus.getInstance().register(this);
        Intent intent = getIntent();
        tid = intent.getIntExtra("tid", 0);
        page = intent.getIntExtra("page", 1);
        pid = intent.getIntExtra("pid", 0);
        // With "from" set, page 1 uses another placeholder image. Pages above 1 always use the
        // reply placeholder.
        boolean from = intent.getBooleanExtra("from", false);
        if (page > 1) {
            binding.placeholderImage.setImageResource(R.drawable.image_holder_reply);
        } else if (from) {
            binding.placeholderImage.setImageResource(R.drawable.image_holder_content_1);
        }
        randomValue = Math.random();
        // Built from tid and the starting page. It is used for sharing, for copying the link and
        // for opening in a browser.
        threadUrl = "http://www.puzzleforum.example/thread-" + tid + "-" + page + "-1.html";
        (new WebViewConfigurator()).configure(this, binding.webView);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        jsBridge = new JsBridge(this);
        // The page calls native code through this name, and those calls become the bus events
        // handled below.
        binding.webView.addJavascriptInterface(jsBridge, "android");
        jsBridge.setRandom(randomValue);
        jsBridge.setPage(page);

        // Posted so that the asset load happens after the WebView has been attached and laid out.
        binding.webView.post(() -> loadPuzzlePage());

        setupWebCallbacks();

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                postJumpToPage(page);
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                AppUtils.openUrl(ViewthreadPuzzleActivity.this, s);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        // Screen width in dp. At 320dp or less, the action icons are hidden so the button labels
        // still fit.
        int max_w = ScreenUtils.px2dp(ScreenUtils.getScreenWidth());
        // hide the action icons on small screens
        if (max_w <= 320) {
            binding.mainActionIcon.setVisibility(View.GONE);
            binding.sideActionIcon.setVisibility(View.GONE);
        }
        binding.refreshLayout.setOnRefreshListener(v -> onRefreshHeader(v));
        binding.refreshLayout.setOnLoadMoreListener(v -> onRefreshBottom(v));
        // Lets the pull gestures start only at the edges of the WebView content. Any exception
        // counts as "no".
        binding.refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View view) {
                boolean ret = false;     //判断是否在顶端
                try {
                    // Refresh is allowed only when the WebView is scrolled to the top.
                    ret = binding.webView.getScrollY() <= 0;
                } catch (Exception e) {
                }
                return ret;
            }

            @Override
            public boolean canLoadMore(View view) {
                boolean ret = false;  //判断是否在底端
                try {
                    // Content height times scale gives the content size in pixels. Load-more is
                    // allowed when less than 8 px remain below the viewport. With a height of 1000
                    // at scale 2, a view of 800 px and scrollY 1195, 2000 - 1995 = 5, so load-more
                    // is allowed.
                    ret = binding.webView.getContentHeight() * binding.webView.getScale() - (binding.webView.getHeight() + binding.webView.getScrollY()) < 8.0f;
                } catch (Exception e) {
                }
                return ret;
            }
        });
        // The content ignores touches while either pull action is running.
        binding.refreshLayout.setDisableContentWhenRefresh(true);
        binding.refreshLayout.setDisableContentWhenLoading(true);
        refreshHeader = new RefreshViewHeader(this).setLastTimeVisible(false).setMode(0);
        refreshBottom = new RefreshViewBottom(this).setMode(0).setTextColor(AppUtils.getColor(this, R.color.refreshtextcolor));

        // Auto-load, bounce and nested scrolling are off. Refresh and load-more also start off,
        // and the first setRefreshState call turns them on after a load.
        binding.refreshLayout.setRefreshHeader(refreshHeader).setRefreshFooter(refreshBottom)
                .setEnableAutoLoadMore(false)
                .setEnableScrollContentWhenLoaded(false)
                .setEnableLoadMoreWhenContentNotFull(false)
                .setEnableFooterFollowWhenNoMoreData(false)
                .setHeaderMaxDragRate(1.0f)
                .setFooterMaxDragRate(1.0f)
                .setEnableOverScrollBounce(false)
                .setEnableOverScrollDrag(false)
                .setEnableNestedScroll(false)
                .setEnableRefresh(false)
                .setEnableLoadMore(false)
                .setHeaderHeightPx(ScreenUtils.dp2px(68.0f));

        setupClicks();

        // historyQuery is fixed to this thread's tid here. Draft queries are built later, when fid
        // is known from the server.
        daoSession = BaseApplication.getDaoSession();
        historyRx = daoSession.getViewHistoryDao().rx();
        historyQuery = daoSession.getViewHistoryDao()
                .queryBuilder()
                .where(ViewHistoryDao.Properties.Tid.eq(tid)).rx();

        draftRx = daoSession.getDraftpostDao().rx();
    }

    /**
     * The same asset page serves every page of the thread. Content arrives through the bridge and
     * JavaScript calls.
     */
    private void loadPuzzlePage() {
        binding.webView.loadUrl("file:///android_asset/www/puzzle.html");
    }

    /**
     * Deferred so that the load starts outside the WebView callback that requested it.
     */
    private void postJumpToPage(int targetPage) {
        new Handler().post(() -> jumpToPageNow(targetPage));
    }

    /**
     * Stores the value and shows it in the banner's close label.
     */
    private void updateCountdown(Integer seconds) {
        countdown = seconds;
        binding.pmmetClose.setText(String.format("关闭(%ds)", countdown));
    }

    private static void closeDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Removes any pending countdown tick, so it cannot touch views after destruction.
     * unregisterReceiver throws when the receiver is not registered, for example when nothing was
     * downloaded, so that exception is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownHandler.removeCallbacks(countdownTask);
        EventBus.getInstance().unregister(this);
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * action_more opens the thread menu with the badge count, and before the first load it is
     * consumed without action. Any other item, such as Up, is treated as leaving, with the same
     * draft check as onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_more) {
            if (!loaded) {
                return true;
            }
            ThreadMoreDialog dialog = new ThreadMoreDialog(ViewthreadPuzzleActivity.this, badgeCount, randomValue, 0, false, 0);
            dialog.show();
            return true;
        } else if (draftMessage.length() > 0 && (draftId == 0 || !draftMessage.equals(savedContent))) {
            confirmDiscardDraft();
            return true;
        } else {
            // Calls the parent's back handling directly, because the draft check has just been
            // done here.
            super.onBackPressed();
            return true;
        }
    }

    /**
     * Loads the banner image, and shows the shiny overlay only when the flag is exactly 1.
     */
    private void showPmmet(ViewthreadPuzzleData.PMMET pmmet) {
        Glide.with(this).load(pmmet.path).into(binding.pmmetImage);
        if (pmmet.shiny == 1) {
            binding.pmmetShiny.setVisibility(View.VISIBLE);
        } else {
            binding.pmmetShiny.setVisibility(View.GONE);
        }
    }

    /**
     * Showing is instant and resets alpha, because a previous hide left it at 0. Hiding fades the
     * alpha to 0 and sets GONE only when the animation ends.
     */
    private void showPuzzleButton(boolean show) {
        if (show) {
            binding.placeholderImage.setAlpha(1.0f);
            binding.placeholderImage.setVisibility(View.VISIBLE);
        } else {
            ViewCompat.animate(binding.placeholderImage).alpha(0.0f)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        public void onAnimationCancel(View view) {
                        }

                        public void onAnimationEnd(View view) {
                            binding.placeholderImage.setVisibility(View.GONE);
                        }

                        public void onAnimationStart(View view) {
                        }
                    }).start();
        }
    }

    /**
     * Hides the banner at once. The countdown task keeps its own schedule.
     */
    private void onHideCountdownPlaceholder(View view) {
        binding.pmmetLayout.setVisibility(View.GONE);
    }

    /**
     * Sends a short reply to one post, with the text run through ContentFormatter first. On
     * success, the page's reply counter goes up and that post is fetched again, so its new reply
     * shows. The outcome is read from the "returnmessage" preferences.
     */
    @Subscribe
    public void onPreplyEvent(TextAmountEvent event) {
        if (event.getRandomKey() != randomValue) return;
        String formattedMessage = ContentFormatter.getInstance().format(event.getText());
        addSubscription(new PreplyApi(new Subscriber<SendPreplyData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(SendPreplyData data) {
                String messageVal = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_val", "");
                String messageStr = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_str", "");
                if (messageVal.equals("preply_msg_post_succeed")) {
                    binding.webView.loadUrl("javascript:addReplyNum();");
                    scrollToPostDelayed(event.getPid());
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, tid, event.getPid(), 0, 0, AppUtils.getFormhash(this), formattedMessage).getSubscription());
    }

    /**
     * mainHandler was created during construction, on the main thread, so onAvatarLoaded runs
     * there whatever thread posted the event.
     */
    @Subscribe
    public void onAvatarLoadEvent(TypedNameEvent event) {
        if (event.getRandomKey() != randomValue) return;
        mainHandler.post(() -> onAvatarLoaded(event));
    }

    /**
     * The same hand-off to the main thread as for avatars. The URL is read before posting.
     */
    @Subscribe
    public void onImageLoadEvent(final CategoryEvent event) {
        if (event.getRandomKey() != randomValue) return;
        String url = event.getUrl();
        mainHandler.post(() -> onImageLoaded(event, url));
    }

    /**
     * Key check only. The actual page switch is done in onPageChanged.
     */
    @Subscribe
    public void onPageChangeEvent(PageChangeEvent event) {
        if (event.getRandom() != randomValue) return;
        onPageChanged(event);
    }

    /**
     * A first value of 1 marks the thread's first post. It cannot be deleted while replies exist.
     * Other posts go to a confirmation dialog before DeletePostRequest is sent.
     */
    @Subscribe
    public void onDeletePostEvent(SpanEvent event) {
        if (event.getRandomKey() != randomValue) {
            return;
        }
        if (event.getFirst() == 1 && replies > 0) {
            ToastUtils.show("对不起，不能删除已经有回复的主题帖");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除帖子");
        builder.setMessage("确定删除帖子吗？（删除后无法恢复）");
        builder.setPositiveButton("确定", (dialog, which) -> deletePost(event, dialog, which));
        builder.setNegativeButton("取消", ViewthreadPuzzleActivity::closeDialogQuietly);
        builder.create().show();
    }

    /**
     * Closed threads refuse quotes. Before the reply dialog opens, the reply prerequisites for the
     * quoted post are fetched. The notice fields from that response are sent later with the quoted
     * reply, and the quote state is set for the dialog and the send.
     */
    @Subscribe
    public void onQuoteEvent(QuoteEvent event) {
        if (event.getRandom() != randomValue) return;
        if (closed) {
            ToastUtils.show("本帖已关闭，不接受新回复");
            return;
        }
        addSubscription(new PostNewreplyRequest(new Subscriber<PostNewreplyData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(PostNewreplyData data) {
                noticeAuthor = data.noticeauthor;
                noticeTrimStr = data.noticetrimstr;
                replyHint = "引用" + event.getAuthor() + "的回帖";
                quotePid = event.getPid();
                repquoteAuthor = event.getAuthor();
                isQuote = true;
                checkReplyPermission();
            }
        }, event.getTid(), event.getFid(), event.getPid()).getSubscription());
    }

    /**
     * Chooses the action by the side button's current label. A note or answer dialog is shown for
     * a label set by loadPage or onUnlockEvent. Any other label, in practice the unlock label,
     * shows the unlock prompt.
     */
    private void showPuzzleNoteOrAnswer() {
        if (binding.sideActionText.getText().toString().equals("谜题笔记")) {
            if (noteFragment == null)
                noteFragment = new PuzzleNoteFragment();
            PuzzleNoteFragment.newInstance(tid, answerTid, puzzleSubject).show(this.getSupportFragmentManager(), "opennote");
        } else if (binding.sideActionText.getText().toString().equals("查看答案")) {
            // The answer post id is 0 when no answer post exists yet, so only a wait message is
            // shown.
            if (answerPid == 0) {
                ToastUtils.show("答案正在火速上传中，请稍候");
            } else {
                if (answerDialog == null)
                    answerDialog = new PuzzleAnswerDialog();
                PuzzleAnswerDialog.newInstance(tid, answerPid, randomValue, puzzleSubject, false).show(getSupportFragmentManager(), "puzzle_answer");
            }
        } else {
            showUnlockDialog();
        }
    }

    /**
     * Shows the retry button and binds its click again on every call. Each binding adds another
     * disposable.
     */
    private void showErrorRetry() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), v -> onErrorRetryClick(v)));
    }

    /**
     * A ViewStub can be inflated only once. The first error inflates it and keeps the view in
     * errorView, and later errors reuse that view with new text, image and retry visibility.
     */
    private void showErrorView(int stringId, int resId, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(stringId);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(resId);
            if (showRetry) {
                showErrorRetry();
            } else {
                hideErrorRetry();
            }
            return;
        }
        errorView = binding.errorStub.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(stringId);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(resId);
        if (showRetry) {
            showErrorRetry();
        } else {
            hideErrorRetry();
        }
    }

    /**
     * A no-op until an error view has been inflated.
     */
    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Raising page first makes loadPage choose setNextPage.
     */
    private void goToNextPage() {
        page++;
        loadCurrentPage();
    }

    /**
     * Loading with orderChanged set keeps the current page-1 title state, passed as titleShown,
     * and re-renders through switchPage instead of initData or reloadPage.
     */
    private void reloadFirstPage() {
        page = 1;
        loadPage(true, titleShown);
    }

    /**
     * Pushes the rating summary into the page through four JavaScript calls: the user's rating,
     * the point total, the five star-bar percentages and the six chart values.
     */
    private void updateThreadStats(ReaderStyleEvent event) {
        binding.webView.loadUrl("javascript:updateMyinfo('" + event.getRating() + "', " + event.getPid() + ")");
        binding.webView.loadUrl("javascript:updatePoint(" + event.getPoint() + ", " + event.isEdited() + ")");
        binding.webView.loadUrl("javascript:updateStarBar('" + event.getRank1Percent() + "', '" + event.getRank2Percent() + "', '" + event.getRank3Percent() + "', '" + event.getRank4Percent() + "', '" + event.getRank5Percent() + "')");
        binding.webView.loadUrl("javascript:updateChart(" + event.getLogic() + ", " + event.getTrick() + "," + event.getImagination() + "," + event.getPlot() + "," + event.getStory() + "," + event.getAbility() + ")");

    }

    /**
     * After load, pulling down on a page above 1 goes one page back. On page 1, or before the
     * first load, it reloads the current page quietly.
     */
    private void onRefreshHeader(RefreshLayout refreshLayout) {
        if (page > 1 && loaded) {
            new Handler().post(new Runnable() {
                public void run() {
                    goToPreviousPage();
                }
            });
        } else {
            reloading = true;
            loadCurrentPage();
        }
    }

    /**
     * Pulling up moves to the next page, or reloads on the last page. That reload leaves reloading
     * false, so with page equal to loadedPage, loadPage takes the reloadPage(page) branch and
     * forces the title on.
     */
    private void onRefreshBottom(RefreshLayout refreshLayout) {
        if (page < maxPage) {
            new Handler().post(new Runnable() {
                public void run() {
                    goToNextPage();
                }
            });
        } else {
            new Handler().post(new Runnable() {
                public void run() {
                    loadCurrentPage();
                }
            });
        }
    }

    /**
     * The same flow as showErrorView, but with a server-provided message instead of a string
     * resource.
     */
    private void showErrorMessage(String msg, int resId, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(msg);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(resId);
            if (showRetry) {
                showErrorRetry();
            } else {
                hideErrorRetry();
            }
            return;
        }
        errorView = binding.errorStub.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(resId);
        if (showRetry) {
            showErrorRetry();
        } else {
            hideErrorRetry();
        }
    }

    /**
     * Page numbers below 1 become 1, so 0 or -3 both load page 1. reloading copies loaded, so the
     * first finish of the asset page goes through initData, and any later finish goes through the
     * quiet reload.
     */
    private void jumpToPageNow(int targetPage) {
        page = targetPage <= 1 ? 1 : targetPage;
        reloading = loaded;
        loadCurrentPage();
    }

    /**
     * Long press on the previous button goes to page 1 through the normal page-change path, keyed
     * with this screen's own value.
     */
    private void onFirstPageRequested(Unit unit) throws Throwable {
        onPageChangeEvent(new PageChangeEvent(randomValue, 1));
    }

    /**
     * Long press on the next button goes to maxPage. If already there, onPageChanged ignores it.
     */
    private void onLastPageRequested(Unit unit) throws Throwable {
        onPageChangeEvent(new PageChangeEvent(randomValue, maxPage));
    }

    /**
     * Reads the tracked download's row. Success or failure shows a toast, closes the progress HUD
     * and unregisters the receiver. Pending or running states change nothing. Any exception closes
     * the HUD, and the cursor is always closed.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                boolean completed = false;
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        completed = true;
                        ToastUtils.show("下载完成\n保存在「" + Environment.DIRECTORY_DOWNLOADS.toString() + "/示例论坛」文件夹中");
                        break;

                    case DownloadManager.STATUS_FAILED:
                        completed = true;
                        // On failure, the download manager's reason code is shown as is in the
                        // toast.
                        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        ToastUtils.show("下载失败 (错误码 " + reason + ")");
                        break;

                    default:
                        break;
                }
                if (completed) {
                    if (null != progressHud && progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    try {
                        unregisterReceiver(downloadReceiver);
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != progressHud) {
                progressHud.dismiss();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * DeletePostSubscriber decides from the event what to do with the result. The dialog is closed
     * as soon as the request is sent.
     */
    private void deletePost(SpanEvent event, DialogInterface dialog, int which) {
        addSubscription(new DeletePostRequest(new DeletePostSubscriber(this, event), true, tid, event.getPid(), AppUtils.getFormhash(this)).getSubscription());
        dialog.dismiss();
    }

    /**
     * A plain load of the current page, with no order change and no forced title.
     */
    private void loadCurrentPage() {
        loadPage(false, false);
    }

    private static void dismissDialogQuietly(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Only forums 42 and 7 have a tip text. In other forums the dialog shows the title and button
     * without a message.
     */
    private void showFreeAnswerTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("小贴士");
        if (fid == 42) {
            builder.setMessage("当期参与过每谜答题（不包括占楼、无实质性内容的答题、匿名答题）及谜题作者均可免费查看当期谜题答案，无需付费。");
        } else if (fid == 7) {
            builder.setMessage("参与过本题答题（不包括占楼、无实质性内容的答题，队伍账号及队伍成员均可享受）、谜题作者、作者的队友均可永久免费查看本题答案，无需付费。");
        }
        builder.setPositiveButton("了解", ViewthreadPuzzleActivity::dismissDialogQuietly);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens a new banner dialog and hides the banner. The countdown task is left running.
     */
    private void showPokemonDialog(View view) {
        if (pokemonDialog == null)
            pokemonDialog = new PokemonxyMetpmDialog();

        PokemonxyMetpmDialog.newInstance().show(getSupportFragmentManager(), "pokemonxy_metpm");
        binding.pmmetLayout.setVisibility(View.GONE);
    }

    /**
     * The price text comes straight from the last loaded puzzle data. Unlocking goes through
     * onUnlockEvent, and the neutral button shows when the answer can be seen for free.
     */
    private void showUnlockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("解锁答案");
        builder.setMessage("解锁答案需要花费" + buyPrice + "，确定解锁吗？");
        builder.setPositiveButton("解锁", (dialog, which) -> unlockAnswer(dialog, which));
        builder.setNeutralButton("免费查看答案", (dialog, which) -> onFreeAnswerClick(dialog, which));
        builder.setNegativeButton("取消", ViewthreadPuzzleActivity::dismissDialog);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Keyed by tid instead of the random value, so every open screen for this thread follows the
     * change. Actions 0 and 1 mean added, 2 means removed, and others are ignored. The page's
     * counter is updated on the next loop turn.
     */
    @Subscribe
    public void onFavEvent(FavChangedEvent event) {
        if (event.getTid() != tid) {
            return;
        }
        if (event.getAction() == 1 || event.getAction() == 0) {
            favorited = true;
            binding.favLayout.setSelected(true);
            binding.favText.setText("已收藏");
            new Handler().post(new Runnable() {
                public void run() {
                    notifyFavAdded();
                }
            });
            ToastUtils.show("收藏成功");
        } else if (event.getAction() == 2) {
            binding.favLayout.setSelected(false);
            binding.favText.setText("收藏");
            new Handler().post(new Runnable() {
                public void run() {
                    notifyFavRemoved();
                }
            });
            ToastUtils.show("已取消收藏");
        }
    }

    /**
     * Re-fetches one post and tells the page to add it.
     */
    @Subscribe
    public void onSinglePostEvent(CountRatioEvent2 event) {
        if (event.getRandomKey() != randomValue) return;
        loadSinglePost(event.getPid(), true);
    }

    /**
     * Keyed by tid. A new reply raises the page's reply counter. The post is fetched again only
     * when it is on the current page, according to postIds.
     */
    @Subscribe
    public void onReplyAddedEvent(PostUpdatedEvent event) {
        if (event.getTid() != tid) {
            return;
        }
        if (event.isNewReply()) {
            binding.webView.loadUrl("javascript:addReplyNum();");
        }
        if (!postIds.contains(event.getPid())) {
            return;
        }
        scrollToPostDelayed(event.getPid());
    }

    /**
     * Builds the share text from the puzzle number and subject. Each channel then adds the author
     * and link in its own format. Link shares use UMWeb with the thread URL and a bundled
     * thumbnail. Unknown types do nothing.
     */
    @Subscribe
    public void onShareEvent(TypedAmountEvent event) {
        Intent intent;

        if (event.getRandomKey() != randomValue) return;
        String description = "第" + puzzleNum + "期谜题《" + subject + "》";
        UMImage image = new UMImage(this, R.drawable.weixin108);
        UMWeb web = new UMWeb(threadUrl);
        web.setTitle(description);
        web.setThumb(image);
        switch (event.getType()) {
            case "weibo":
                description = description + " - 作者：" + authorName + " " + threadUrl + " (分享自 @示例论坛 )";
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withText(description).setCallback(shareListener).share();
                break;
            case "copy":
                ClipData clip = ClipData.newPlainText("text", threadUrl);
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
                ToastUtils.show("主题链接复制成功");
                break;
            case "wechat":
                web.setDescription("作者：" + authorName + " | 推理是一种态度");
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription("作者：" + authorName);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case "qq":
                web.setDescription("作者：" + authorName);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;
            case "qzone":
                web.setDescription("作者：" + authorName + "| 分享自 @示例论坛");
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;
            case "pm":
                // The private-message variant wraps the link in [url] tags for use in a forum
                // message.
                description = "【" + description + "】 [url]" + threadUrl + "[/url]";
                intent = new Intent(this, SearchUserAtActivity.class);
                intent.putExtra("isshare", description);
                startActivity(intent);
                break;
            case "more":
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                description = description + "\n作者：" + authorName + "\n" + threadUrl;
                intent.putExtra(Intent.EXTRA_TEXT, description);
                startActivity(Intent.createChooser(intent, "分享到..."));
                break;
            case "engram":
                intent = new Intent(this, EngramSendActivity.class);
                intent.putExtra("subject", description);
                intent.putExtra("link", threadUrl);
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Chooses the action by the main button label. Logged-out users get the login dialog instead
     * of the reply flow, "参与答题" opens the separate answer thread, and "我的回答" shows this user's
     * answer when one exists. Any other label shows the unlock prompt.
     */
    private void onAnswerButtonClick() {
        if (binding.mainActionText.getText().toString().equals("说说看法")) {
            if (AppUtils.getUid(this) > 0) {
                checkReplyPermission();
            } else {
                if (loginFragment == null)
                    loginFragment = new LoginFragment();
                loginFragment.show(getSupportFragmentManager(), "login");
            }
        } else if (binding.mainActionText.getText().toString().equals("查看答案")) {
            if (answerPid == 0) {
                ToastUtils.show("答案正在火速上传中，请稍候");
            } else {
                if (answerDialog == null)
                    answerDialog = new PuzzleAnswerDialog();
                PuzzleAnswerDialog.newInstance(tid, answerPid, randomValue, puzzleSubject, false).show(getSupportFragmentManager(), "puzzle_answer");
            }
        } else if (binding.mainActionText.getText().toString().equals("参与答题")) {
            Intent intent = new Intent(this, ViewthreadAnswerActivity.class);
            intent.putExtra("tid", answerTid);
            startActivity(intent);
        } else if (binding.mainActionText.getText().toString().equals("我的回答")) {
            if (myReply == 0) {
                ToastUtils.show("没有你的答题记录");
            } else {
                if (answerViewDialog == null)
                    answerViewDialog = new AnswerViewDialog();
                AnswerViewDialog.newInstance(answerTid, myReply, randomValue, true).show(getSupportFragmentManager(), "answer_view");
            }
        } else {
            showUnlockDialog();
        }
    }

    /**
     * Saves, then calls the parent's back handling directly, so this class's onBackPressed does
     * not prompt again.
     */
    private void onConfirmDraftSave(DialogInterface dialog, int which) {
        saveDraft();
        dialog.dismiss();
        super.onBackPressed();
    }

    /**
     * Lowering page first makes loadPage choose setPrevPage.
     */
    private void goToPreviousPage() {
        page--;
        loadCurrentPage();
    }

    /**
     * Leaves without saving. The unsent text is dropped with the activity.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        super.onBackPressed();
    }

    /**
     * Nothing is stored for empty text. savedContent is set first, so a later check sees the draft
     * as saved. A new draft is inserted, and an existing one is looked up by id and then updated.
     */
    private void saveDraft() {
        String message = draftMessage;
        String tips = "「" + subject + "」下的回帖";
        if (message.length() == 0) {
            return;
        }
        savedContent = message;
        if (draftId == 0) {
            insertDraft(tips, message);
        } else {
            loadDraftList();
        }
    }

    /**
     * Callback for the insert. Storing the new id makes later saves update that row.
     */
    private void setDraftId(Draftpost data) {
        this.draftId = data.getId();
    }

    /**
     * Sends the unfollow request and closes the confirmation dialog.
     */
    private void unfollowConfirmed(FollowEvent event, DialogInterface dialog, int which) {
        unfollowUser(event.getUid());
        dialog.dismiss();
    }

    /**
     * Records history only for logged-in users who have history turned on. Otherwise one row per
     * tid is inserted or updated through onHistoryLoaded.
     */
    private void loadHistoryIfLoggedIn() {
        if (AppUtils.getUid(this) == 0) {
            return;
        }
        if (!AppUtils.isHistoryEnabled(this)) {
            return;
        }
        historyQuery.list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHistoryLoaded);
    }

    /**
     * Enables each pull action only when it is not already running, ends both, and then sets
     * load-more and the no-more-data footer as asked. A network error passes (true, true), so a
     * retry pull is allowed while the footer shows there is no more data.
     */
    private void setRefreshState(boolean enabled, boolean noMoreData) {
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setEnableRefresh(true);
        }
        if (!binding.refreshLayout.isLoading()) {
            binding.refreshLayout.setEnableLoadMore(true);
        }
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.setEnableLoadMore(enabled);
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * Expects errorView to be inflated already. Both callers inflate or show it first.
     */
    private void hideErrorRetry() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Opens the rating dialog with the allowed maximum from the event.
     */
    private void showToRateDialog(ThreadLockEvent event) {
        ToRateDialogFragment.newInstance(event.getMaxRate(), tid, event.getPid(), event.getRandom())
                .show(getSupportFragmentManager(), "torate");
    }

    /**
     * Updates the stored row with the current time, subject, page, forum and type.
     */
    private void updateHistory(ViewHistory data) {
        data.setDateline(new Date().getTime());
        data.setSubject(subject);
        data.setPage(page);
        data.setFid(fid);
        data.setTypeid(typeid);
        historyRx.update(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * isSecondary selects the "thread" report type instead of "post". The server's message is
     * shown whatever the result.
     */
    private void sendReport(int targetId, boolean isSecondary, String reason) {
        BaseApiModel request = new MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                ToastUtils.show(data.messagestr);
            }
        }, tid, targetId, reason, AppUtils.getFormhash(this), isSecondary ? "thread" : "post");

        addSubscription(request.getSubscription());
    }

    /**
     * Type 2 matches the filter in loadDraftForThread. A null id lets the database assign one,
     * which setDraftId then keeps. Both timestamps start as the current time.
     */
    private void insertDraft(String title, String content) {
        Long currentTime = (new Date()).getTime();
        Draftpost draft = new Draftpost(null, 2, tid, fid, title, content, currentTime, currentTime);
        draftRx.insert(draft).observeOn(AndroidSchedulers.mainThread()).subscribe(this::setDraftId);
    }

    /**
     * Before the first load there is nothing to scroll, so the call is ignored. Otherwise the page
     * scrolls to #content over 500.
     */
    @Override
    public void scrollToTop() {
        if (!loaded) {
            return;
        }
        binding.webView.loadUrl("javascript:scrollPosition('#content', 500)");
    }

    /**
     * Success changes nothing native. Any other code tells the page cancelFollowbtn(true) and
     * shows the stored message.
     */
    private void followUser(int uid) {
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(FollowMessageData data) {
                String messageVal = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_val", "");
                String messageStr = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_str", "");
                if (!messageVal.equals("follow_add_succeed")) {
                    binding.webView.loadUrl("javascript:cancelFollowbtn(true)");
                    ToastUtils.show(messageStr);
                }
            }
        }, uid, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * The result decides which follow-button update the page gets. A failure also shows the server
     * message.
     */
    private void unfollowUser(int uid) {
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageVal = data.messageval;
                String messageStr = data.messagestr;
                if (messageVal.equals("follow_cancel_succeed")) {
                    binding.webView.loadUrl("javascript:updateFollowbtn(false)");
                } else {
                    binding.webView.loadUrl("javascript:cancelFollowbtn(false)");
                    ToastUtils.show(messageStr);
                }
            }
        }, uid).getSubscription());
    }

    /**
     * Writes the current time into the pid field and the current draft text into the row, then
     * updates it.
     */
    private void updateDraft(Draftpost data, boolean isReplace) {
        data.setPid((new Date()).getTime());
        data.setMessage(draftMessage);
        draftRx.update(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Both voted codes call changeAgreeBtn without arguments. Any other result passes the post id
     * and shows the server message.
     */
    @Subscribe
    public void onLikeReplyEvent(WindowEvent event) {
        if (event.getRandomKey() != randomValue) return;
        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageVal = data.messageval;
                String messageStr = data.messagestr;
                if (messageVal.equals("noreply_voted_succeed") || messageVal.equals("noreply_voted_error")) {
                    binding.webView.loadUrl("javascript:changeAgreeBtn()");
                } else {
                    binding.webView.loadUrl("javascript:changeAgreeBtn('" + event.getPid() + "')");
                    ToastUtils.show(messageStr);
                }
            }
        }, event.getTid(), event.getPid(), AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Buys the answer. On success the button that showed the unlock label changes to "查看答案": the
     * side button for open threads, the main button for closed ones, matching loadPage's layout.
     * The answer dialog then opens. Low balance codes get the credit dialog, and other codes a
     * toast.
     */
    @Subscribe
    public void onUnlockEvent(ViewportEvent event) {
        if (event.getRandomKey() != randomValue) return;
        addSubscription(new BuyThreadModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageVal = data.messageval;
                String messageStr = data.messagestr;
                if (messageVal.equals("thread_pay_succeed")) {
                    if (!closed) {
                        binding.sideActionText.setText("查看答案");
                        binding.sideActionIcon.setImageResource(R.drawable.ic_action_toanswer);
                    } else {
                        binding.mainActionText.setText("查看答案");
                        binding.mainActionIcon.setImageResource(R.drawable.ic_action_toanswer);
                    }
                    if (answerDialog == null)
                        answerDialog = new PuzzleAnswerDialog();
                    PuzzleAnswerDialog.newInstance(tid, answerPid, randomValue, puzzleSubject, false).show(getSupportFragmentManager(), "puzzle_answer");
                    ToastUtils.show("解锁完成");
                } else if (messageVal.equals("credits_balance_insufficient") || messageVal.equals("credits_balance_insufficient_and_charge")) {
                    (new NocreditDialog(ViewthreadPuzzleActivity.this, messageStr)).show();
                } else {
                    ToastUtils.show(messageStr);
                }
            }
        }, event.getTid(), AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * Logged-out users get the login dialog. Others go to the notice screen.
     */
    @Subscribe
    public void onNoticeEvent(final VelocityEvent event) {
        if (event.getRandomKey() != randomValue) return;
        if (AppUtils.getUid(this) == 0) {
            if (this.loginFragment == null)
                this.loginFragment = new LoginFragment();
            this.loginFragment.show(this.getSupportFragmentManager(), "login");
        } else {
            startActivity(new Intent(this, NoticeActivity.class));
        }
    }

    /**
     * Opens the thread URL in an external app through ACTION_VIEW.
     */
    @Subscribe
    public void onOpenBrowserEvent(DeltaEvent event) {
        if (event.getRandomKey() != randomValue) return;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(threadUrl));
        startActivity(i);
    }

    /**
     * Posted to the WebView, so the sheet opens on the main thread.
     */
    @Subscribe
    public void onShareAllEvent(AlphaEvent event) {
        if (event.getRandomKey() != randomValue) return;
        binding.webView.post(() -> showShareAllDialog());
    }

    /**
     * The font sheet reports the chosen size back through TextValueEvent.
     */
    @Subscribe
    public void onFontSizeEvent(PercentEvent event) {
        if (event.getRandomKey() != randomValue) return;
        SetFontSizeSheetDialog fragment = new SetFontSizeSheetDialog(this, randomValue);
        fragment.show();
    }

    /**
     * Stores the new sort order, then reloads page 1 on the next loop turn through the
     * orderChanged path.
     */
    @Subscribe
    public void onSortOrderEvent(CountScaleEvent event) {
        if (event.getRandomKey() != randomValue) return;
        orderType = event.getCount();
        (new Handler()).post(() -> reloadFirstPage());
    }

    /**
     * The stats widgets exist only on page 1, so events on other pages are dropped.
     */
    @Subscribe
    public void onThreadStatsEvent(ReaderStyleEvent event) {
        if (event.getRandomKey() != randomValue) return;
        if (page != 1) return;
        (new Handler()).post(() -> updateThreadStats(event));
    }

    /**
     * The page's signal that rendering has finished. The HUD closes, and onPageReady runs after
     * the refresh layout's next frame.
     */
    @Subscribe
    public void onReloadEvent(AmountEvent event) {
        if (event.getRandomKey() != randomValue) return;
        progressHud.dismiss();
        binding.refreshLayout.post(() -> onPageReady());
    }

    /**
     * Runs after every render. It updates the pull labels, marks the screen loaded, fades out the
     * placeholder, and starts a pending banner countdown. It also shows the bottom bar, shows the
     * page navigation when there is more than one page, and turns the pull actions back on.
     */
    private void onPageReady() {
        updateRefreshLabels();
        loaded = true;
        if (binding.placeholderImage.getVisibility() == View.VISIBLE) {
            showPuzzleButton(false);
        }
        if (pendingCountdown) {
            binding.pmmetLayout.setVisibility(View.VISIBLE);
            updateCountdown(5);
            countdownHandler.postDelayed(countdownTask, 1000);
            pendingCountdown = false;
        }
        binding.bottomBar.setVisibility(View.VISIBLE);
        if (maxPage > 1 && binding.pageNavLayout.getVisibility() == View.GONE) {
            binding.pageNavLayout.setVisibility(View.VISIBLE);
        }
        setRefreshState(true, false);
    }

    /**
     * Prompts only when draft text would be lost, using the same test as onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        if (draftMessage.length() > 0 && (draftId == 0 || !draftMessage.equals(savedContent))) {
            confirmDiscardDraft();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The message says whether the draft was never saved or has changed since it was saved. "是"
     * saves and leaves, and "否" leaves without saving.
     */
    private void confirmDiscardDraft() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        if (draftId == 0) {
            builder.setMessage("你尚未保存草稿，是否进行保存？");
        } else {
            builder.setMessage("你修改了草稿内容尚未保存，是否进行保存？");
        }
        builder.setPositiveButton("是", (dialog, which) -> onConfirmDraftSave(dialog, which));
        builder.setNegativeButton("否", (dialog, which) -> onDiscardConfirmed(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posted to the WebView so the dialog opens on the main thread.
     */
    @Subscribe
    public void onToRateEvent(ThreadLockEvent event) {
        if (event.getRandom() != randomValue) return;
        binding.webView.post(() -> showToRateDialog(event));
    }

    /**
     * With isShowRank set, the user's existing rating is fetched first. The edit dialog opens only
     * when the stored msg_val is "none", and other outcomes are silent. Without the flag, the
     * plain rating dialog opens.
     */
    @Subscribe
    public void onRateEvent(final RateEvent2 event) {
        if (event.getRandom() != randomValue) return;
        if (event.isShowRank()) {
            addSubscription(new RatePuzzleRequest(new Subscriber<RatePuzzleData.E>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    ToastUtils.show(R.string.error_network);
                }

                public void onNext(RatePuzzleData.E data) {
                    String messageVal = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_val", "");
                    String messageStr = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_str", "");
                    if (messageVal.equals("none")) {
                        RatePuzzleEditDialog dialog = new RatePuzzleEditDialog(ViewthreadPuzzleActivity.this, tid, event.getPid(), event.getRandom(), data.myrank, data.merit1, data.merit2);
                        dialog.show();
                    }
                }
            }, tid, event.getPid()).getSubscription());
        } else {
            binding.webView.post(() -> showRateDialog(event));
        }
    }

    @Subscribe
    public void onFavListEvent(ActiveAmountEvent event) {
        if (event.getRandomKey() != randomValue) {
            return;
        }
        binding.webView.post(() -> showFavList());
    }

    @Subscribe
    public void onThreadExtraEvent(BoundsEvent event) {
        if (event.getRandomKey() != randomValue) return;
        binding.webView.post(() -> showThreadExtra(event));
    }

    /**
     * Keyed by tid. A reply posted from the full editor clears the draft state and quote state.
     * The reply counter rises only for a pid not yet in postIds, so the same pid counts once. The
     * post is then loaded with add set to false.
     */
    @Subscribe
    public void onNewReplyEvent(NewReplyEvent event) {
        if (event.getTid() != tid)
            return;
        draftId = 0L;
        draftMessage = "";
        replyHint = "回复主题: " + subject;
        isQuote = false;
        if (!postIds.contains(event.getPid())) {
            replies++;
            postIds.add(event.getPid());
            binding.webView.loadUrl("javascript:addReplyNum();");
        }
        loadSinglePost(event.getPid(), false);
    }

    /**
     * The reply editor reports its current text, the last saved text and the draft id, so the
     * back-press check stays correct.
     */
    @Subscribe
    public void onDraftEvent(TimedTitleEvent event) {
        if (event.getRandomKey() != randomValue) return;
        draftMessage = event.getMessage();
        savedContent = event.getSavedMessage();
        draftId = event.getDraftId();
    }

    /**
     * Above Android 10 (API 29) the download starts without a storage permission request. On older
     * releases the permission is requested first.
     */
    @Subscribe
    public void onDownloadEvent(SelectionEvent event) {
        if (event.getRandomKey() != randomValue) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            downloadAttach(event.getAid());
        } else {
            downloadAttachWithPermission(event.getAid());
        }

    }

    /**
     * Logged-out users only get a toast. An empty log list shows "暂无打赏" instead of an empty sheet.
     */
    @Subscribe
    public void onRateListEvent(RateListEvent event) {
        if (event.getRandom() != randomValue) return;
        if (AppUtils.getUid(this) == 0) {
            ToastUtils.show("尚未登录，无法查看打赏列表");
            return;
        }
        addSubscription(new RateListRequest(new Subscriber<RatelistData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(RatelistData data) {
                if (data.loglist.isEmpty()) {
                    ToastUtils.show("暂无打赏");
                    return;
                }
                BuyRateListSheetDialog sheetView = new BuyRateListSheetDialog(data.loglist, ViewthreadPuzzleActivity.this);
                sheetView.show();
            }
        }, event.getTid(), event.getPid()).getSubscription());
    }

    /**
     * Unfollowing asks for confirmation. Following is sent at once.
     */
    @Subscribe
    public void onFollowEvent(FollowEvent event) {
        if (event.getRandom() != randomValue) return;
        if (event.isFollowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定取消关注" + event.getUsername() + "？");
            builder.setPositiveButton("是", (dialog, which) -> unfollowConfirmed(event, dialog, which));
            builder.setNegativeButton("否", (dialog, which) -> closeDialog(dialog, which));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            followUser(event.getUid());
        }
    }

    /**
     * The reason list is shown as is. The chosen text is sent as the reason, except for the last
     * entry.
     */
    @Subscribe
    public void onReportEvent(ItemVisibilityEvent event) {
        if (event.getRandomKey() != randomValue) return;
        String[] reasons = {"违法违禁/色情低俗/血腥暴力",
                "涉嫌侵权", "重复内容", "错误版块分类",
                "引战争议帖", "低质无意义水帖",
                "辱骂、人身攻击", "垃圾广告信息",
                "非自曝收费", "其他违规"};
        new AlertDialog.Builder(this).setTitle("选择举报理由")
                .setItems(reasons, (dialog, which) -> onReportReasonSelected(event, reasons, dialog, which)).create().show();
    }

    /**
     * Index 9 is the last of the ten reasons. It opens the free-text dialog instead of sending a
     * fixed text.
     */
    private void onReportReasonSelected(ItemVisibilityEvent event, String[] reasonList, DialogInterface dialog, int which) {
        // the last entry asks for a custom reason
        if (which == 9) {
            showReportDialog(event.getIndex(), event.isVisible());
        } else {
            sendReport(event.getIndex(), event.isVisible(), reasonList[which]);
        }
    }

    /**
     * Hiding slides the navigation right by its own width while fading it out, and showing undoes
     * both. headerVisible records which way it was last moved.
     */
    private void animateHeader(boolean visible) {
        if (visible) {
            ViewCompat.animate(binding.pageNavLayout).translationX(0.0F).alpha(1.0F).setInterpolator(decelerateInterpolator).withLayer().start();
            headerVisible = true;
        } else {
            ViewCompat.animate(binding.pageNavLayout).translationX(binding.pageNavLayout.getWidth()).alpha(0.0F).setInterpolator(decelerateInterpolator).withLayer().start();
            headerVisible = false;
        }
    }

    /**
     * Only moves larger than 8 px count, so jitter is ignored. A downward scroll hides the visible
     * navigation, and an upward one brings it back. Nothing happens while the navigation is GONE.
     */
    private void onWebScrolled(int dx, int dy) {
        if (binding.pageNavLayout.getVisibility() == View.VISIBLE) {
            if (dy > 8 && headerVisible) {
                animateHeader(false);
            } else if (dy < -8 && !headerVisible) {
                animateHeader(true);
            }
        }
    }

    /**
     * Opens the editor for the chosen post with this thread's forum and thread ids.
     */
    @Subscribe
    public void onEditReplyEvent(RangeEvent event) {
        if (event.getRandomKey() != randomValue) return;
        Intent intent = new Intent(this, EditReplyActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("tid", tid);
        intent.putExtra("pid", event.getPid());
        startActivity(intent);
    }

    /**
     * Returns the reply dialog to a plain thread reply.
     */
    @Subscribe
    public void onCancelQuoteEvent(RatioEvent event) {
        if (event.getRandomKey() != randomValue) return;
        replyHint = "回复主题: " + subject;
        isQuote = false;

    }

    /**
     * Moves the reply to the full editor with the quote state, the key and any stored draft id.
     * Clearing draftMessage before starting keeps this screen from prompting about a draft the
     * editor now owns.
     */
    @Subscribe
    public void onOpenSendReplyEvent(SelectableTextEvent event) {
        if (event.getRandomKey() != randomValue) return;
        String message = event.getText();
        Intent intent = new Intent(this, SendReplyActivity.class);
        intent.putExtra("fromViewthread", true);
        intent.putExtra("randvalue", randomValue);
        intent.putExtra("ispuzzle", true);
        intent.putExtra("tid", tid);
        intent.putExtra("fid", fid);
        intent.putExtra("isquote", isQuote);
        intent.putExtra("repquote", quotePid);
        intent.putExtra("repquoteauthor", repquoteAuthor);
        intent.putExtra("nowmessage", message);
        intent.putExtra("subject", subject);
        intent.putExtra("showPhoto", event.isShowPhoto());
        if (draftId != 0L) {
            intent.putExtra("draft_id", draftId);
        }
        draftMessage = "";
        startActivity(intent);
    }

    /**
     * A decrease subtracts from the number the badge shows now, otherwise the count replaces it: a
     * badge of 5 with a decrease of 2 becomes 3. Counts are dropped before the menu exists.
     */
    @Subscribe
    public void onBadgeCountEvent(BadgeCountEvent event) {
        if (menuBadge != null) {
            int count;
            if (event.isDecrease()) {
                count = menuBadge.getBadgeNumber() - event.getCount();
            } else {
                count = event.getCount();
            }
            badgeCount = count;
            menuBadge.setBadgeNumber(count);
        }
    }

    @Subscribe
    public void onLikeEvent(ScaleFlagEvent event) {
        if (event.getRandomKey() != randomValue) return;
        binding.webView.post(() -> onLikeStatusChanged(event));
    }

    /**
     * Not keyed, so any passed event closes this screen's limit dialog when one exists.
     */
    @Subscribe
    public void onLimitDialogEvent(ToggleEvent2 event) {
        if (event.isPassed() && limitDialog != null) {
            limitDialog.dismiss();
        }
    }

    /**
     * Sends a reply from the dialog, formatted by ContentFormatter, with the device name, a
     * millisecond timestamp and an empty attachment map. A quoted reply also carries quotePid and
     * the notice fields. Success deletes the stored draft, counts the pid once and loads the post.
     * "post_reply_mod_succeed" means the reply waits for moderation. Failures post PauseSignal.
     */
    @Subscribe
    public void onSendPostEvent(final LabeledAmountEvent event) {
        if (event.getRandomKey() != randomValue) return;
        String message = ContentFormatter.getInstance().format(event.getMessage());
        String deviceMod = com.hjq.device.compat.DeviceMarketName.getMarketName(this) + " (Android " + DeviceUtils.getAndroidVersion() + ")";
        String time = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> attach = new HashMap<>();
        progressHud.setLabel("发送中", AppUtils.getColor(this, R.color.hud_text_color)).show();

        if (isQuote) {
            addSubscription(new PostNewreplyRequest(new Subscriber<PostNewreplyData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("发送错误，网络连接失败");
                    EventBus.getInstance().post(new PauseSignal());
                    progressHud.dismiss();
                }

                @Override
                public void onNext(PostNewreplyData data) {
                    progressHud.dismiss();
                    String messageVal = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_val", "");
                    String messageStr = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_str", "");
                    if (messageVal.equals("post_reply_succeed")) {
                        // Success removes the stored draft and resets the quote state, so the next
                        // reply is a plain thread reply.
                        if (draftId != 0) deleteDraft(draftId);
                        draftMessage = "";
                        replyHint = "回复主题: " + subject;
                        isQuote = false;
                        if (!postIds.contains(data.pid)) {
                            replies++;
                            postIds.add(data.pid);
                            binding.webView.loadUrl("javascript:addReplyNum();");
                        }
                        // BackSignal follows a successful send, and PauseSignal follows a failure.
                        // Both are posted on the bus.
                        EventBus.getInstance().post(new BackSignal());
                        loadSinglePost(data.pid, false);
                    } else if (messageVal.equals("post_reply_mod_succeed")) {
                        ToastUtils.show("回帖需要审核，通过审核后将显示");
                        if (draftId != 0) deleteDraft(draftId);
                        draftMessage = "";
                        replyHint = "回复主题: " + subject;
                        isQuote = false;
                        EventBus.getInstance().post(new BackSignal());
                    } else {
                        EventBus.getInstance().post(new PauseSignal());
                        ToastUtils.show(messageStr);
                    }
                }
            }, fid, tid, quotePid, 0, AppUtils.getFormhash(this), message, time, attach, noticeTrimStr, noticeAuthor, deviceMod).getSubscription());
        } else {
            // Plain reply. It needs no quote fields, and the quote state is already clear.
            addSubscription(new PostNewreplyRequest(new Subscriber<PostNewreplyData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("发送错误，网络连接失败");
                    EventBus.getInstance().post(new PauseSignal());
                    progressHud.dismiss();
                }

                @Override
                public void onNext(PostNewreplyData data) {
                    progressHud.dismiss();
                    String messageVal = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_val", "");
                    String messageStr = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_str", "");
                    if (messageVal.equals("post_reply_succeed")) {
                        if (draftId != 0) deleteDraft(draftId);
                        draftMessage = "";
                        if (!postIds.contains(data.pid)) {
                            replies++;
                            postIds.add(data.pid);
                            binding.webView.loadUrl("javascript:addReplyNum();");
                        }
                        EventBus.getInstance().post(new BackSignal());
                        loadSinglePost(data.pid, false);
                    } else if (messageVal.equals("post_reply_mod_succeed")) {
                        ToastUtils.show("回帖需要审核，通过审核后将显示");
                        if (draftId != 0) deleteDraft(draftId);
                        draftMessage = "";
                        EventBus.getInstance().post(new BackSignal());
                    } else {
                        EventBus.getInstance().post(new PauseSignal());
                        ToastUtils.show(messageStr);
                    }
                }
            }, fid, tid, 0, AppUtils.getFormhash(this), message, time, attach, deviceMod).getSubscription());
        }
    }

    /**
     * Applies the size in the page and saves it as the default for later threads.
     */
    @Subscribe
    public void onFontSizeChangedEvent(TextValueEvent event) {
        if (event.getRandomKey() != randomValue) return;
        binding.webView.loadUrl("javascript:changeFontSize('" + event.getFontSize() + "')");
        AppUtils.getDefaultPreferences(this).edit().putString("setting_fontsize", event.getFontSize()).apply();
    }

    /**
     * Read by the reply dialog to restore unsent text.
     */
    @Override
    public String getDraft() {
        return draftMessage;
    }

    /**
     * Finds the newest type-2 draft for this forum and thread, using a descending order by last
     * save time and a limit of one. The callback restores it into the draft fields.
     */
    private void loadDraftForThread(int forumid, int threadid) {
        draftQuery = daoSession.getDraftpostDao()
                .queryBuilder()
                .where(DraftpostDao.Properties.Fid.eq(forumid),
                        DraftpostDao.Properties.Tid.eq(threadid),
                        DraftpostDao.Properties.Type.eq(2))
                .orderDesc(DraftpostDao.Properties.LastDateline)
                .limit(1).rx();

        draftQuery.list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDraftLoaded);
    }

    /**
     * The reply dialog writes its text back here. That text later drives the draft prompt.
     */
    @Override
    public void setDraft(String draft) {
        this.draftMessage = draft;
    }

    /**
     * Loads the post with add set to true.
     */
    private void loadPostAndScroll(int postId) {
        loadSinglePost(postId, true);
    }

    /**
     * Defers the post reload to the next loop turn.
     */
    private void scrollToPostDelayed(final int postId) {
        (new Handler()).post(() -> loadPostAndScroll(postId));
    }

    /**
     * Fetches one post. A response with fid 0 is dropped. Otherwise the JSON is handed to the
     * bridge first, because the JavaScript call reads it from there, and the call tells the page
     * which post to render and whether to add it.
     */
    private void loadSinglePost(final int postId, boolean add) {
        addSubscription(new ViewthreadPuzzleModel(new Subscriber<ViewthreadPuzzleData>() {
            public void onCompleted() {
            }

            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.error_network);
            }

            public void onNext(ViewthreadPuzzleData data) {
                if (data.fid == 0) return;
                jsBridge.setSinglePostData((new Gson()).toJson(data));
                binding.webView.loadUrl("javascript:loadSignlePost('" + postId + "', " + add + ");");
            }
        }, tid, postId, true).getSubscription());
    }

    /**
     * Loads data for the current page and renders it. orderChanged marks a sort-order reload, and
     * showTitle is the title state to restore in that case. A plain load of page 1 clears the
     * title first.
     */
    private void loadPage(boolean orderChanged, boolean showTitle) {
        if (!orderChanged && page == 1 && !reloading) {
            setTitle("");
            titleShown = false;
        }

        addSubscription(new ViewthreadPuzzleModel(new Subscriber<ViewthreadPuzzleData>() {
            // Scrolls the page to the given anchor, with 300 passed as the second argument.
            private void scrollToPost(String anchor) {
                binding.webView.loadUrl("javascript:scrollToPost('" + anchor + "', '300')");
            }

            @Override
            public void onCompleted() {

            }

            // A network error shows the retry view and keeps the pull actions on, with the footer
            // showing there is no more data.
            @Override
            public void onError(Throwable throwable) {
                LogUtils.e("onError" + throwable.toString());
                progressHud.dismiss();
                ViewthreadPuzzleActivity.this.showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                ViewthreadPuzzleActivity.this.setRefreshState(true, true);
            }

            @Override
            public void onNext(ViewthreadPuzzleData data) {
                // A fid of 0 in the response means the thread does not exist. The error view then
                // has no retry, and load-more stays off.
                if (data.fid == 0) {
                    ViewthreadPuzzleActivity.this.showErrorView(R.string.error_nothread, R.drawable.place_holder_thread, false);
                    ViewthreadPuzzleActivity.this.setRefreshState(false, true);
                } else {
                    String messageVal = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_val", "");
                    String messageStr = AppUtils.getPreferences(ViewthreadPuzzleActivity.this, "returnmessage").getString("msg_str", "");
                    // The stored code "none" means a normal response. Any other code shows the
                    // server's text in the error view.
                    if (messageVal.equals("none")) {
                        ViewthreadPuzzleActivity.this.hideErrorView();
                        fid = data.fid;
                        ppp = data.ppp;
                        typeid = data.thread.typeid;
                        maxPage = data.maxpage;

                        // Joins all author names with " & ", so three authors A, B and C become "A
                        // & B & C". The list must have at least one entry.
                        authorName = data.puzzle_author_info.get(0).username;
                        if (data.puzzle_author_info.size() > 1) {
                            for (int index = 1; index < data.puzzle_author_info.size(); index++) {
                                authorName = authorName + " & " + data.puzzle_author_info.get(index).username;
                            }
                        }

                        subject = AppUtils.decodeHtml(data.thread.subject);
                        puzzleSubject = AppUtils.decodeHtml(data.puzzle_info.subject);
                        replyHint = "回复主题: " + subject;
                        // Pages after the first always show the puzzle subject. Page 1 starts
                        // without a title, and updateTitleOnScroll shows one later.
                        if (page > 1) {
                            setTitle(puzzleSubject);
                        } else {
                            ViewthreadPuzzleActivity.this.setTitle("");
                            titleShown = false;
                        }


                        allowPostReply = data.allowpostreply > 0;
                        closed = data.thread.closed == 1;
                        replies = data.thread.replies;
                        favtimes = data.thread.favtimes;

                        answerTid = data.puzzle_info.answertid;
                        scoreTid = data.puzzle_info.scoretid;
                        answerPid = data.puzzle_info.answerpid;
                        myReply = data.puzzle_info.myreply;
                        puzzleNum = data.puzzle_info.num;
                        buyPrice = data.puzzle_info.buypuzzle_price;
                        // Sets the buttons from puzzle state. Finished and open: main button for
                        // replies, side button to view or unlock. Finished and closed: side button
                        // for notes, main button to view or unlock. Unfinished and closed: main
                        // button to answer or to show this user's answer. Unfinished and open
                        // leaves the labels as they were.
                        if (data.puzzle_info.isover == 1 && !closed) {
                            binding.mainActionText.setText("说说看法");
                            binding.mainActionIcon.setImageResource(R.drawable.ic_answer_icon);
                            if (data.answerperm == 1) {
                                binding.sideActionText.setText("查看答案");
                                binding.sideActionIcon.setImageResource(R.drawable.ic_action_toanswer);
                            } else {
                                binding.sideActionText.setText("解锁答案");
                                binding.sideActionIcon.setImageResource(R.drawable.ic_action_buy);
                            }
                        } else if (data.puzzle_info.isover == 1 && closed) {
                            binding.sideActionText.setText("谜题笔记");
                            binding.sideActionIcon.setImageResource(R.drawable.ic_addnote_24dp);
                            if (data.answerperm == 1) {
                                binding.mainActionText.setText("查看答案");
                                binding.mainActionIcon.setImageResource(R.drawable.ic_action_toanswer);
                            } else {
                                binding.mainActionText.setText("解锁答案");
                                binding.mainActionIcon.setImageResource(R.drawable.ic_action_buy);
                            }
                        } else if (data.puzzle_info.isover == 0 && closed) {
                            if (data.puzzle_info.myreply == 0) {
                                binding.mainActionText.setText("参与答题");
                                binding.mainActionIcon.setImageResource(R.drawable.ic_answer_icon);
                            } else {
                                binding.mainActionText.setText("我的回答");
                                binding.mainActionIcon.setImageResource(R.drawable.ic_action_toanswer);
                            }
                        }
                        // The like label changes only for a positive count. Otherwise it keeps its
                        // current text.
                        if (data.thread.recommend_add > 0) {
                            binding.likeText.setText("" + data.thread.recommend_add);
                        }
                        if (data.isfav > 0) {
                            favorited = true;
                            binding.favText.setText("已收藏");
                            binding.favLayout.setSelected(true);
                        } else {
                            favorited = false;
                            binding.favText.setText("收藏");
                            binding.favLayout.setSelected(false);
                        }
                        // The like button's selected state is what likeThread checks before
                        // sending another like.
                        binding.likeLayout.setSelected(data.islike > 0 ? true : false);

                        // The full page JSON is handed to the bridge before any render call,
                        // because the page reads it from there.
                        jsBridge.setData((new Gson()).toJson(data));
                        postIds.clear();
                        for (ViewthreadPuzzleData.P item : data.postlist) {
                            if (!"answer".equals(item.itemtype)) postIds.add(item.pid);
                        }

                        // Picks the render call. The first load uses initData. Moving forward or
                        // back uses setNextPage or setPrevPage with the new and old page, so going
                        // from page 2 to 3 gives setNextPage('3', '2'). A sort change uses
                        // switchPage. A plain reload forces the title on, and a quiet reload also
                        // clears reloading.
                        if (!loaded) {
                            binding.webView.loadUrl("javascript:initData()");
                        } else if (page > loadedPage) {
                            binding.webView.loadUrl("javascript:setNextPage('" + data.page + "', '" + loadedPage + "')");
                        } else if (page < loadedPage) {
                            binding.webView.loadUrl("javascript:setPrevPage('" + data.page + "', '" + loadedPage + "')");
                        } else if (orderChanged) {
                            if (showTitle) {
                                setTitle(puzzleSubject);
                            } else {
                                ViewthreadPuzzleActivity.this.setTitle("");
                            }
                            titleShown = showTitle;
                            // The first list entry is dropped and the JSON is sent again before
                            // switchPage. postIds was built before the removal, so it still holds
                            // that entry's pid.
                            data.postlist.remove(0);
                            jsBridge.setData((new Gson()).toJson(data));
                            binding.webView.loadUrl("javascript:switchPage()");
                        } else if (!reloading) {
                            setTitle(puzzleSubject);
                            titleShown = true;//强制显示标题
                            binding.webView.loadUrl("javascript:reloadPage('" + data.page + "')");
                        } else {
                            binding.webView.loadUrl("javascript:reloadPage('" + data.page + "', true)");
                            reloading = false;
                        }


                        // The post id from the launch intent is used once. The scroll waits 400 ms
                        // so the render call can run first.
                        if (pid > 0) {
                            final String anchor = "#post_" + pid;
                            binding.webView.postDelayed(() -> scrollToPost(anchor), 400);
                            pid = 0;
                        }

                        // The page number in the response replaces both the requested page and the
                        // rendered page, and the page counter shows it.
                        loadedPage = data.page;
                        page = data.page;
                        binding.pageText.setText("" + page);
                        binding.maxPageText.setText(maxPage + "页");

                        // The banner appears only when the response has pmmet data. The countdown
                        // starts later, in onPageReady.
                        if (data.pmmet != null) {
                            showPmmet(data.pmmet);
                            pendingCountdown = true;
                        } else {
                            binding.pmmetLayout.setVisibility(View.GONE);
                        }

                        // History is written on every successful load, so it keeps the last viewed
                        // page. A stored draft is restored only for threads that accept replies.
                        loadHistoryIfLoggedIn();
                        if (!closed) {
                            loadDraftForThread(fid, tid);
                        }
                    } else {
                        ViewthreadPuzzleActivity.this.showErrorMessage(messageStr, R.drawable.place_holder_thread, false);
                        ViewthreadPuzzleActivity.this.setRefreshState(false, true);
                    }
                }
            }
        }, tid, page, orderType).getSubscription());
    }

    /**
     * The newest matching draft fills the text, the saved copy and the id, so the back-press check
     * sees it as saved. An empty result changes nothing.
     */
    private void onPostDraftLoaded(List<Draftpost> data) {
        if (data.size() > 0) {
            draftMessage = data.get(0).getMessage();
            savedContent = data.get(0).getMessage();
            draftId = data.get(0).getId();
        }
    }

    /**
     * Looks up the stored draft by id. onDraftLoaded then writes the new text into the first row
     * found.
     */
    private void loadDraftList() {
        draftQuery = daoSession.getDraftpostDao()
                .queryBuilder()
                .where(DraftpostDao.Properties.Id.eq(draftId)).rx();

        draftQuery.list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDraftLoaded);
    }

    /**
     * No history row for this tid creates one. Otherwise the first row is updated.
     */
    private void onHistoryLoaded(List<ViewHistory> data) {
        if (data == null || data.size() == 0) {
            insertHistory();
        } else {
            updateHistory(data.get(0));
        }
    }

    /**
     * A new row with a null id and the current time. The current page, forum and type are stored
     * with it.
     */
    private void insertHistory() {
        Long currentTime = (new Date()).getTime();
        ViewHistory data = new ViewHistory(null, tid, subject, currentTime, 0, page, fid, typeid);
        historyRx.insert(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * The id is cleared at once, while the row is deleted in the background. A later save
     * therefore inserts a new row.
     */
    private void deleteDraft(long id) {
        draftRx.deleteByKey(id)
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
        this.draftId = 0L;
    }

    /**
     * Updates the first row the id lookup returned.
     */
    private void onDraftLoaded(List<Draftpost> data) {
        updateDraft(data.get(0), false);
    }

    private static void closeDialogQuietly(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Handles the delete result using the event it was created with. Deleting the first post
     * closes the whole screen. Deleting a reply lowers the reply count and removes that item from
     * the page. The activity argument is not kept: the inner class reaches the enclosing screen
     * directly.
     */
    public class DeletePostSubscriber extends Subscriber<MessageData> {
        private SpanEvent event;

        public DeletePostSubscriber(ViewthreadPuzzleActivity activity, SpanEvent event) {
            this.event = event;
        }

        public void onCompleted() {

        }

        public void onError(Throwable e) {
            ToastUtils.show(R.string.error_network);
        }

        public void onNext(MessageData data) {
            // Deleting the first post removes the thread, so there is nothing left to show and the
            // screen closes after the message.
            if (event.getFirst() == 1) {//主题
                ToastUtils.show(data.messagestr);
                replies = 0;
                finish();
            } else {//跟帖
                replies--;
                binding.webView.loadUrl("javascript:deleteReplyItem(" + event.getPid() + ", true)");
                ToastUtils.show(data.messagestr);
            }
        }
    }

}
