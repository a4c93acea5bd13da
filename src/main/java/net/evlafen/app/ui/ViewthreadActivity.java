/*
 * Shows one forum thread inside a WebView and handles the actions around it. loadThread fetches a
 * page, passes its JSON to the page scripts through JsBridge, then either loads a bundled HTML
 * asset (full load) or calls setNextPage, setPrevPage or reloadPage on the page already rendered.
 * Buttons, pull gestures and Otto bus events trigger requests whose results update the bottom bar,
 * toasts or single posts; most event handlers first check that the event carries this instance's
 * randomKey. The reply input is kept as greenDAO drafts, visits are written to view history, and
 * attachments are fetched with DownloadManager plus a completion broadcast receiver.
 */
package net.evlafen.app.ui;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.toast.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.Subscriber;
import rx.Subscription;

import it.sephiroth.android.library.xtooltip.Tooltip;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarSwipeActivity;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.api.model.BuyThreadModel;
import net.evlafen.app.api.model.DeletePostRequest;
import net.evlafen.app.api.model.DownloadAttachApi;
import net.evlafen.app.api.model.FavNotifyRequest;
import net.evlafen.app.api.model.FavoriteRequest;
import net.evlafen.app.api.model.FollowRequest;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.SolveLzModel;
import net.evlafen.app.api.model.PostNewreplyRequest;
import net.evlafen.app.api.model.PollRequest;
import net.evlafen.app.api.model.RateListRequest;
import net.evlafen.app.api.model.RatePuzzleRequest;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.api.model.ViewThreadApi;
import net.evlafen.app.event.AllPostsEvent;
import net.evlafen.app.event.NewReplyEvent;
import net.evlafen.app.event.BadgeCountEvent;
import net.evlafen.app.event.BuyAttachEvent;
import net.evlafen.app.event.BuyListEvent;
import net.evlafen.app.event.RatioEvent;
import net.evlafen.app.event.CompetitionUpdateEvent;
import net.evlafen.app.event.DeletePostEvent;
import net.evlafen.app.event.ToggleEvent2;
import net.evlafen.app.event.SelectionEvent;
import net.evlafen.app.event.TimedTitleEvent;
import net.evlafen.app.event.EditPostEvent;
import net.evlafen.app.event.DurationEvent;
import net.evlafen.app.event.FloorJumpEvent2;
import net.evlafen.app.event.FollowEvent;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.TextValueEvent;
import net.evlafen.app.event.CategoryEvent;
import net.evlafen.app.event.LikeListEvent;
import net.evlafen.app.event.NoreplyVoteEvent;
import net.evlafen.app.event.VelocityEvent;
import net.evlafen.app.event.OnlyPostEvent;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.event.SelectableTextEvent;
import net.evlafen.app.event.PageChangeEvent;
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.ViewportEvent;
import net.evlafen.app.event.PollEvent;
import net.evlafen.app.event.QuotePostEvent;
import net.evlafen.app.event.RateListEvent;
import net.evlafen.app.event.ThreadLockEvent;
import net.evlafen.app.event.RateEvent2;
import net.evlafen.app.event.ReaderStyleEvent;
import net.evlafen.app.event.CountRatioEvent2;
import net.evlafen.app.event.ProgressEvent;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.event.PauseSignal;
import net.evlafen.app.event.BackSignal;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.SelectAnswerEvent;
import net.evlafen.app.event.LabeledAmountEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.event.PagedProgressEvent;
import net.evlafen.app.event.CountScaleEvent;
import net.evlafen.app.event.ThreadExtraEvent;
import net.evlafen.app.data.BuyThreadViewData;
import net.evlafen.app.data.DownloadAttachData;
import net.evlafen.app.data.FavoriteNotiData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PostNewreplyData;
import net.evlafen.app.data.RatePuzzleData;
import net.evlafen.app.data.RatelistData;
import net.evlafen.app.data.ViewthreadData;
import net.evlafen.app.ui.action.EditReplyActivity;
import net.evlafen.app.ui.action.EditThreadActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.action.SendReplyActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.DeviceUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ImageLoadListener;
import net.evlafen.app.widget.LCardView;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.RefreshViewBottom;
import net.evlafen.app.widget.RefreshViewHeader;
import net.evlafen.app.widget.ContentFormatter;
import net.evlafen.app.widget.TintableImageView;
import net.evlafen.app.widget.TuiliWebView;
import net.evlafen.app.widget.dao.Draftpost;
import net.evlafen.app.widget.dao.DraftpostDao;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.dao.ViewHistoryDao;
import net.evlafen.app.widget.dialog.BuythreadlistDialog;
import net.evlafen.app.widget.dialog.FavNotificationDialog;
import net.evlafen.app.widget.dialog.FloorJumpDialog;
import net.evlafen.app.widget.dialog.NewbieqesDialog;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.dialog.RatePuzzleDialog;
import net.evlafen.app.widget.dialog.RatePuzzleEditDialog;
import net.evlafen.app.widget.dialog.RatelistDialog;
import net.evlafen.app.widget.dialog.SelectAnswerDialog;
import net.evlafen.app.widget.dialog.SetFontSizeDialog;
import net.evlafen.app.widget.dialog.ShareDialog;
import net.evlafen.app.widget.dialog.ThreadExtraDialog;
import net.evlafen.app.widget.bottomsheetdialog.LikelistSheetDialog;
import net.evlafen.app.widget.dialog.ThreadMoreDialog;
import net.evlafen.app.widget.dialog.ToRateDialog;
import net.evlafen.app.widget.dialogfragment.NewReplyDialog;
import net.evlafen.app.widget.dialogfragment.CompetitionManageFragment;
import net.evlafen.app.widget.dialogfragment.CompetitionMyteamFragment;
import net.evlafen.app.widget.dialogfragment.CompetitionSignupFragment;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.dialogfragment.puzzle.PuzzleNoteFragment;
import jsbridge.JsBridge;
import net.evlafen.app.widget.spannable.EmojiSpannableBuilder;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Implements NewReplyDialog.ReplyDraftHolder, so that dialog can read and replace the bottom input
 * text through getDraft and setDraft and can ask for a scroll to the top of the thread.
 */
public class ViewthreadActivity extends ToolbarSwipeActivity implements NewReplyDialog.ReplyDraftHolder {
    /**
     * Thread id from the tid extra, 0 when the extra is missing. It stays fixed for the activity's
     * life and goes into page requests, reports, favourites, history and draft queries.
     */
    private int threadId;
    /**
     * Post id from the pid extra. A full load scrolls to #post_<pid> one second after the asset
     * page starts loading, then resets it to 0 so that later full loads start at the top.
     */
    private int postId;
    /**
     * Page being requested or shown. Navigation changes it before calling loadThread, and each
     * successful load overwrites it with the page the server actually returned.
     */
    private int currentPage = 1;
    private int previousPage;
    private int pendingPage;
    /**
     * Last page number from the most recent load. It starts at 1, so until data arrives a pull-up
     * only reloads the same page instead of advancing.
     */
    private int maxPage = 1;
    /**
     * Page currently rendered in the WebView. loadThread compares it with currentPage to decide
     * whether the fetched page goes after, before or in place of the rendered one.
     */
    private int loadedPage = 1;
    /**
     * Random tag for this activity instance, handed to JsBridge, dialogs and posted events. Most
     * bus handlers return at once unless the event carries the same value, so two open thread
     * screens do not act on each other's events.
     */
    private double randomKey;
    /**
     * Web link of the thread, built once in onCreate from threadId and the starting page. Sharing,
     * copying and opening in a browser use it, and later page changes do not update it.
     */
    private String threadUrl;
    private String threadAuthor;
    private String subject;
    /**
     * Copy of the view's allowpostreply. showExtraDialog offers replying only while this is above
     * 0 and the thread is not an answer thread.
     */
    private int allowPostReply = 1;

    /**
     * Favourite count from the last load; at 0 onFavNotify refuses to open the notification
     * dialog.
     */
    private int favTimes;
    /**
     * Copy of the view's solve_lznum, also raised locally when SelectAnswerDialog is answered
     * without confirming. Once it reaches 2, onAnswerSelect goes straight to the plain
     * confirmation dialog.
     */
    private int solvedLzNum = 0;

    /**
     * Title handed to the reply dialog: the subject with a reply prefix, or the quote label set in
     * onNewReply. A successful send or a cancelled quote restores the subject form.
     */
    private String replyTitle;
    /**
     * True from a successful quote lookup in onNewReply until a send succeeds or the quote is
     * cancelled. onSendReply uses it to pick the quoting or the plain PostNewreplyRequest.
     */
    private boolean isQuoteReply;
    private int quotePid;
    private String quoteAuthor;
    /**
     * Notice fields returned by the quote lookup in onNewReply; onSendReply passes them back
     * unchanged with a quoting reply.
     */
    private String noticeAuthor;
    private String noticeTrimStr;
    private String pendingText;
    /**
     * Dialog shown in place of the reply box when openReplyOrNewbie's member conditions hold;
     * onNewbieDismiss closes it when its event reports a pass.
     */
    private NewbieqesDialog newbieQuestionDialog;

    /**
     * Shared by the bottom bar and page button animations so both slide with the same
     * deceleration.
     */
    private static final Interpolator slideInterpolator = new DecelerateInterpolator();

    /**
     * Whether the thread is in the user's favourites. It is set from isfav on each load and
     * flipped by the add and remove requests; favBtn reads it to choose between them.
     */
    private boolean isFavorited;
    /** The favourite that keeps this thread (the view's isfav), which removing it names. */
    private int favId;
    /**
     * Forum id from the last load. A response with fid 0 is treated as a missing thread before
     * this is ever overwritten.
     */
    private int forumId;
    /**
     * True when the loaded thread's closed flag is 1; onNewReply refuses to start a quote while it
     * is set.
     */
    private boolean isThreadClosed;
    /**
     * Reply count from the last load; deleting the first post is refused while it is above 0.
     */
    private int replyCount;
    /**
     * Whether the bottom bar is currently shown. The scroll listener checks it so that a run of
     * scroll steps in one direction starts only one animation.
     */
    private boolean isToolbarVisible = true;
    private Menu optionsMenu;
    private Badge badgeView;
    /**
     * Last number written to the menu badge, passed on to ThreadMoreDialog.
     */
    private int badgeCount;
    /**
     * True only for a puzzle thread that is not over, closed, on page 1, unfiltered and in normal
     * order. It selects the puzzle bottom bar and page buttons and the like counter in likeBtn.
     */
    private boolean isPuzzleThread;
    /**
     * True when the thread's typeid is one of the two values checked in loadThread. Such threads
     * use the puzzle bottom bar with an answer button that submits or edits the user's own reply.
     */
    private boolean isAnswerThread;
    /**
     * Linked thread id from the view's puzzleAnwserThread. openAnswerThread opens it, and does
     * nothing for a puzzle thread while it is 0.
     */
    private int answerThreadId;

    /**
     * True when the view marks the thread as a competition; it selects the competition bar and
     * lets CompetitionUpdateEvent force a reload.
     */
    private boolean isCompetition;
    /**
     * Uid reported by the competition's ismyteam. When it equals the signed-in uid the manage
     * fragment opens, otherwise the fragment that shows the user's team.
     */
    private int myTeamId;
    /**
     * Team size limit from the competition's threadinfo, passed to the signup and manage
     * fragments.
     */
    private int competitionMaxNum;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.postlist)
    TuiliWebView mWebview;

    /**
     * Object exposed to the page scripts as android. It receives the JSON of each loaded page
     * through setData and of each single post through setSinglePostData.
     */
    private JsBridge jsBridge;
    private RefreshViewHeader refreshHeader;
    private RefreshViewBottom refreshFooter;

    /**
     * One progress overlay reused for page jumps, sending, downloads and order changes; its label
     * is replaced before each show.
     */
    private KProgressHUD progressHud;

    /**
     * Handler created with the activity on the main thread; image load results are posted to it
     * because the WebView must be driven from that thread.
     */
    private Handler mainHandler = new Handler();
    private DownloadManager downloadManager;
    /**
     * Id returned by DownloadManager.enqueue for the latest attachment; onDownloadComplete queries
     * only this id.
     */
    private long downloadId;


    @BindView(R.id.error_layout)
    ViewStub stub;
    /**
     * Inflated error layout. It stays null until the first error, and later errors reuse it
     * because a ViewStub can only be inflated once.
     */
    private View errorView;

    @BindView(R.id.fastReplyContent)
    ConstraintLayout fastReplyContent;
    @BindView(R.id.puzzleContent)
    LCardView puzzleContent;
    @BindView(R.id.competitionContent)
    ConstraintLayout competitionContent;

    @BindView(R.id.message)
    TextView messageContent;

    @BindView(R.id.fav_btn2)
    TintableImageView favBtn2;
    @BindView(R.id.fav_btn2_text)
    TextView favBtn2Text;
    @BindView(R.id.fav_btn)
    TintableImageView favBtn1;
    @BindView(R.id.fav_btn_text)
    TextView favBtn1Text;

    @BindView(R.id.like_btn2_layout)
    LinearLayout likeBtn2Layout;
    @BindView(R.id.like_btn2)
    TintableImageView likeBtn2;
    @BindView(R.id.like_btn2_text)
    TextView likeBtn2Text;
    @BindView(R.id.like_btn)
    TintableImageView likeBtn1;
    @BindView(R.id.like_btn_text)
    TextView likeBtn1Text;

    @BindView(R.id.reply_btn)
    TintableImageView replyBtn1;
    @BindView(R.id.reply_btn_text)
    TextView replyBtn1Text;

    @BindView(R.id.share_btn)
    TintableImageView shareBtn1;
    @BindView(R.id.share_btn2)
    TintableImageView shareBtn2;

    @BindView(R.id.jump_page_normal_next)
    FloatingActionButton nextPageButton;
    @BindView(R.id.jump_page_normal_prev)
    FloatingActionButton prevPageButton;

    @BindView(R.id.toAnswer)
    LinearLayout puzzleAnswerBtn;
    @BindView(R.id.puzzleAnswerText)
    TextView puzzleAnswerText;
    @BindView(R.id.puzzletime)
    TextView puzzleTime;
    @BindView(R.id.puzzle_note)
    FloatingActionButton puzzleNoteBtn;
    /**
     * True when the thread is a puzzle (ispuzzle 1) and page 1 is shown, without the other puzzle
     * conditions; controls the note button.
     */
    private boolean showPuzzleNote;
    /**
     * greenDAO session from the application, used for both the history and the draft queries.
     */
    private DaoSession daoSession;
    private RxQuery<ViewHistory> viewHistoryQuery;
    private RxDao<ViewHistory, Long> viewHistoryDao;

    @BindView(R.id.jump_page_puzzle_next)
    FloatingActionButton nextPageButton2;
    @BindView(R.id.jump_page_puzzle_prev)
    FloatingActionButton prevPageButton2;

    @BindView(R.id.btn_competition_signup)
    TextView competitionSignupBtn;
    @BindView(R.id.btn_competition_manage)
    TextView competitionManageBtn;
    @BindView(R.id.btn_competition_close)
    TextView competitionCloseBtn;

    @BindView(R.id.toMyreply)
    TextView myreplyBtn;
    /**
     * Position of the user's own answer from myreplypos, treated as 1-based. checkMyreply turns it
     * into a page number with ten posts per page.
     */
    private int myReplyPos;
    /**
     * Post id of the user's own answer, 0 when there is none. It picks editing versus new answer
     * in openAnswerThread and is the scroll target in checkMyreply.
     */
    private int myReplyPid;

    private int pendingFlag = 0;
    /**
     * Post order sent with each page request: 1 is reverse order, anything else normal.
     * checkMyreply mirrors page numbers when it is 1.
     */
    private int sortOrder;
    /**
     * Author id whose posts alone are requested, 0 for all posts. A non-zero value also turns
     * isPuzzleThread off on the next load.
     */
    private int filterUid;
    /**
     * One-shot flag: the next same-page partial load calls reloadPage with a second true argument,
     * then clears it.
     */
    private boolean forceReload;

    /**
     * Text of the draft as last saved or restored. Back navigation compares the input with it to
     * decide whether to prompt.
     */
    private String draftText = "";
    /**
     * Key of this thread's greenDAO draft, 0 when there is none. A new draft's key is only filled
     * in when the asynchronous insert completes.
     */
    private Long draftId = 0L;
    private RxQuery<Draftpost> draftQuery;
    private RxDao<Draftpost, Long> draftDao;

    /**
     * Stays false until the first AmountEvent. Pull-down and the previous-page button only change
     * pages once it is true, so the first automatic refresh always does a full load of the
     * starting page.
     */
    private boolean pageReady;

    private Tooltip tooltipFirst;
    private Tooltip tooltipSecond;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_viewthread;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binding and bus registration come before anything touches the views or could
        // receive an event.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);

        Intent intent = getIntent();
        // Missing extras give tid 0, page 1 and pid 0; a tid of 0 will normally come back as fid 0
        // and show the no-thread error.
        threadId = intent.getIntExtra("tid", 0);
        currentPage = intent.getIntExtra("page", 1);
        postId = intent.getIntExtra("pid", 0);

        // Created before the bridge or any dialog gets it, so every consumer shares the same key
        // for this instance.
        randomKey = Math.random();
        setTitle("");

        threadUrl = "https://www.forum.example/thread-" + threadId + "-" + currentPage + "-1.html";
        pendingText = "";

        // JavaScript must be on both for the android bridge calls from the page and for the
        // javascript: calls this class makes through loadUrl.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);
        mWebview.setBackgroundResource(AppUtils.getColor(this, R.color.transparent));
        jsBridge = new JsBridge(this);
        mWebview.addJavascriptInterface(jsBridge, "android");
        mWebview.getSettings().setDisplayZoomControls(false);
        // Mixed content is allowed so non-secure resources can load inside the pages; the setting
        // exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 自动加载图片
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        // 支持页面布局
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 监听滑动事件显示/隐藏底栏
        setupScrollListener();
        // The bridge keeps the key so events it posts from page actions match this activity's
        // handlers.
        jsBridge.setRandom(randomKey);
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color))
                .setDimAmount(0.6f);
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading back on if anything switched it off while the page
                // was loading.
                if (!mWebview.getSettings().getLoadsImagesAutomatically()) {
                    mWebview.getSettings().setLoadsImagesAutomatically(true);
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); //拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page navigates to opens in a Custom Tab instead. Returning true
                // in all cases keeps the WebView on the rendered thread, even when the tab fails
                // and only a toast appears.
                try{
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(AppUtils.getColor(ViewthreadActivity.this,R.color.newBlue));
                    builder.setStartAnimations(ViewthreadActivity.this,R.anim.slide_in_right,R.anim.slide_out_left);
                    builder.setExitAnimations(ViewthreadActivity.this,R.anim.slide_in_left,R.anim.slide_out_right);
                    builder.setShowTitle(true);
                    // 打开网页
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(ViewthreadActivity.this, Uri.parse(url));
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.show("打开浏览器失败");
                }
                return true;
            }
        } );

        //刷新监听
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // Pull-down moves to the previous page once a page has rendered. Otherwise, including
            // the first autoRefresh and page 1, it does a full load of currentPage with the pid
            // scroll target.
            if (currentPage > 1 && pageReady) {
                new Handler().postDelayed(() -> {
                    currentPage -= 1;
                    loadThread(false, 0);
                }, 100);
            } else {
                reloadPageAt(currentPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout -> {
            // Pull-up moves to the next page; on the last page it reloads the same page so that
            // new replies can appear.
            if (currentPage < maxPage) {
                new Handler().postDelayed(() -> {
                    currentPage += 1;
                    loadThread(false, 0);
                }, 100);
            } else {
                new Handler().postDelayed(() -> loadThread(false, 0), 100);
            }
        });
        mRefreshLayout.setScrollBoundaryDecider(new com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider() {
            @Override
            public boolean canLoadMore(View content) {
                try {
                    // The WebView can load more when less than 4 pixels of scaled content remain
                    // below the visible area. Example: content 2000 at scale 1.5 gives 3000;
                    // height 1200 plus scrollY 1797 is 2997; 3000 - 2997 = 3, so load-more is
                    // allowed.
                    return (mWebview.getContentHeight() * mWebview.getScale()) - (mWebview.getHeight() + mWebview.getScrollY()) < 4;
                } catch (Exception error) {
                    LogUtils.d("canLoadMore err");
                    return false;
                }
            }

            @Override
            public boolean canRefresh(View content) {
                try {
                    // Pull-down is allowed only when the WebView is scrolled to its top.
                    return mWebview.getScrollY() <= 0;
                } catch (Exception error){
                    LogUtils.d("canRefresh err");
                    return false;
                }
            }
        });
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        // Starts the refresh gesture programmatically, which runs the refresh listener above and
        // so performs the first full load.
        mRefreshLayout.autoRefresh();
        // These header texts cover the first load; updateRefreshHints replaces them with
        // page-aware texts once a page has rendered.
        refreshHeader = new RefreshViewHeader(this).setShowTime(false).setPullText("正在加载...").setReleaseText("正在加载...").setRefreshingText("正在加载...").setFinishText("加载完成").setFinishDuration(100);
        refreshFooter = new RefreshViewBottom(this).setBackgroundStyle(0).setLabelColor(AppUtils.getColor(this, R.color.refreshtextcolor));

        mRefreshLayout
                .setRefreshHeader(refreshHeader)
                .setRefreshFooter(refreshFooter)
                .setEnableNestedScroll(false);

        daoSession = BaseApplication.getDaoSession();
        viewHistoryDao = daoSession.getViewHistoryDao().rx();
        // History lookup for this thread id, built once and rerun by restoreHistoryPage after each
        // load.
        viewHistoryQuery = daoSession.getViewHistoryDao().queryBuilder().where(ViewHistoryDao.Properties.Tid.eq(threadId)).rx();
        draftDao = daoSession.getDraftpostDao().rx();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_viewthread, optionsMenu);
        final MenuItem menuItem = menu.findItem(R.id.action_more);
        View actionView = MenuItemCompat.getActionView(menuItem);
        // The badge is bound to the first child of the custom action layout. Clicks on an action
        // view do not reach onOptionsItemSelected on their own, so they are forwarded by hand.
        View iconView = ((ViewGroup) actionView).getChildAt(0);
        actionView.setOnClickListener(v -> onOptionsItemSelected(menuItem));
        badgeView = new QBadgeView(this)
                .bindTarget(iconView)
                .setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newRed))
                .setBadgeTextColor(AppUtils.getColor(this, R.color.White))
                .setBadgePadding(3, true)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.CENTER|Gravity.TOP|Gravity.END)
                .setGravityOffset(8, -2, true)
                .setBadgeNumber(0);
        // The badge starts at 0 and is changed later only by BadgeCountEvent.
        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        // The receiver is only registered while a download runs and onDownloadComplete usually
        // unregisters it, so unregistering here may throw; that exception is ignored.
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_more:
                // The more menu gets the badge count, the current order and the key so its choices
                // come back as bus events for this instance.
                new ThreadMoreDialog(this, badgeCount, sortOrder, randomKey).show();
                break;
            //This is called when the Home (Up) button is pressed
            //in the Action Bar.
            case android.R.id.home:
                // Up navigation uses the same unsaved-input check as onBackPressed.
                if (messageContent.getText().toString().length() > 0 && (draftId == 0L || !messageContent.getText().toString().equals(draftText))) {
                    showExitConfirm();
                } else {
                    super.onBackPressed();
                }
                return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Prompts only when the input has text that is not already stored: text "abc" with draftId
        // 0 prompts; text "abc" with a draft whose saved text is "abc" leaves at once; an empty
        // input always leaves.
        if(messageContent.getText().toString().length() > 0 && (draftId == 0L || !messageContent.getText().toString().equals(draftText))) {
            showExitConfirm();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.message)
    public void messageClick() {
        // A uid above 0 means signed in; otherwise the login dialog opens instead of the reply
        // box.
        if (AppUtils.getUid(this) > 0) {
            openReplyOrNewbie();
        }else {
            new LoginFragment().show(getSupportFragmentManager(), "login");
        }
    }

    @OnClick(R.id.toMyreply)
    public void checkMyreply() {
        // The old page is kept to tell a scroll on the current page from a page load.
        int cpage = currentPage;
        if (sortOrder == 1) {
            // Ten posts per page: position 25 gives 25 % 10 = 5, so page 25 / 10 + 1 = 3; position
            // 30 gives page 3 exactly.
            if (myReplyPos % 10 == 0) {
                currentPage = myReplyPos / 10;
            } else {
                currentPage = (int) Math.floor(myReplyPos / 10) + 1;
            }
            // In reverse order pages count from the end: with maxPage 5, position 12 maps to page
            // 2 and then to 5 + 1 - 2 = 4.
            currentPage = maxPage + 1 - currentPage;
        } else {
            if (myReplyPos % 10 == 0) {
                currentPage = myReplyPos / 10;
            } else {
                currentPage = (int) Math.floor(myReplyPos / 10) + 1;
            }
        }
        // Already on the right page, so only the page script scrolls to the answer after 300 ms.
        if (currentPage == cpage) {
            new Handler().postDelayed(() -> mWebview.loadUrl("javascript:scrollPosition('#post_" + myReplyPid + "', '500')"), 300);
        } else {
            // A different page is loaded as a partial load that scrolls to the answer one second
            // after the page call.
            pendingPage = currentPage;
            new Handler().postDelayed(() -> {
                progressHud.setLabel("第" + currentPage + "页加载中", AppUtils.getColor(this, R.color.hud_text_color)).show();
                loadThread(false, myReplyPid);
            }, 100);
        }
    }

    @OnClick(R.id.toAnswer)
    public void openAnswerThread() {
        // A puzzle thread without a linked answer thread has nowhere to go, so the tap is ignored.
        if (answerThreadId == 0 && isPuzzleThread) return;
        if (isAnswerThread) {
            // An existing answer is opened for editing; otherwise an empty reply screen is opened
            // in answer mode.
            if (myReplyPid > 0) {
                Intent editReplyIntent = new Intent(this, EditReplyActivity.class);
                editReplyIntent.putExtra("fid", forumId);
                editReplyIntent.putExtra("tid", threadId);
                editReplyIntent.putExtra("pid", myReplyPid);
                editReplyIntent.putExtra("isanswer", true);
                startActivity(editReplyIntent);
            } else {
                Intent replyIntent = new Intent(this, SendReplyActivity.class);
                replyIntent.putExtra("tid", threadId);
                replyIntent.putExtra("fid", forumId);
                replyIntent.putExtra("isquote", false);
                replyIntent.putExtra("repquote", "");
                replyIntent.putExtra("repquoteauthor", "");
                replyIntent.putExtra("nowmessage", "");
                replyIntent.putExtra("isanswer", true);
                startActivity(replyIntent);
            }
        } else {
            // A puzzle thread opens its linked answer thread in a new instance of this screen.
            Intent intent = new Intent(this, ViewthreadActivity.class);
            intent.putExtra("tid", answerThreadId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.puzzle_note)
    public void openNote() {
        // Takes the first text between 《 and 》 in the subject as the note query, for example
        // "A《B》C" gives "B"; a subject without the brackets gives an empty query.
        Pattern p = Pattern.compile("《(.*?)》");
        Matcher m = p.matcher(subject);
        String queryName = "";
        if (m.find()) queryName = m.group(1);
        PuzzleNoteFragment.newInstance(threadId, answerThreadId, queryName)
                .show(getSupportFragmentManager(), "opennote");
    }

    @OnClick(R.id.btn_competition_signup)
    public void competitionSignupClick() {
        // Signing up needs a signed-in user; uid 0 opens login instead.
        if (AppUtils.getUid(this) == 0) {
            new LoginFragment().show(getSupportFragmentManager(), "login");
        } else {
            CompetitionSignupFragment.newInstance(threadId, competitionMaxNum)
                    .show(getSupportFragmentManager(), "competitionSignup");
        }
    }
    @OnClick(R.id.btn_competition_manage)
    public void competitionManageClick() {
        // The manage fragment opens only when myTeamId equals the signed-in uid; otherwise the
        // team view fragment opens.
        if(myTeamId != AppUtils.getUid(this)) {
            CompetitionMyteamFragment.newInstance(threadId)
                    .show(getSupportFragmentManager(), "competitionMyteam");
        } else {
            CompetitionManageFragment.newInstance(threadId, competitionMaxNum)
                    .show(getSupportFragmentManager(), "competitionManage");
        }
    }

    @OnLongClick({R.id.jump_page_normal_prev, R.id.jump_page_puzzle_prev})
    public boolean jumpFirstPage() {
        // Long press posts a page change to page 1 instead of loading directly, so onPageJump on
        // this instance performs a full load.
        EventBus.getInstance().post(new PageChangeEvent(randomKey, 1));
        return true;
    }
    @OnClick({R.id.jump_page_normal_prev, R.id.jump_page_puzzle_prev})
    public void jumpPrevPage() {
        // Moves back only past page 1 and after a page has rendered; otherwise the tap does
        // nothing.
        if (currentPage > 1 && pageReady) {
            new Handler().postDelayed(() -> {
                currentPage -= 1;
                progressHud.setLabel("第" + currentPage + "页加载中", AppUtils.getColor(this, R.color.hud_text_color)).show();
                loadThread(false, 0);
            }, 100);
        }
    }

    @OnLongClick({R.id.jump_page_normal_next, R.id.jump_page_puzzle_next})
    public boolean jumpMaxPage() {
        EventBus.getInstance().post(new PageChangeEvent(randomKey, maxPage));
        return true;
    }
    @OnClick({R.id.jump_page_normal_next, R.id.jump_page_puzzle_next})
    public void jumpNextPage() {
        // On the last page the next button reloads the current page instead of moving.
        if (currentPage < maxPage) {
            new Handler().postDelayed(() -> {
                currentPage += 1;
                progressHud.setLabel("第" + currentPage + "页加载中", AppUtils.getColor(this, R.color.hud_text_color)).show();
                loadThread(false, 0);
            }, 100);
        } else {
            new Handler().postDelayed(() -> loadThread(false, 0), 100);
        }
    }

    @OnClick({R.id.like_btn, R.id.like_btn2})
    public void likeBtn() {
        // Either like button being selected means the like already counts, so no request is sent.
        if (likeBtn1.isSelected() || likeBtn2.isSelected()) {
            ToastUtils.show("您已赞过本帖");
        } else {
            addSubscription(new EngramModel(new Subscriber<MessageData>() {

                @Override
                public void onNext(MessageData data) {
                    String messageval = data.messageval;
                    String message = "";
                    // Both success codes update the page count through addLikeNum and raise the
                    // visible counter by one from its current text, for example "12" becomes "13".
                    if (messageval.equals("recommend_succeed") || messageval.equals("recommend_daycount_succeed")) {
                        mWebview.loadUrl("javascript:addLikeNum();");
                        // Puzzle threads show the like counter in their own bar, so only that pair
                        // is updated there.
                        if (isPuzzleThread) {
                            likeBtn2.setSelected(true);
                            likeBtn2Text.setSelected(true);
                            likeBtn2Text.setText("" + (Integer.valueOf(likeBtn2Text.getText().toString()) + 1));
                        } else {
                            likeBtn1.setSelected(true);
                            likeBtn1Text.setSelected(true);
                            likeBtn1Text.setText("" + (Integer.valueOf(likeBtn1Text.getText().toString()) + 1));
                        }
                    } else {
                        // Other known codes map to their own message; any code not listed leaves
                        // the message empty.
                        switch (messageval) {
                            case "no_privilege_recommend":
                                message = "抱歉，您目前没有权限点赞此帖";
                                break;
                            case "recommend_self_disallow":
                                message = "您不能赞自己的帖子";
                                break;
                            case "recommend_duplicate":
                                message = "您已赞过本帖";
                                break;
                            case "recommend_outoftimes":
                                message = "24小时内点赞次数已用完";
                                break;
                        }
                        ToastUtils.show(message);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onCompleted() { }
            }, threadId, AppUtils.getFormhash(this)).getSubscription());
        }
    }

    @OnClick({R.id.fav_btn, R.id.fav_btn2})
    public void favBtn() {
        // Chooses by isFavorited, which the last load or the last successful request set.
        if (isFavorited) {
            removeFavorite();
        } else {
            addFavorite();
        }
    }

    @OnClick({R.id.share_btn, R.id.share_btn2})
    public void shareBtn() {
        new ShareDialog(this, randomKey).show();
    }

    @OnClick(R.id.reply_btn)
    public void replyBtn() {
        mWebview.loadUrl("javascript:scrollReply()");
    }

    private void addFavorite() {
        addSubscription(new FavoriteRequest(new Subscriber<MessageData>() {

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                // Success marks both the local flag and the visible button of the bar in use, then
                // bumps the page's favourite count.
                if (messageval.equals("favorite_do_success")) {
                    isFavorited = true;
                    if (isPuzzleThread || isAnswerThread) {
                        favBtn2.setSelected(true);
                        favBtn2Text.setSelected(true);
                        favBtn2Text.setText("已收藏");
                        mWebview.loadUrl("javascript:addFavNum();");
                    } else {
                        favBtn1.setSelected(true);
                        favBtn1Text.setSelected(true);
                        favBtn1Text.setText("已收藏");
                        mWebview.loadUrl("javascript:addFavNum();");
                    }
                    // the new favourite's id comes with the thread's view
                    reloadPageAt(currentPage);
                }else {
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() { }
        }, threadId, AppUtils.getFormhash(this)).getSubscription());
    }

    private void removeFavorite() {
        addSubscription(new FavoriteRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;
                // The remove request names the favourite by favId, which only a page load fills
                // in; that is why addFavorite reloads the page.
                if (messageval.equals("do_success")) {
                    isFavorited = false;
                    if (isPuzzleThread || isAnswerThread) {
                        favBtn2.setSelected(false);
                        favBtn2Text.setSelected(false);
                        favBtn2Text.setText("收藏");
                        mWebview.loadUrl("javascript:delFavNum();");
                    } else {
                        favBtn1.setSelected(false);
                        favBtn1Text.setSelected(false);
                        favBtn1Text.setText("收藏");
                        mWebview.loadUrl("javascript:delFavNum();");
                    }
                } else {
                    ToastUtils.show(messagestr);
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() {
            }
        }, AppUtils.getFormhash(this), favId).getSubscription());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results on to the share SDK so platform share results can reach
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Share outcome callbacks; only toasts are shown, and a failure's cause is logged when
     * present.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * 分享成功的回调
         *
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show("分享成功");
        }

        /**
         * 分享失败的回调
         *
         * @param share_media 平台类型
         * @param throwable   错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show("分享出错");
            if (throwable != null) {
                LogUtils.d("throw:" + throwable.toString());
            }
        }

        /**
         * 分享取消的回调
         *
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消");
        }
    };

    /**
     * Both buttons leave the screen; the positive one first saves the input as a new draft or over
     * the existing one.
     */
    private void showExitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // The message depends on whether a draft already exists for this thread.
        if (draftId == 0L) {
            builder.setMessage("你尚未保存草稿，是否进行保存？");
        } else {
            builder.setMessage("你修改了草稿内容尚未保存，是否进行保存？");
        }
        builder.setPositiveButton("是", (dialog, which) -> {
            saveDraft();
            dialog.dismiss();
            super.onBackPressed();
        });
        builder.setNegativeButton("否", (dialog, which) -> {
            dialog.dismiss();
            super.onBackPressed();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showNewReplyDialog() {
        // The bottom bar and page buttons slide away before the reply dialog opens; setDraft
        // slides the bar back.
        animateReplyBar(false);
        animateFloatingButtons(false);
        NewReplyDialog.newInstance(isQuoteReply, replyTitle, subject, randomKey)
                .show(getSupportFragmentManager(), "newReply");
    }

    private void animateReplyBar(boolean show) {
        View contentView;
        // Picks the same bar that updateBottomViews made visible: puzzle or answer first, then
        // competition, then the plain reply bar.
        if (isPuzzleThread || isAnswerThread) {
            contentView = puzzleContent;
        } else if (isCompetition){
            contentView = competitionContent;
        } else {
            contentView = fastReplyContent;
        }
        if (show) {
            ViewCompat.animate(contentView)
                    .translationY(0)
                    .alpha(1)
                    .setInterpolator(slideInterpolator)
                    .withLayer()
                    .start();
            isToolbarVisible = true;
        } else {
            // Hiding slides the bar down by its own height and fades it out, so it ends just below
            // its normal place.
            ViewCompat.animate(contentView)
                    .translationY(contentView.getHeight())
                    .alpha(0)
                    .setInterpolator(slideInterpolator)
                    .withLayer()
                    .start();
            isToolbarVisible = false;
        }
    }

    private void animateFloatingButtons(boolean show) {
       // Puzzle and answer threads use the second pair of page buttons, the same choice
       // updatePageButtons makes.
       View next = isPuzzleThread ||isAnswerThread ? nextPageButton2 : nextPageButton;
       View prev = isPuzzleThread || isAnswerThread ? prevPageButton2 : prevPageButton;
       if (show) {
           ViewCompat.animate(next)
                   .translationX(0)
                   .alpha(1)
                   .setInterpolator(slideInterpolator)
                   .withLayer()
                   .start();
           ViewCompat.animate(prev)
                   .translationX(0)
                   .alpha(1)
                   .setInterpolator(slideInterpolator)
                   .withLayer()
                   .start();
       } else {
           // Hiding slides each button right by its width plus 16 dp so it clears the screen edge.
           ViewCompat.animate(next)
                   .translationX(next.getWidth() + AppUtils.dp2px(this, 16.0F))
                   .alpha(0)
                   .setInterpolator(slideInterpolator)
                   .withLayer()
                   .start();
           ViewCompat.animate(prev)
                   .translationX(prev.getWidth() + AppUtils.dp2px(this, 16.0F))
                   .alpha(0)
                   .setInterpolator(slideInterpolator)
                   .withLayer()
                   .start();
       }
    }

    private void setupScrollListener() {
        mWebview.setOnScrollChangedCallback((dx, dy) -> {
            // Scrolling down more than 15 pixels in one step hides the controls and scrolling up
            // more than 15 shows them; smaller steps change nothing.
            if (dy > 15 && isToolbarVisible) {
                animateReplyBar(false);
                animateFloatingButtons(false);
            } else if (dy < -15 && !isToolbarVisible) {
                animateReplyBar(true);
                animateFloatingButtons(true);
            }
        });
    }

    /**
     * Turns the listed entities in a subject back into characters. &amp; is replaced last so an
     * escaped entity decodes only once: "&amp;lt;" becomes "&lt;", not "<".
     */
    private String unescapeHtml(String string) {
        string = string.replace("&quot;", "\"");
        string = string.replace("&acute;", "'");
        string = string.replace("&lt;", "<");
        string = string.replace("&gt;", ">");
        string = string.replace("&amp;", "&");
        string = string.replace("&#8226;", "•"); //bullet
        return string;
    }

    /**
     * loadAll true loads a whole asset page; false asks the rendered page to insert or replace one
     * page. scrollTo is a post id to scroll to after one second, 0 for none.
     */
    private void loadThread(final boolean loadAll, final int scrollTo) {
        addSubscription(new ViewThreadApi(new Subscriber<ViewthreadData>() {
                  @Override
                  public void onNext(ViewthreadData viewthreadData) {
                      // A response with fid 0 is treated as a missing thread: the error view is
                      // shown and pull-down is disabled.
                      if (viewthreadData.fid == 0) {
                          showErrorStubRes(R.string.error_nothread, R.drawable.place_holder_thread, false);
                          finishRefresh(false, true);
                          return;
                      }
                      // Result messages are read from the returnmessage preferences; any msg_val
                      // other than "none" is shown as the error text.
                      String msgval = AppUtils.getPreferences(ViewthreadActivity.this, "returnmessage").getString("msg_val","");
                      String msgstr = AppUtils.getPreferences(ViewthreadActivity.this, "returnmessage").getString("msg_str","");
                      if (!msgval.equals("none")) {
                          showErrorStubText(msgstr, R.drawable.place_holder_thread, false);
                          finishRefresh(false, true);
                          return;
                      } else {
                          hideErrorView();

                          // Reads the puzzle flags before any view is updated, because every later
                          // branch depends on them.
                          isPuzzleThread =  viewthreadData.ispuzzle == 1 && viewthreadData.thread.puzzleOver == 0 && currentPage == 1 &&
                                  viewthreadData.thread.closed == 1 && filterUid == 0 && sortOrder == 0;
                          isAnswerThread = viewthreadData.thread.typeid == 72 || viewthreadData.thread.typeid == 15;
                          isCompetition = viewthreadData.is_thread_competition == 1;
                          showPuzzleNote = viewthreadData.ispuzzle == 1 && currentPage == 1;

                          // A closed thread stops the quick reply input from opening and explains
                          // why in its hint.
                          if (viewthreadData.thread.closed == 1) {
                              messageContent.setClickable(false);
                              messageContent.setHint("本帖已关闭");
                          }

                          answerThreadId = viewthreadData.thread.puzzleAnwserThread;
                          // Puzzle, answer, competition and plain threads each fill only the bar
                          // that updateBottomViews will show.
                          if (isPuzzleThread) {
                              puzzleTime.setText(viewthreadData.thread.puzzleAnwserTime + "截止");
                              likeBtn2Text.setText("" + viewthreadData.thread.recommend_add);
                          } else if (isAnswerThread) {
                              puzzleTime.setVisibility(View.GONE);
                              likeBtn2Layout.setVisibility(View.GONE);
                              myReplyPid = viewthreadData.thread.myreply;
                              myReplyPos = viewthreadData.thread.myreplypos;
                              if (myReplyPid > 0) {
                                  puzzleAnswerText.setText("修改答案");
                                  myreplyBtn.setVisibility(View.VISIBLE);
                              } else {
                                  puzzleAnswerText.setText("提交答案");
                                  myreplyBtn.setVisibility(View.GONE);
                              }
                              // Once an answer thread is closed the answer button is greyed out
                              // and stops responding.
                              if (viewthreadData.thread.closed == 1) {
                                  puzzleAnswerBtn.setBackgroundColor(AppUtils.getColor(ViewthreadActivity.this, R.color.newGrey_16));
                                  puzzleAnswerText.setTextColor(AppUtils.getColor(ViewthreadActivity.this, R.color.newGrey));
                                  puzzleAnswerText.setText("答题已截止");
                                  puzzleAnswerBtn.setClickable(false);
                              }
                          } else if (isCompetition) {
                              // Closed signup wins over team membership, and team membership wins
                              // over the signup button.
                              if (viewthreadData.thread_competition.signupclose > 0) {
                                  competitionCloseBtn.setVisibility(View.VISIBLE);
                                  competitionSignupBtn.setVisibility(View.GONE);
                                  competitionManageBtn.setVisibility(View.GONE);
                              } else if (viewthreadData.thread_competition.ismyteam > 0) {
                                  myTeamId = viewthreadData.thread_competition.ismyteam;
                                  if (myTeamId != AppUtils.getUid(ViewthreadActivity.this)) competitionManageBtn.setText("查看我的队伍");
                                  competitionManageBtn.setVisibility(View.VISIBLE);
                                  competitionCloseBtn.setVisibility(View.GONE);
                                  competitionSignupBtn.setVisibility(View.GONE);
                              } else {
                                  competitionSignupBtn.setVisibility(View.VISIBLE);
                                  competitionManageBtn.setVisibility(View.GONE);
                                  competitionCloseBtn.setVisibility(View.GONE);
                              }
                              competitionMaxNum = viewthreadData.thread_competition.threadinfo.maxnum;
                          } else {
                              likeBtn1Text.setText("" + viewthreadData.thread.recommend_add);
                              replyBtn1Text.setText("" + viewthreadData.thread.allrepliesint);
                          }

                          // isfav above 0 marks the thread as a favourite and is also the id that
                          // removeFavorite sends.
                          favId = viewthreadData.isfav;
                          if (viewthreadData.isfav > 0) {
                                  isFavorited = true;
                                  if (isPuzzleThread || isAnswerThread) {
                                      favBtn2.setSelected(true);
                                      favBtn2Text.setText("已收藏");
                                  }
                                      favBtn1Text.setText("已收藏");
                                      favBtn1.setSelected(true);
                                      favBtn1Text.setSelected(true);
                          } else {
                              isFavorited = false;
                              if (isPuzzleThread || isAnswerThread) {
                                  favBtn2.setSelected(false);
                                  favBtn2Text.setText("收藏");
                              }
                              favBtn1Text.setText("收藏");
                              favBtn1.setSelected(false);
                              favBtn1Text.setSelected(false);
                          }

                          // A reported like selects the buttons; a later load without a like does
                          // not deselect them.
                          if (viewthreadData.islike > 0) {
                              if (isPuzzleThread || isAnswerThread) {
                                  likeBtn2.setSelected(true);
                                  likeBtn2Text.setSelected(true);
                              }
                              likeBtn1.setSelected(true);
                              likeBtn1Text.setSelected(true);
                          }
                          // The page data goes to the bridge before the asset page or page script
                          // call below, so the scripts can fetch it.
                          jsBridge.setData(new Gson().toJson(viewthreadData));

                          maxPage = viewthreadData.maxpage;
                          threadAuthor = viewthreadData.thread.author;
                          // The subject arrives HTML-escaped and is decoded before being used in
                          // titles, shares and drafts.
                          subject = unescapeHtml(viewthreadData.thread.subject);
                          replyTitle = "回复主题: " + subject;
                          allowPostReply = viewthreadData.allowpostreply;
                          isThreadClosed = viewthreadData.thread.closed == 1;
                          replyCount = viewthreadData.thread.replies;
                          favTimes = viewthreadData.thread.favtimes;
                          solvedLzNum = viewthreadData.solve_lznum;

                          if (loadAll) {
                              // The asset page is chosen by ispuzzle first, then answer thread,
                              // then competition, else the normal thread page.
                              if (viewthreadData.ispuzzle == 1) {
                                  mWebview.loadUrl("file:///android_asset/www/specialpuzzle.html");
                              } else if (isAnswerThread) {
                                  mWebview.loadUrl("file:///android_asset/www/answerthread.html");
                              } else if (isCompetition) {
                                  mWebview.loadUrl("file:///android_asset/www/competition_signup.html");
                              } else {
                                  mWebview.loadUrl("file:///android_asset/www/viewthread_new.html");
                              }
                              mWebview.setVisibility(View.VISIBLE);

                              // The scroll target here is postId from reloadPageAt, so it is
                              // cleared to make it a one-time jump.
                              if (scrollTo > 0) {
                                  new Handler().postDelayed(() -> mWebview.loadUrl("javascript:scrollPosition('#post_" + scrollTo + "', '500')"), 1000);
                                  postId = 0;
                              }
                          } else {
                              // Example: with page 2 rendered and page 3 fetched, the script gets
                              // setNextPage('3', '2'); fetching page 1 instead gives setPrevPage.
                              if (currentPage > loadedPage) {
                                  mWebview.loadUrl("javascript:setNextPage('" + viewthreadData.page + "', '"+ loadedPage + "')");
                              } else if (currentPage < loadedPage) {
                                  mWebview.loadUrl("javascript:setPrevPage('" + viewthreadData.page + "', '"+ loadedPage + "')");
                              } else {
                                  // Same page: a plain reload, or a forced one when forceReload
                                  // was set by the reload button or a competition update.
                                  if (!forceReload) {
                                      mWebview.loadUrl("javascript:reloadPage('" + viewthreadData.page + "')");
                                  } else {
                                      mWebview.loadUrl("javascript:reloadPage('" + viewthreadData.page + "', true)");
                                      forceReload = false;
                                  }
                              }

                              if (scrollTo > 0) {
                                  new Handler().postDelayed(() -> mWebview.loadUrl("javascript:scrollPosition('#post_" + scrollTo + "', '500')"), 1000);
                              }
                          }

                          forumId = viewthreadData.fid;
                          //记录已加载的页码
                          loadedPage = viewthreadData.page;

                          //设置标题页码
                          setTitle(subject);
                          toolbar.setSubtitle("第" + viewthreadData.page + "页");
                          currentPage = viewthreadData.page;

                          //更新浏览历史
                          restoreHistoryPage();
                          if(viewthreadData.thread.closed != 1) loadDraftForThread(forumId, threadId);
                      }
                  }

                  @Override
                  public void onError(Throwable error) {
                      // A network failure shows the error view with a reload button and keeps
                      // pull-down working.
                      progressHud.dismiss();
                      showErrorStubRes(R.string.error_network, R.drawable.place_holder_neterror, true);
                      finishRefresh(true, true);
                  }

                  @Override
                  public void onCompleted() {

                  }
              }, threadId, currentPage, sortOrder, filterUid).getSubscription());
    }

    /**
     * Fetches one post and hands it to the page script: isReload true replaces an existing post,
     * false adds a new one.
     */
    private void loadSinglePost(final int pid, final boolean isReload) {
        addSubscription(new ViewThreadApi(new Subscriber<ViewthreadData>() {
                  @Override
                  public void onNext(ViewthreadData viewthreadData) {
                      // A response without a forum id is dropped silently.
                      if (viewthreadData.fid == 0) return;
                      jsBridge.setSinglePostData(new Gson().toJson(viewthreadData));
                      mWebview.loadUrl("javascript:loadSignlePost('" + pid + "', " + isReload + ");");
                  }

                  @Override
                  public void onError(Throwable error) {
                      ToastUtils.show(R.string.error_network);
                  }

                  @Override
                  public void onCompleted() {

                  }
              }, threadId, pid, true).getSubscription());
    }

    /**
     * Clamps the page to at least 1, so 0 or a negative value loads page 1, and always does a full
     * load with the pid scroll target.
     */
    private void reloadPageAt(final int page) {
        new Handler().postDelayed(() -> {
            currentPage = page > 1 ? page : 1;
            loadThread(true, postId);
        }, 100);
    }

    /**
     * Runs loadSinglePost in replace mode after a 100 ms delay.
     */
    final void reloadSinglePost(final int pid) {
        new Handler().postDelayed(() -> loadSinglePost(pid, true), 100);
    }

    /**
     * success false disables pull-down after the spinner stops, leaving only the error view's
     * reload; canLoadMore sets pull-up the same way.
     */
    private void finishRefresh(boolean success, boolean canLoadMore) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(success);
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(canLoadMore);
    }

    private void updateRefreshHints() {
        // Header texts name the page a pull-down leads to, for example page 4 shows page 3.
        if (currentPage == 1) {
            refreshHeader.setPullText("下拉可以刷新");
            refreshHeader.setReleaseText("释放进行刷新");
            refreshHeader.setRefreshingText("正在刷新...");
            refreshHeader.setFinishText("加载完成");
        } else {
            refreshHeader.setPullText("下拉去第" + (currentPage - 1) + "页");
            refreshHeader.setReleaseText("松开看第" + (currentPage - 1) + "页");
            refreshHeader.setRefreshingText("正在加载...");
            refreshHeader.setFinishText("加载完成");
            refreshHeader.setShowTime(false);
        }
        // On the last page the footer says there is nothing more and that releasing reloads this
        // page, matching the load-more listener.
        if (currentPage == maxPage) {
            refreshFooter.setPullText("暂无更多");
            refreshFooter.setReleaseText("松开刷新本页");
        } else {
            refreshFooter.setPullText("上拉去第" + (currentPage + 1) + "页");
            refreshFooter.setReleaseText("松开看第" + (currentPage + 1) + "页");
        }
    }

    /**
     * Looks up only this activity's download id, so completion broadcasts for other downloads read
     * the same row again.
     */
    private void onDownloadComplete() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        // Success and failure each close the overlay with a toast; once a row is found the
        // receiver is unregistered whatever its status.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = cursor.getInt(columnIndex);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                progressHud.dismiss();
                ToastUtils.show("下载完成\n保存在"+ Environment.DIRECTORY_DOWNLOADS.toString() + "文件夹中");
            } else if (status == DownloadManager.STATUS_FAILED) {
                progressHud.dismiss();
                ToastUtils.show("下载失败");
            }
            unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Registered by startDownload for download-complete broadcasts; it only delegates to
     * onDownloadComplete.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ViewthreadActivity.this.onDownloadComplete();
        }
    };


    //Toolbar通知
    @Subscribe
    public void updateBadge(BadgeCountEvent event) {
        // Events posted before the menu exists are ignored because the badge is not yet created.
        if (badgeView != null) {
            int num;
            if (event.isRelative()) {
                // A relative event lowers the badge by its count: badge 5 and count 2 give 3.
                num = badgeView.getBadgeNumber() - event.getCount();
            } else {
                num = event.getCount();
            }
            badgeCount = num;
            badgeView.setBadgeNumber(num);
        }
    }

    //帖子更多操作
    @Subscribe
    public void showExtraDialog(ThreadExtraEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Reply is offered only when replies are allowed and this is not an answer thread.
        int allowReply = (allowPostReply > 0 && !isAnswerThread) ? 1 : 0;
        Dialog dialog;
        // The second argument tells the dialog whether the author filter is on.
        if (filterUid > 0) {
            dialog = new ThreadExtraDialog(this, true, threadId, event.getPid(), forumId, event.getAuthorId(), event.getSolve(), event.getCancelSolve(), event.getEdit(),
                    allowReply, event.getAuthor(), event.getFirst(), event.getRate(), randomKey);
        } else {
            dialog = new ThreadExtraDialog(this, false, threadId, event.getPid(), forumId, event.getAuthorId(), event.getSolve(), event.getCancelSolve(), event.getEdit(),
                    allowReply, event.getAuthor(), event.getFirst(), event.getRate(), randomKey);
        }
        dialog.show();
    }

    //编辑回复 - 编辑成功
    @Subscribe
    public void onReplyAdded(PostUpdatedEvent event) {
        // Matches by thread id instead of the random key, so every open screen for the same thread
        // updates.
        if (event.getTid() != threadId) return;
        // New replies raise the reply counter and the page's reply number.
        if (event.isNewReply()) {
            replyBtn1Text.setText("" + (Integer.valueOf(replyBtn1Text.getText().toString()) + 1));
            mWebview.loadUrl("javascript:addReplyNum();");
        }
        // Pid 0 reloads page 1 in full; any other pid replaces just that post.
        if (event.getPid() == 0) {
            reloadPageAt(1);
        } else {
            reloadSinglePost(event.getPid());
        }
    }

    //答案 - 提交成功
    @Subscribe
    public void onPostAnswer(NewReplyEvent event) {
        if (event.getTid() != threadId) return;
        // The new answer is added to the page as a new post, and for answer threads the button
        // switches to editing that post.
        loadSinglePost(event.getPid(), false);
        if (isAnswerThread) {
            myReplyPid = event.getPid();
            puzzleAnswerText.setText("修改答案");
        }
    }

    //引用回复
    @Subscribe
    public void onNewReply(QuotePostEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Closed threads refuse quoting with a toast and no request.
        if (isThreadClosed) {
            ToastUtils.show("本帖已关闭，不接受新回复");
        } else {
            addSubscription(new PostNewreplyRequest(new Subscriber<PostNewreplyData>() {
                      @Override
                      public void onNext(PostNewreplyData postNewreplyData) {
                          // The quote lookup returns the notice fields and only then opens the
                          // reply box with the quote title.
                          noticeAuthor = postNewreplyData.noticeauthor;
                          noticeTrimStr = postNewreplyData.noticetrimstr;
                          replyTitle = "引用" + event.getAuthor() + "的回帖";
                          quotePid = event.getPid();
                          quoteAuthor = event.getAuthor();
                          isQuoteReply = true;
                          openReplyOrNewbie();
                      }
                      @Override
                      public void onError(Throwable error) {
                          ToastUtils.show(R.string.error_network);
                      }
                      @Override
                      public void onCompleted() { }
                  }, event.getTid(), event.getFid(), event.getPid())
            .getSubscription());
        }
    }

    //BottomSheet 取消引用
    @Subscribe
    public void onCancelQuote(RatioEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Cancelling a quote restores the plain subject title; quotePid and quoteAuthor keep their
        // old values.
        replyTitle = "回复主题: " + subject;
        isQuoteReply = false;
    }

    //NewReplyDialog 快速回复 - 发送回复
    @Subscribe
    public void onSendReply(LabeledAmountEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // The text is run through ContentFormatter before sending.
        String mReplyText = ContentFormatter.getInstance().format(event.getMessage());

        // The device label is built from brand, model and Android version and sent with the reply.
        String mobileType = DeviceUtils.getBrand() + " " + DeviceUtils.getModel() + "(Android " + DeviceUtils.getAndroidVersion() + ")";
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Replies from this screen never carry attachments, so an empty map is sent.
        HashMap<String, String> attachMap = new HashMap<>();
        progressHud.setLabel("发送中", AppUtils.getColor(this, R.color.hud_text_color))
                .show();
        //回复
        addSubscription(isQuoteReply ?
                new PostNewreplyRequest(new Subscriber<PostNewreplyData>() {
                          @Override
                          public void onNext(PostNewreplyData postNewreplyData) {
                              progressHud.dismiss();
                              String msgVal = AppUtils.getPreferences(ViewthreadActivity.this,"returnmessage").getString("msg_val","");
                              String msgStr = AppUtils.getPreferences(ViewthreadActivity.this,"returnmessage").getString("msg_str","");
                              // On success the draft is deleted, the input cleared, the quote
                              // state reset, counters raised and the new post appended.
                              if (msgVal.equals("post_reply_succeed")) {
                                  ToastUtils.show("回复发布成功");
                                  if (draftId != 0L) deleteDraft(draftId);
                                  messageContent.setText("");
                                  replyTitle = "回复主题: " + subject;
                                  isQuoteReply = false;
                                  replyBtn1Text.setText("" + (Integer.valueOf(replyBtn1Text.getText().toString()) + 1));
                                  mWebview.loadUrl("javascript:addReplyNum();");
                                  EventBus.getInstance().post(new BackSignal());
                                  loadSinglePost(postNewreplyData.pid, false);
                              }else if (msgVal.equals("post_reply_mod_succeed")) {
                                  ToastUtils.show("回帖需要审核，通过审核后将显示");
                                  if (draftId != 0L) deleteDraft(draftId);
                                  messageContent.setText("");
                                  replyTitle = "回复主题: " + subject;
                                  isQuoteReply = false;
                                  EventBus.getInstance().post(new BackSignal());
                              } else {
                                  EventBus.getInstance().post(new PauseSignal());
                                  ToastUtils.show(msgStr);
                              }
                          }

                          @Override
                          public void onError(Throwable error) {
                              ToastUtils.show("发送错误，网络连接失败");
                              EventBus.getInstance().post(new PauseSignal());
                              progressHud.dismiss();
                          }

                          @Override
                          public void onCompleted() {

                          }
                      }, forumId, threadId, quotePid, 0, AppUtils.getFormhash(this), mReplyText, timestamp, attachMap, noticeTrimStr, noticeAuthor, mobileType)
                        .getSubscription()
                :
                new PostNewreplyRequest(new Subscriber<PostNewreplyData>() {
                          @Override
                          public void onNext(PostNewreplyData postNewreplyData) {
                              progressHud.dismiss();
                              String msgVal = AppUtils.getPreferences(ViewthreadActivity.this,"returnmessage").getString("msg_val","");
                              String msgStr = AppUtils.getPreferences(ViewthreadActivity.this,"returnmessage").getString("msg_str","");
                              if (msgVal.equals("post_reply_succeed")) {
                                  ToastUtils.show("回复发布成功");
                                  if (draftId != 0L) deleteDraft(draftId);
                                  messageContent.setText("");
                                  replyBtn1Text.setText("" + (Integer.valueOf(replyBtn1Text.getText().toString()) + 1));
                                  mWebview.loadUrl("javascript:addReplyNum();");
                                  EventBus.getInstance().post(new BackSignal());
                                  loadSinglePost(postNewreplyData.pid, false);
                              }else if (msgVal.equals("post_reply_mod_succeed")) {
                                  ToastUtils.show("回帖需要审核，通过审核后将显示");
                                  if (draftId != 0L) deleteDraft(draftId);
                                  messageContent.setText("");
                                  EventBus.getInstance().post(new BackSignal());
                              } else {
                                  EventBus.getInstance().post(new PauseSignal());
                                  ToastUtils.show(msgStr);
                              }
                          }

                          @Override
                          public void onError(Throwable error) {
                              ToastUtils.show("发送错误，网络连接失败");
                              EventBus.getInstance().post(new PauseSignal());
                              progressHud.dismiss();
                          }

                          @Override
                          public void onCompleted() {

                          }
                      }, forumId, threadId, 0, AppUtils.getFormhash(this), mReplyText, timestamp, attachMap, mobileType)
                        .getSubscription());
    }

    //编辑内容-进入全文编辑
    @Subscribe
    public void onOpenSendReply(SelectableTextEvent event) {
        // Hands the current reply state and text to the full editor and clears the quick input.
        if (event.getRandomKey() == randomKey) {
            String mReplyText = event.getText();
            Intent intent = new Intent(this, SendReplyActivity.class);
            intent.putExtra("fromViewthread", true);
            intent.putExtra("randvalue", randomKey);
            intent.putExtra("tid", threadId);
            intent.putExtra("fid", forumId);
            intent.putExtra("isquote", isQuoteReply);
            intent.putExtra("repquote", quotePid);
            intent.putExtra("repquoteauthor", quoteAuthor);
            intent.putExtra("nowmessage", mReplyText);//如果有文字就写进去；
            intent.putExtra("subject", subject);
            intent.putExtra("showPhoto", event.isShowPhoto());
            // An existing draft id is passed so the editor can continue the same draft.
            if (draftId != 0L) intent.putExtra("draft_id", draftId);
            messageContent.setText("");
            startActivity(intent);
        }
    }

    //编辑内容-恢复草稿
    @Subscribe
    public void onDraftRestored(TimedTitleEvent event) {
        // A restored draft fills the input and becomes the saved reference for the back prompt.
        if (event.getRandomKey() != randomKey) return;
        setFormattedMessage(event.getMessage());
        draftText = event.getSavedMessage();
        draftId = event.getDraftId();
    }

    @Subscribe
    public void onRateList(RateListEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // The rate list needs a signed-in user; uid 0 only shows a toast.
        if (AppUtils.getUid(this) == 0) {
            ToastUtils.show("尚未登录，无法查看评分列表");
            return;
        }
        addSubscription(new RateListRequest(new Subscriber<RatelistData>() {
              @Override
              public void onNext(RatelistData response) {
                  // An empty log list gives a toast instead of an empty dialog.
                  if (response.loglist.isEmpty()) {
                      ToastUtils.show("暂无评分");
                    } else {
                      new RatelistDialog(ViewthreadActivity.this, response.loglist).show();
                  }
              }
              @Override
              public void onError(Throwable error) {
                  ToastUtils.show(R.string.error_network);
              }

              @Override
              public void onCompleted() {
              }
        }, event.getTid(), event.getPid()).getSubscription());
    }
 
    @Subscribe
    public void onLikeList(LikeListEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // The sheet is opened through the input view's queue rather than directly inside the bus
        // call.
        messageContent.post(() -> new LikelistSheetDialog(this, threadId, false).show());
   }

    @Subscribe
    public void onFavNotify(DurationEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Uses favTimes from the last load; 0 blocks the request.
        if (favTimes == 0) {
            ToastUtils.show("当前帖子无人收藏，无法发送通知");
        } else {
            addSubscription(new FavNotifyRequest(new Subscriber<FavoriteNotiData>() {
                      @Override
                      public void onNext(FavoriteNotiData response) {
                          // The dialog gets the free count and price from the response together
                          // with the thread's favourite count and subject.
                          new FavNotificationDialog(ViewthreadActivity.this, threadId, favTimes, subject, response.freecount, response.perprice).show();
                      }
                      @Override
                      public void onError(Throwable error) {
                          ToastUtils.show(R.string.error_network);
                      }

                      @Override
                      public void onCompleted() {
                      }
            }, threadId).getSubscription());
        }
    }

    @Subscribe
    public void onToRate(ThreadLockEvent event) {
        if(event.getRandom() != randomKey) return;
        // The dialog gets the event's maximum rate and post id and carries the same key back.
        new ToRateDialog(this, event.getMaxRate(), threadId, event.getPid(), event.getRandom()).show();
    }

    @Subscribe
    public void onReloadPage(CountRatioEvent2 event) {
        if (event.getRandomKey() != randomKey) return;
        // Replaces the given post with a fresh copy.
        loadSinglePost(event.getPid(), true);
    }

    @Subscribe
    public void onRatePuzzle(RateEvent2 event) {
        if (event.getRandom() != randomKey) return;
        // A user who has already rated loads their previous rating into the edit dialog; others
        // get the new rating dialog.
        if (event.isRated()) {
            addSubscription(new RatePuzzleRequest(new Subscriber<RatePuzzleData.E>() {

                      @Override
                      public void onNext(RatePuzzleData.E e) {
                          String msgVal = AppUtils.getPreferences(ViewthreadActivity.this,"returnmessage").getString("msg_val","");
                          String msgStr = AppUtils.getPreferences(ViewthreadActivity.this,"returnmessage").getString("msg_str","");
                          // The edit dialog opens only when the stored result message is "none";
                          // other results are dropped silently.
                          if (msgVal.equals("none")) {
                              new RatePuzzleEditDialog(ViewthreadActivity.this, threadId, event.getPid(), event.getRandom(),  e.myrank, e.merit1, e.merit2).show();
                          }
                      }

                      @Override
                      public void onError(Throwable error) {
                          ToastUtils.show(R.string.error_network);
                      }

                      @Override
                      public void onCompleted() { }
            }, threadId, event.getPid()).getSubscription());
        } else {
            new RatePuzzleDialog(this, threadId, event.getPid(), event.getRandom()).show();
        }
    }

    @Subscribe
    public void onReport(ItemVisibilityEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Ten reasons; the last one, index 9, asks for free text instead.
        final String[] reasons = {"违法违禁/色情低俗/血腥暴力", "涉嫌侵权", "重复内容", "错误版块分类", "引战争议帖",
                                  "低质无意义水帖", "辱骂、人身攻击", "垃圾广告信息", "非自愿收费", "其他违规"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog =
                builder.setTitle("选择举报理由")
                        .setItems(reasons, (dialog1, which) -> {
                            // Index 9 opens the free-text dialog; any other choice sends its label
                            // as the reason.
                            if (which == 9) {
                                showReportDialog(event.getIndex(), event.isVisible());
                            } else {
                                reportThread(event.getIndex(), event.isVisible(), reasons[which]);
                            }
                        })
                        .create();
        dialog.show();
    }

    /**
     * Sends whatever is typed when confirmed, including an empty reason; cancelling sends nothing.
     */
    private void showReportDialog(int pid, boolean isThread) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_reportother, null);
        AppCompatEditText reasonEdit = (AppCompatEditText) dialogView.findViewById(R.id.reason);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("填写举报理由")
                .setView(dialogView);
        builder.setPositiveButton("确定", (dialog, which) -> {
            reportThread(pid, isThread, reasonEdit.getText().toString());
        });
        builder.setNegativeButton("取消",(dialog, which) -> {

        });
        builder.show();
    }

    /**
     * isThread picks the report type "thread" or "post"; the server's message is shown either way.
     */
    private void reportThread(int pid, boolean isThread, String reason) {
            BaseApiModel req;
            req = new MessageSendRequest(new Subscriber<MessageData>() {
                      @Override
                      public void onNext(MessageData messageData) {
                          ToastUtils.show(messageData.messagestr);
                      }
                      @Override
                      public void onError(Throwable error) {
                          LogUtils.e(error.toString()); //输出错误信息
                          ToastUtils.show(R.string.error_network);
                      }

                      @Override
                      public void onCompleted() {}
            }, threadId, pid, reason, AppUtils.getFormhash(this), isThread ? "thread" : "post");
        addSubscription(req.getSubscription());
    }

    @Subscribe
    public void onImageLoad(CategoryEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // All three cases touch Glide or the WebView, so they run on the main handler.
        mainHandler.post(() -> {
            try {
                // Type 0 starts a Glide load whose listener reports back with type 1 or 2 events;
                // type 1 passes the local file path to the page and type 2 reports failure.
                if (event.getType() == 0) {
                    Glide.with(this)
                            .load(event.getUrl())
                            .into(new ImageLoadListener(randomKey, event.getUrl(), false));
                } else if (event.getType() == 1) {
                    // Gson turns each string into a quoted, escaped literal, so quotes in a URL
                    // cannot break the script call.
                    mWebview.loadUrl("javascript:onImageLoadSuccess(" + new Gson().toJson(event.getUrl()) + ", " + new Gson().toJson(event.getLocalPath()) + ")");
                } else if (event.getType() == 2) {
                    mWebview.loadUrl("javascript:onImageLoadFailed(" + new Gson().toJson(event.getUrl()) + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Subscribe
    public void onPuzzleStart(OnlyPostEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Shows only this author's posts from page 1; a non-zero filter also turns the puzzle
        // layout off on the next load.
        filterUid = event.getAuthorId();
        currentPage = 1;
        mRefreshLayout.post(() -> {
            progressHud.setLabel("加载中...", AppUtils.getColor(this, R.color.hud_text_color)).show();
            loadThread(true, 0);
        });
    }

    @Subscribe
    public void onPuzzleReset(AllPostsEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Clears the author filter and reloads page 1 in full.
        filterUid = 0;
        currentPage = 1;
        mRefreshLayout.post(() -> {
            progressHud.setLabel("加载中...", AppUtils.getColor(this, R.color.hud_text_color)).show();
            loadThread(true, 0);
        });
    }

    @Subscribe
    public void onCompetitionUpdate(CompetitionUpdateEvent event) {
        // Not filtered by key: every open competition screen reloads its current page.
        if (!isCompetition) return;
        new Handler().postDelayed(() -> {
            forceReload = true;
            loadThread(false, 0);
        }, 100);
    }

    @Subscribe
    public void onPoll(PollEvent event) {
        if (event.getRandomKey() != randomKey) return;
        addSubscription(new PollRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData response) {
                String msgval = response.messageval;
                String msgstr = response.messagestr;
                // A successful vote replaces the poll post with fresh data.
                if (msgval.equals("thread_poll_succeed")) {
                    reloadSinglePost(event.getPid());
                    ToastUtils.show("投票成功");
                } else {
                    ToastUtils.show(msgstr);
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() { }
        }, forumId, threadId, event.getOptions(), AppUtils.getFormhash(this)).getSubscription());
    }

    @Subscribe
    public void onPayThread(ViewportEvent event) {
        if (event.getRandomKey() != randomKey) return;
        addSubscription(new BuyThreadModel(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData response) {
                String msgval = response.messageval;
                String msgstr = response.messagestr;
                // Payment success refreshes the post; the two insufficient-credit codes open
                // NocreditDialog and every other code only shows its message.
                if (msgval.equals("thread_pay_succeed")) {
                    reloadSinglePost(event.getPid());
                    ToastUtils.show(msgstr);
                } else if (!msgval.equals("credits_balance_insufficient")
                        && !msgval.equals("credits_balance_insufficient_and_charge")) {
                    ToastUtils.show(msgstr);
                } else {
                    new NocreditDialog(ViewthreadActivity.this, msgstr).show();
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() { }
        }, event.getTid(), AppUtils.getFormhash(this)).getSubscription());
    }

    @Subscribe
    public void onBuyList(BuyListEvent event) {
        if (event.getRandomKey() != randomKey) return;
        addSubscription(new BuyThreadModel(new Subscriber<BuyThreadViewData>() {
            @Override
            public void onNext(BuyThreadViewData response) {
                // An empty buyer list gives a toast instead of a dialog.
                if (response.data.isEmpty()) {
                    ToastUtils.show("暂无人购买");
                } else {
                    new BuythreadlistDialog(ViewthreadActivity.this, response.data).show();
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() { }
        }, event.getTid()).getSubscription());
    }

    @Subscribe
    public void onBuyAttach(BuyAttachEvent event) {
        if (event.getRandomKey() != randomKey) return;
        addSubscription(new BuyThreadModel(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData response) {
                String msgval = response.messageval;
                String msgstr = response.messagestr;
                // Attachment purchase follows the same three-way split as thread payment.
                if (msgval.equals("attachment_buy")) {
                    reloadSinglePost(event.getPid());
                    ToastUtils.show("附件购买成功");
                } else if (!msgval.equals("credits_balance_insufficient")
                        && !msgval.equals("credits_balance_insufficient_and_charge")) {
                    ToastUtils.show(msgstr);
                } else {
                    new NocreditDialog(ViewthreadActivity.this, msgstr).show();
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() { }
        }, event.getTid(), event.getAid(), AppUtils.getFormhash(this)).getSubscription());
    }

    @Subscribe
    public void onDownloadAttach(SelectionEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // With storage permission the request goes straight out; without it downloadAttach asks
        // first and sends the same request only if granted.
        if (com.hjq.permissions.XXPermissions.isGranted(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            addSubscription(new DownloadAttachApi(new Subscriber<DownloadAttachData>() {
                @Override
                public void onNext(DownloadAttachData response) {
                    String msgval = AppUtils.getPreferences(ViewthreadActivity.this, "returnmessage").getString("msg_val", "");
                    String msgstr = AppUtils.getPreferences(ViewthreadActivity.this, "returnmessage").getString("msg_str", "");
                    // Only "attachment_can_download" starts the download; any other stored message
                    // is shown.
                    if (msgval.equals("attachment_can_download")) {
                        startDownload(response.attachment_path, response.attachment_name);
                    } else {
                        ToastUtils.show(msgstr);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onCompleted() { }
            }, event.getAid()).getSubscription());
        } else {
            downloadAttach(event.getAid());
        }
    }

    @Subscribe
    public void onNoreplyVote(NoreplyVoteEvent event) {
        if (event.getRandomKey() != randomKey) return;
        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData response) {
                String msgval = response.messageval;
                String msgstr = response.messagestr;
                // Both the success and the error code flip the agree button on the page; every
                // other code is shown as a toast.
                if (!msgval.equals("noreply_voted_succeed") && !msgval.equals("noreply_voted_error")) {
                    ToastUtils.show(msgstr);
                } else {
                    mWebview.loadUrl("javascript:changeAgreeBtn('" + event.getPid() + "')");
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() { }
        }, event.getTid(), event.getPid(), AppUtils.getFormhash(this)).getSubscription());
    }

    @Subscribe
    public void onAnswerSelect(PagedProgressEvent event) {
        if(event.getRandomKey() != randomKey) return;
        // The plain confirmation is used when getMax() is below 2, when getPage() equals the
        // signed-in uid, or once solvedLzNum reaches 2; otherwise SelectAnswerDialog asks first.
        if (event.getMax() < 2 || event.getPage() == AppUtils.getUid(this)) {
            confirmSelectAnswer(event.getAuthor(), event.getMaxPage(), event.getPosition());
        } else if (solvedLzNum >= 2) {
            confirmSelectAnswer(event.getAuthor(), event.getMaxPage(), event.getPosition());
        } else {
            new SelectAnswerDialog(this, randomKey, event.getMaxPage(), event.getPosition()).show();
        }
    }

    @Subscribe
    public void onAnswerConfirm(SelectAnswerEvent event) {
        if(event.getRandomKey() != randomKey) return;
        // Confirming sends the selection and refreshes the post on either success code; the
        // message is shown in every case.
        if (event.isConfirm()) {
            addSubscription(new SolveLzModel(new Subscriber<MessageData>() {
                @Override
                public void onNext(MessageData response) {
                    String msgval = response.messageval;
                    String msgstr = response.messagestr;
                    if (msgval.equals("confirm_succeed") || msgval.equals("select_succeed_lz")) {
                        reloadSinglePost(event.getPid());
                    }
                    ToastUtils.show(msgstr);
                }

                @Override
                public void onError(Throwable error) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onCompleted() {
                }
            }, threadId, event.getPid()).getSubscription());
        } else {
            // Not confirming still counts toward the limit of 2 and refreshes the post.
            solvedLzNum++;
            reloadSinglePost(event.getPid());
        }
    }
    /**
     * Confirmation before sending the selection; the observer receives the authorId argument.
     */
    private void confirmSelectAnswer(String authorName, int pid, int authorId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选定答案");
        builder.setMessage("确定选择" + authorName +"的回帖为本题答案吗？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            addSubscription(new SolveLzModel(new SelectAnswerObserver(this, authorId), threadId, pid).getSubscription());
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Subscribe
    public void onCancelSelectAnswer(ProgressEvent event) {
        if (event.getRandomKey() != randomKey) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("取消选定");
        builder.setMessage("确定取消选定" + event.getAuthor() + "的答案吗？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            // The cancel request and its observer get the whole event.
            addSubscription(new SolveLzModel(event.getTid(), event.getPid(), new CancelAnswerObserver(this, event)).getSubscription());
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Subscribe
    public void onDeleteThread(DeletePostEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // The first post cannot be deleted once the thread has replies; other posts go to a
        // confirmation.
        if (event.getFirst() == 1 && replyCount > 0) {
            ToastUtils.show("对不起，不能删除已经有回复的主题。");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("删除帖子");
            builder.setMessage("确定删除帖子吗？（删除后无法恢复）");
            builder.setPositiveButton("确定", (dialog, which) -> {
                // The observer reacts to the result, and the request is only sent after
                // confirmation.
                addSubscription(new DeletePostRequest(new DeletePostObserver(this), true, event.getTid(), event.getPid(), AppUtils.getFormhash(this)).getSubscription());
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Subscribe
    public void onEditPost(EditPostEvent event) {
       if (event.getRandomKey() != randomKey) return;
            // Edit type 2 opens the thread editor; every other type opens the reply editor with
            // the same extras.
            if (event.getEditType() == 2) {
                Intent intent = new Intent(this, EditThreadActivity.class);
                intent.putExtra("fid", event.getFid());
                intent.putExtra("tid", event.getTid());
                intent.putExtra("pid", event.getPid());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, EditReplyActivity.class);
                intent.putExtra("fid", event.getFid());
                intent.putExtra("tid", event.getTid());
                intent.putExtra("pid", event.getPid());
                startActivity(intent);
            }
    }

    @Subscribe
    public void onNotice(VelocityEvent event) {
        if(event.getRandomKey() != randomKey) return;
        // Notices need a signed-in user; uid 0 opens login.
        if (AppUtils.getUid(this) == 0) {
            new LoginFragment().show(getSupportFragmentManager(), "login");
        } else {
            Intent intent = new Intent(this, NoticeActivity.class);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onLoadingOrder(CountScaleEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Count 1 means reverse order, as the label shows; the order is stored and page 1 reloads
        // in full.
        progressHud.setLabel(event.getCount() == 1 ? "倒序加载中" : "正序加载中", AppUtils.getColor(this, R.color.hud_text_color)).show();
        sortOrder = event.getCount();
        reloadPageAt(1);
    }

    @Subscribe
    public void onFloorJump(FloorJumpEvent2 event) {
        if (event.getRandomKey() != randomKey) return;
        // The jump dialog gets the page range and current page and answers with a page change
        // event.
        new FloorJumpDialog(this, maxPage, currentPage, randomKey).show();
    }

    @Subscribe
    public void onOpenInBrowser(DeltaEvent event) {
        if (event.getRandomKey() != randomKey) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the link built in onCreate, which still names the starting page.
        intent.setData(Uri.parse(threadUrl));
        startActivity(intent);
    }

    @Subscribe
    public void onFontSize(PercentEvent event) {
        if (event.getRandomKey() != randomKey) return;
        new SetFontSizeDialog(this, randomKey).show();
    }

    @Subscribe
    public void onFontSizeChanged(TextValueEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // The page gets the new size right away and the choice is stored in the default
        // preferences as setting_fontsize.
        mWebview.loadUrl("javascript:changeFontSize('" + event.getFontSize() + "')");
        AppUtils.getDefaultPreferences(this).edit()
                .putString("setting_fontsize", event.getFontSize())
                .apply();
    }

    @Subscribe
    public void onPageRefreshed(AmountEvent event) {
        if (event.getRandomKey() != randomKey) return;
        progressHud.dismiss();
        // Runs after the page reports itself rendered: hints, bottom bar and page buttons are set
        // for the current state, paging unlocks and both refresh directions are enabled.
        mRefreshLayout.post(() -> {
            updateRefreshHints();
            pageReady = true;
            updateBottomViews(isPuzzleThread || isAnswerThread);
            updatePageButtons(isPuzzleThread || isAnswerThread, maxPage);
            finishRefresh(true, true);
        });
    }

    @Subscribe
    public void onPageJump(PageChangeEvent event) {
        if (event.getRandom() != randomKey) return;
        // Any page number is accepted as given; the server's page in the response then decides
        // what is shown.
        pendingPage = currentPage;
        currentPage = event.getPage();
        progressHud.setLabel("第" + currentPage + "页加载中", AppUtils.getColor(this, R.color.hud_text_color)).show();
        loadThread(true, 0);
    }

    /**
     * isPuzzle selects the puzzle bar first, then the competition bar, else the plain reply bar;
     * exactly one of the three stays visible.
     */
    private void updateBottomViews(boolean isPuzzle) {
        if (isPuzzle) {
            fastReplyContent.setVisibility(View.GONE);
            competitionContent.setVisibility(View.GONE);
            puzzleContent.setVisibility(View.VISIBLE);
        } else if (isCompetition) {
            fastReplyContent.setVisibility(View.GONE);
            competitionContent.setVisibility(View.VISIBLE);
            puzzleContent.setVisibility(View.GONE);
        } else {
            fastReplyContent.setVisibility(View.VISIBLE);
            competitionContent.setVisibility(View.GONE);
            puzzleContent.setVisibility(View.GONE);
        }
        // The note button follows showPuzzleNote, which also counts puzzles that are already over.
        if (showPuzzleNote) {
            puzzleNoteBtn.setVisibility(View.VISIBLE);
        } else {
            puzzleNoteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * With one page both buttons hide; otherwise next shows even on the last page, where it
     * reloads, and previous hides on page 1.
     */
    private void updatePageButtons(boolean isPuzzle, int maxPage) {
        FloatingActionButton next_b = isPuzzle ? nextPageButton2 : nextPageButton;
        FloatingActionButton prev_b = isPuzzle ? prevPageButton2 : prevPageButton;
        if(maxPage > 1){
            next_b.setVisibility(View.VISIBLE);
            if (currentPage == 1) {
                prev_b.setVisibility(View.GONE);
            }else{
                prev_b.setVisibility(View.VISIBLE);
            }
        } else{
            next_b.setVisibility(View.GONE);
            prev_b.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the stub on the first error and reuses the view afterwards; the text comes from a
     * string resource.
     */
    private void showErrorStubRes(int errorText, int errorImg, boolean showReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(errorText);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(errorImg);
        if (showReload) showErrorReload();
        else hideErrorReload();
    }

    /**
     * Same as showErrorStubRes but takes a server message string.
     */
    private void showErrorStubText(String errorText, int errorImg, boolean showReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub.inflate();
        }
        ((TextView)errorView.findViewById(R.id.error_text)).setText(errorText);
        ((ImageView)errorView.findViewById(R.id.error_img)).setImageResource(errorImg);
        if (showReload) showErrorReload();
        else hideErrorReload();
    }

    /**
     * Nothing to hide before the first error.
     */
    private void hideErrorView() { if (errorView != null) errorView.setVisibility(View.GONE);}

    /**
     * Needs errorView to exist, so it is only called after one of the show methods inflated it.
     */
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void showErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // The reload button sets a forced reload of the current page after 100 ms; a success hides
        // the error view.
        errorView.findViewById(R.id.error_reload).setOnClickListener((v) -> {
            new Handler().postDelayed(() -> {
                forceReload = true;
                loadThread(false, 0);
            }, 100);
        });
    }

    //NewbieTips确认
    @Subscribe
    public void onNewbieDismiss(ToggleEvent2 event) {
        // Only a pass event closes the dialog, and only if one was opened.
        if (event.isPassed() && newbieQuestionDialog != null) {
            newbieQuestionDialog.dismiss();
        }
    }

    private void openReplyOrNewbie() {
        // The newbie question is shown only outside forum 7 when its state is 0, credits are below
        // 50 and the group id is 9 or 10; everyone else gets the reply dialog.
        if (forumId != 7 && AppUtils.getNewbieQuestionState(this) == 0 && AppUtils.getCredits(this) < 50
                && (AppUtils.getGroupId(this) == 10 || AppUtils.getGroupId(this) == 9)) {
            newbieQuestionDialog = new NewbieqesDialog(this);
            newbieQuestionDialog.show();
        } else {
            showNewReplyDialog();
        }
    }

    //Viewthread分享
    @Subscribe
    public void onShareRequest(TypedAmountEvent event) {
        if (event.getRandomKey() != randomKey) {
            return;
        }
        // Every web card carries the thread link, subject and bundled thumbnail; each target adds
        // its own description.
        UMImage thumb = new UMImage(this, R.drawable.weixin108);
        final UMWeb web = new UMWeb(threadUrl);
        web.setTitle(subject);
        web.setThumb(thumb);
        switch(event.getType()) {
            case "qq":
                // QQ and QZone shares need storage permission; when it is missing shareWeb
                // requests it and shares only if granted.
                if (com.hjq.permissions.XXPermissions.isGranted(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    web.setDescription("作者：" + threadAuthor);
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                } else {
                    shareWeb(web, 1);
                }
                break;
            case "qzone":
                if (com.hjq.permissions.XXPermissions.isGranted(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    web.setDescription("作者：" + threadAuthor + "| 分享自 @晨光书社");
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                } else {
                    shareWeb(web, 0);
                }
                break;
            case "weibo":
                // The text target gets one line with subject, author and link instead of a web
                // card.
                String msg = subject + " - 作者：" + threadAuthor + " " + threadUrl + " (分享自 @晨光书社 )";
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withText(msg).setCallback(shareListener).share();
                break;
            case "wechat":
                web.setDescription("作者：" + threadAuthor + " | 推理是一种态度");
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription("作者：" + threadAuthor);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            // Copies the thread link to the clipboard as plain text.
            case "copy":
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", threadUrl);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.show("主题链接复制成功");
                break;
            case "more":
                // Hands subject, author and link to the system chooser as plain text.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n作者：" + threadAuthor + "\n" + threadUrl);
                startActivity(Intent.createChooser(textIntent, "分享到..."));
                break;
            case "engram":
                // Opens EngramSendActivity with the subject and link.
                Intent intent = new Intent(this, EngramSendActivity.class);
                intent.putExtra("subject", subject);
                intent.putExtra("link", threadUrl);
                startActivity(intent);
                break;
        }
    }
    /**
     * shareTarget 1 shares to QQ and any other value to QZone, with the same descriptions as the
     * direct branches.
     */
    private void shareWeb(UMWeb web, int shareTarget) {
        com.hjq.permissions.XXPermissions.with(this)
                .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (shareTarget == 1) {
                            web.setDescription("作者：" + threadAuthor);
                            new ShareAction(ViewthreadActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                        } else {
                            web.setDescription("作者：" + threadAuthor + "| 分享自 @晨光书社");
                            new ShareAction(ViewthreadActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denial only explains which share needed the permission.
                        if (shareTarget == 1) {
                            ToastUtils.show("进行QQ分享需要开启存储权限");
                        } else {
                            ToastUtils.show("进行QQ空间分享需要开启存储权限");
                        }
                    }
                });
    }
    //关注用户
    @Subscribe
    public void onFollowRequest(FollowEvent event) {
        if (event.getRandomKey() != randomKey) return;
        // Unfollowing asks first; following is sent without confirmation.
        if (event.isFollowed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定取消关注" + event.getUsername() + "？");
            builder.setPositiveButton("是", (dialog, which) -> {
                unfollowUser(event.getUid());
                dialog.dismiss();
            });
            builder.setNegativeButton("否", (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            followUser(event.getUid());
        }
    }
    private void followUser(int uid) {
        addSubscription(new FollowRequest(new Subscriber<FollowMessageData>() {
            @Override
            public void onNext(FollowMessageData response) {
                // The follow request's result is read from the stored message, while the unfollow
                // request reads it from its response.
                String msgval = AppUtils.getPreferences(ViewthreadActivity.this,"returnmessage").getString("msg_val","");
                String msgstr = AppUtils.getPreferences(ViewthreadActivity.this,"returnmessage").getString("msg_str","");
                if (msgval.equals("follow_add_succeed")) {
                    mWebview.loadUrl("javascript:updateFollowbtn(true)");
                }else {
                    ToastUtils.show(msgstr);
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() { }
        }, uid, AppUtils.getFormhash(this)).getSubscription());
    }
    private void unfollowUser(int uid) {
        addSubscription(new FollowRequest(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData response) {
                String msgval = response.messageval;
                String msgstr = response.messagestr;
                if (msgval.equals("follow_cancel_succeed")) {
                    mWebview.loadUrl("javascript:updateFollowbtn(false)");
                }else {
                    ToastUtils.show(msgstr);
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onCompleted() { }
        }, uid).getSubscription());
    }


    //viewThreadData动态加载相关
    @Subscribe
    public void updateMyinfo(ReaderStyleEvent event)  {
        // Pushes the user's rating, points, star bar percentages and chart values into the page
        // with four script calls.
        if (event.getRandomKey() != randomKey) return;
        mRefreshLayout.post(() -> {
            mWebview.loadUrl("javascript:updateMyinfo('" + event.getRating() + "', " + (event.getPid()) + ")");
            mWebview.loadUrl("javascript:updatePoint(" + event.getPoint() + ", " + event.isEdited() + ")");

            mWebview.loadUrl("javascript:updateStarBar('" + event.getRank1Percent() + "', '" + event.getRank2Percent() + "', '" + event.getRank3Percent() + "', '" + event.getRank4Percent() + "', '" + event.getRank5Percent() + "')");
            mWebview.loadUrl("javascript:updateChart(" + event.getLogic() + ", " + event.getTrick() + "," + event.getImagination() + "," + event.getPlot() + "," + event.getStory() + "," + event.getAbility() + ")");
        });
    }

    //更新已有草稿
    private void saveDraftRecord(Draftpost draft, boolean isStop) {
        // Overwrites the stored message with the current input and updates the record.
        Long now = new Date().getTime();
        String mDraftText = messageContent.getText().toString();
        draft.setPid(now);
        draft.setMessage(mDraftText);
        draftDao.update(draft).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * The local id is cleared right away while the delete runs asynchronously.
     */
    private void deleteDraft(long id) {
        draftDao.deleteByKey(Long.valueOf(id)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
        draftId = 0L;
    }

    private void saveNewDraft(String mDraftSubject, String mDraftText) {
        Long now = new Date().getTime();
        // A null key lets greenDAO assign one; type 2 is the type loadDraftForThread queries for.
        Draftpost draft = new Draftpost(null, 2, threadId, forumId, mDraftSubject, mDraftText, now, now);
        // draftId is set only when the insert completes, so it reads 0 until then.
        draftDao.insert(draft).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(saved -> {
            draftId = saved.getId();
        });
    }

    //保存草稿
    private void saveDraft() {
        // Drafts are titled with the subject inside corner brackets.
        String mMessage = messageContent.getText().toString();
        String mSubject = "「" + subject + "」下的回帖";
        // An empty input is never stored.
        if (mMessage.length() == 0) return;
        draftText = mMessage;
        if (draftId == 0L) {
            saveNewDraft(mSubject, mMessage);
        } else {
            // An existing draft is looked up by id and updated in place instead of inserted again.
            restoreDraft();
        }
    }

    private void saveViewHistory() {
        Long now = new Date().getTime();
        // A new history row for this thread with the current time, subject, page and forum.
        ViewHistory history = new ViewHistory(null, threadId, subject, now, 0, currentPage, forumId, 0);
        viewHistoryDao.insert(history).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }
    /**
     * Refreshes the time, subject and page of the existing row.
     */
    private void updateHistoryRecord(ViewHistory history) {
        history.setDateline(new Date().getTime());
        history.setSubject(subject);
        history.setPage(currentPage);
        viewHistoryDao.update(history).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    @Override
    public String getDraft() {
        return messageContent.getText().toString();
    }

    /**
     * Shows the bottom bar again and fills the input with emoji spans.
     */
    @Override
    public void setDraft(String text) {
        animateReplyBar(true);
        setFormattedMessage(text);
    }

    /**
     * Asks the page script to scroll to the #thread element over 500 ms.
     */
    @Override
    public void scrollToTop() {
        mWebview.loadUrl("javascript:scrollPosition('#thread', 500)");
    }

    /**
     * Expects the row for draftId to exist; its first result is updated with the current input.
     */
    private void restoreDraft() {
        draftQuery = daoSession.getDraftpostDao().queryBuilder().where(DraftpostDao.Properties.Id.eq(draftId)).rx();
        draftQuery.list().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(drafts -> {
            saveDraftRecord(drafts.get(0), false);
        });
    }


    /**
     * Picks the newest type 2 draft for this forum and thread, if any, and restores it into the
     * input.
     */
    private void loadDraftForThread(int fid, int tid) {
        draftQuery =
                daoSession.getDraftpostDao().queryBuilder()
                        .where(DraftpostDao.Properties.Fid.eq(fid),
                                DraftpostDao.Properties.Tid.eq(tid), DraftpostDao.Properties.Type.eq(2))
                        .orderDesc(DraftpostDao.Properties.LastDateline)
                        .limit(1)
                        .rx();
        draftQuery.list().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(drafts -> {
            if (drafts.size() > 0) {
                setFormattedMessage(drafts.get(0).getMessage());
                draftText = drafts.get(0).getMessage();
                draftId = drafts.get(0).getId();
            }
        });
    }

    /**
     * Only when history is enabled: inserts a row the first time a thread is seen and updates the
     * first match after that.
     */
    private void restoreHistoryPage() {
        if (!AppUtils.isHistoryEnabled(this))
            return;

        viewHistoryQuery.list().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(historys -> {
            if (historys == null || historys.size() == 0) {
                saveViewHistory();
            } else {
                updateHistoryRecord(historys.get(0));
            }
        });
    }

    /**
     * Builds emoji spans from the text before putting it in the input.
     */
    private void setFormattedMessage(String text) {
        EmojiSpannableBuilder emotion = new EmojiSpannableBuilder(this, text);
        SpannableStringBuilder SmileText = emotion.build();
        messageContent.setText(SmileText);
    }

    /**
     * Requests storage permission first and sends the download request only if it is granted.
     */
    private void downloadAttach(String aid) {
        com.hjq.permissions.XXPermissions.with(this)
                .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .request(new OnPermissionCallback(){
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Subscription subscription = new DownloadAttachApi(new Subscriber<DownloadAttachData>() {
                            @Override
                            public void onNext(DownloadAttachData response) {
                                String msgval = AppUtils.getPreferences(ViewthreadActivity.this, "returnmessage").getString("msg_val", "");
                                String msgstr = AppUtils.getPreferences(ViewthreadActivity.this, "returnmessage").getString("msg_str", "");
                                if (msgval.equals("attachment_can_download")) {
                                    startDownload(response.attachment_path, response.attachment_name);
                                } else {
                                    ToastUtils.show(msgstr);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                ToastUtils.show(R.string.error_network);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        }, aid).getSubscription();
                        addSubscription(subscription);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial and a one-time denial get different messages.
                        if (never) {
                            ToastUtils.show("存储权限被禁止，无法下载文件");
                        } else {
                            ToastUtils.show("下载文件失败，未开启存储权限");
                        }
                    }
                });
    }
    /**
     * The receiver is registered before enqueueing so the completion broadcast cannot be missed.
     */
    private void startDownload(String path, String fileName) {
        ViewthreadActivity.this.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // get download service and enqueue file
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(path));
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        // Only mobile and Wi-Fi, no roaming; the file goes to the public Downloads folder under a
        // name cleaned by attachmentFileName.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS , attachmentFileName(fileName, path));

        downloadId = downloadManager.enqueue(request);
        progressHud.setLabel("正在下载附件", AppUtils.getColor(this, R.color.hud_text_color)).show();
    }

    /**
     * Keeps only the part after the last '/': "a/b/report.pdf" gives "report.pdf". A null, empty,
     * "." or ".." result falls back to a name guessed from the download path, stripped the same
     * way.
     */
    private static String attachmentFileName(String fileName, String path) {
        String name = fileName == null ? "" : fileName.substring(fileName.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = URLUtil.guessFileName(path, null, null);
            name = name.substring(name.lastIndexOf('/') + 1);
        }
        return name;
    }
}
