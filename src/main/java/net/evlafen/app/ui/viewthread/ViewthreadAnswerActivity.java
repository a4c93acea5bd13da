/*
 * Shows one puzzle-answer thread inside a WebView that runs the local page answer.html and gets
 * its data from Java through a JsBridge exposed as "android". The flow runs like this: onCreate
 * loads the asset page, onPageFinished calls jumpToPage, and requestData fetches the page and
 * stores the JSON in the bridge. requestData then calls one JS entry point, and an AmountEvent
 * carrying this sessionId leads to onPageReady, which sets pageLoaded and enables pull gestures.
 * Paging buttons, long presses, pull-to-refresh, the floor sheet and the sort event all change
 * currentPage or orderType and go back through requestData. Bus handlers drop events whose key
 * differs from the random sessionId, so several open instances don't react to each other's
 * dialogs. The bottom button labels double as state: the click handlers dispatch on their text.
 */
package net.evlafen.app.ui.viewthread;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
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
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import jsbridge.JsBridge;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import net.evlafen.app.R;
import net.evlafen.app.api.model.BuyThreadModel;
import net.evlafen.app.api.model.DeletePostRequest;
import net.evlafen.app.api.model.DownloadAttachApi;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.RatePuzzleRequest;
import net.evlafen.app.api.model.ViewthreadPuzzleModel;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.DownloadAttachData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.RatePuzzleData;
import net.evlafen.app.data.ViewthreadAnswerData;
import net.evlafen.app.databinding.ActivityViewthreadAnswerBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.AnswerSelectEvent;
import net.evlafen.app.event.BadgeCountEvent;
import net.evlafen.app.event.CountScaleEvent;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.event.NewReplyEvent;
import net.evlafen.app.event.PageChangeEvent;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.PostUpdatedEvent;
import net.evlafen.app.event.RangeWeightEvent;
import net.evlafen.app.event.RateEvent2;
import net.evlafen.app.event.SelectionEvent;
import net.evlafen.app.event.SpanEvent;
import net.evlafen.app.event.StateEvent;
import net.evlafen.app.event.TextValueEvent;
import net.evlafen.app.event.TypedNameEvent;
import net.evlafen.app.event.VelocityEvent;
import net.evlafen.app.event.ViewportEvent;
import net.evlafen.app.event.WindowEvent;
import net.evlafen.app.ui.NoticeActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.action.EditReplyActivity;
import net.evlafen.app.ui.action.SendReplyActivity;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ImageLoadListener;
import net.evlafen.app.widget.RefreshViewBottom;
import net.evlafen.app.widget.RefreshViewHeader;
import net.evlafen.app.widget.bottomsheetdialog.FloorJumpSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.SetFontSizeSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.ThreadAnswerMoreDialog;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.dao.ViewHistoryDao;
import net.evlafen.app.widget.dialog.NocreditDialog;
import net.evlafen.app.widget.dialog.RatePuzzleEditDialog;
import net.evlafen.app.widget.dialog.RatePuzzleDialog;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.dialogfragment.pokemonxy.PokemonxyMetpmDialog;
import net.evlafen.app.widget.dialogfragment.puzzle.AnswerViewDialog;
import net.evlafen.app.widget.dialogfragment.puzzle.PuzzleAnswerDialog;
import net.evlafen.app.widget.dialogfragment.puzzle.PuzzleNoteFragment;
import net.evlafen.app.widget.permission.PermissionDeniedInterceptor;
import net.evlafen.app.widget.permission.PermissionDeniedListener;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.ScreenUtils;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;


import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import webconfig.WebViewConfigurator;

public class ViewthreadAnswerActivity extends ToolbarActivity {
    /**
     * One interpolator shared by the loading-overlay fade and the page box slide, so both
     * animations ease out the same way.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    private ActivityViewthreadAnswerBinding binding;
    private RefreshViewHeader refreshHeader;
    private RefreshViewBottom refreshBottom;
    private PuzzleAnswerDialog puzzleAnswerDialog;
    private PokemonxyMetpmDialog pokemonDialog;
    private PuzzleNoteFragment puzzleNoteFragment;
    private AnswerViewDialog answerViewDialog;
    private LoginFragment loginFragment;
    private JsBridge jsBridge;
    private KProgressHUD progressHud;
    private DownloadManager downloadManager;
    private View errorView;
    private DaoSession daoSession;
    private RxQuery<ViewHistory> historyQuery;
    private RxDao<ViewHistory, Long> historyDao;
    private Menu menu;
    private Badge badgeView;
    /**
     * Built while the activity is constructed, so it posts to the main looper; avatar events are
     * re-queued here before they touch Glide or the WebView.
     */
    private Handler jsHandler = new Handler();
    /**
     * Pids of the posts on the current page, rebuilt from each full response; onReplyPostedEvent
     * uses it to tell a new reply from an edit of one already shown.
     */
    private List<Integer> postIds = new ArrayList<>();
    /**
     * False until onPageReady runs. Until then the paging, floor and bottom-button clicks, the
     * more menu and scrollToTop do nothing, and requestData calls initData instead of a paging JS
     * function.
     */
    private boolean pageLoaded = false;
    private boolean allowReply;
    private boolean threadClosed;
    /**
     * One-shot flag: the next same-page load calls reloadPage with a second argument of true and
     * then clears it. It is set by a header refresh on page 1, by retry, by a successful purchase
     * and by jumpToPage once the page has loaded.
     */
    private boolean forceReload;
    /**
     * Set when a response carries pmmet data and consumed by onPageReady, so the close countdown
     * starts only after the page is shown.
     */
    private boolean showCountdown;
    /**
     * Random value from Math.random() that tags this instance. It is handed to the bridge and to
     * every dialog, and incoming events must match it exactly.
     */
    private double sessionId;
    private int tid;
    private int fid;
    private int puzzleTid;
    private int scoreTid;
    private int answerPid;
    private int myReplyPid;
    private int replyCount;
    private int typeId;
    private int postsPerPage;
    /**
     * currentPage is the page being requested and loadedPage the one the WebView last showed;
     * requestData compares them to decide between setNextPage, setPrevPage and a reload.
     */
    private int maxPage = 1;
    private int currentPage = 1;
    private int loadedPage = 1;
    /**
     * Pid from the launching intent. The first successful load scrolls to it and then resets it to
     * 0, so later loads don't jump back.
     */
    private int pidToScroll;
    private int badgeCount;
    private String threadTitle;
    private String puzzleSubject;
    private String buyPrice;
    private String threadUrl;
    /**
     * Id returned by enqueue for the most recent download. A second download replaces it, and only
     * that one is then tracked.
     */
    private long downloadId;
    private int maxScore;

    /**
     * Sort order passed to ViewthreadPuzzleModel; it is 0 until a CountScaleEvent sets it.
     */
    private int orderType ;
    private String pendingTitle;

    /**
     * Seconds shown on the close button of the pmmet layout.
     */
    private int closeCountdown = 5;
    private Handler handler = new Handler();
    /**
     * Runs once per second after onPageReady sets the count to 5. Ticks show 4, 3, 2 and 1, and
     * the tick that finds 1 hides the layout without reposting, so the layout closes about five
     * seconds after it appears.
     */
    private Runnable countdownRunnable = new Runnable() {
        public void run() {
            if (1 == closeCountdown) {
                binding.pmmetLayout.setVisibility(View.GONE);
            } else {
                updateCloseCountdown(--closeCountdown);
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Registered only in startDownload. The extra defaults to -1, so a completion broadcast
     * without an id never matches, and completions of other downloads are ignored.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadedId == downloadId) {
                checkDownloadStatus();
            }
        }
    };

    /**
     * Whether the page box is currently slid in; it keeps onScrollChanged from restarting the same
     * animation on every scroll step.
     */
    private boolean pageBoxVisible = true;

    /**
     * Shows the answer view through refreshLayout.post so the dialog is opened from the UI queue.
     * There is no session check here; the event's own key is passed on to the dialog.
     */
    @Subscribe
    public void onAnswerViewEvent(final RangeWeightEvent event) {
        binding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                showAnswerView(event);
            }
        });
    }

    /**
     * Sends the new size to the page's changeFontSize function and saves it under
     * "setting_fontsize" in the default preferences.
     */
    @Subscribe
    public void onFontSizeChangedEvent(final TextValueEvent event) {
        if (event.getRandomKey() != sessionId) return;
        binding.webView.loadUrl("javascript:changeFontSize('" + event.getFontSize() + "')");
        AppUtils.getDefaultPreferences(ViewthreadAnswerActivity.this).edit()
                .putString("setting_fontsize", event.getFontSize()).apply();
    }

    @Subscribe
    public void onStateEvent(final StateEvent event) {
        event.getState();
    }

    /**
     * Opens the font size sheet with this sessionId, so the TextValueEvent it produces passes the
     * check in onFontSizeChangedEvent.
     */
    @Subscribe
    public void onFontSizeSheetEvent(final PercentEvent event) {
        if (event.getRandomKey() != sessionId) return;
        new SetFontSizeSheetDialog(this, sessionId).show();
    }

    /**
     * Opens threadUrl in another app through ACTION_VIEW. The URL is built once in onCreate from
     * the starting page and is not rebuilt when the page changes.
     */
    @Subscribe
    public void onOpenBrowserEvent(final DeltaEvent event) {
        if (event.getRandomKey() != sessionId) return;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(threadUrl));
        startActivity(intent);
    }

    /**
     * Filtered by thread id rather than by session. A pid not yet in postIds counts as a new
     * answer: the reply count rises, the buttons switch to edit mode, the JS counter is bumped and
     * the answer opens. Adding the pid to postIds keeps a repeated event from counting twice.
     * Either way the post is refetched without scrolling.
     */
    @Subscribe
    public void onReplyPostedEvent(final NewReplyEvent event) {
        if (event.getTid() != tid) return;

        if (!postIds.contains(event.getPid())) {
            replyCount++;
            myReplyPid = event.getPid();
            binding.answerText.setText("修改回答");
            binding.puzzleText.setText("我的回答");
            postIds.add(event.getPid());
            binding.webView.loadUrl("javascript:addReplyNum();");
            if (answerViewDialog == null)
                answerViewDialog = new AnswerViewDialog();
            AnswerViewDialog.newInstance(tid, event.getPid(), sessionId, false)
                    .show(getSupportFragmentManager(), "answer_view");
        }
        reloadSinglePost(event.getPid(), false);
    }

    /**
     * A uid of 0 means nobody is logged in, so the login dialog opens instead of NoticeActivity;
     * one LoginFragment is reused across taps.
     */
    @Subscribe
    public void onNoticeEvent(final VelocityEvent event) {
        if (event.getRandomKey() != sessionId) return;
        if (AppUtils.getUid(this) == 0) {
            if (loginFragment == null)
                loginFragment = new LoginFragment();
            loginFragment.show(getSupportFragmentManager(), "login");
        } else {
            startActivity(new Intent(this, NoticeActivity.class));
        }
    }

    /**
     * Ignores a request for the page already shown. The placeholder and overlay are posted to the
     * next loop turn while loadData starts at once. Example: going to page 1 shows the answer
     * placeholder, any other page the reply placeholder.
     */
    @Subscribe
    public void onPageChangeEvent(final PageChangeEvent event) {
        if (event.getSessionId() != sessionId) return;
        if(event.getPage() == currentPage) return;
        currentPage = event.getPage();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                binding.webView.loadUrl("javascript:loadingPage('" + currentPage + "')");
                binding.loadingImage.setImageResource(currentPage == 1 ?
                        R.drawable.image_holder_content_answer : R.drawable.image_holder_content_asnwer_reply);
                showLoadingOverlay(true);
            }
        });
        loadData();
    }

    /**
     * Forwards to handleAvatarEvent through jsHandler so the work runs on the main looper.
     */
    @Subscribe
    public void handleAvatarEventSubscribe(final TypedNameEvent event) {
        if (event.getRandomKey() != sessionId) return;
        jsHandler.post(new Runnable() {
            @Override
            public void run() {
                handleAvatarEvent(event);
            }
        });
    }

    /**
     * Matched on thread id; scrollToPid refetches that post and asks the page to scroll to it.
     */
    @Subscribe
    public void onScrollToPostEvent(final PostUpdatedEvent event) {
        if (event.getTid() != tid) return;
        scrollToPid(event.getPid());
    }

    /**
     * A relative event subtracts from the number shown, an absolute one replaces it. Example:
     * badge 5, relative count 2 gives 3; absolute count 7 gives 7. Nothing happens before the menu
     * has created badgeView.
     */
    @Subscribe
    public void onBadgeUpdateEvent(final BadgeCountEvent event) {
        if (badgeView != null) {
            badgeCount = event.isRelative() ? badgeView.getBadgeNumber() - event.getCount() : event.getCount();
            badgeView.setBadgeNumber(badgeCount);
        }
    }

    @Subscribe
    public void onDownloadEvent(final SelectionEvent event) {
        if (event.getRandomKey() != sessionId) return;
        // Above API 29 the download starts directly; on 29 and below WRITE_EXTERNAL_STORAGE is
        // requested first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            downloadAttachment(event.getAid());
        } else {
            requestDownloadPermission(event.getAid());
        }
    }

    /**
     * Sends the like with the form hash. Both "noreply_voted_succeed" and "noreply_voted_error"
     * take the first branch, where an enabled event passes the pid to changeAgreeBtn. Any other
     * reply makes the opposite JS call and shows the server text.
     */
    @Subscribe
    public void onLikeReplyEvent(final WindowEvent event) {
        if (event.getRandomKey() != sessionId) return;

        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {
                String messageval = data.messageval;
                String messagestr = data.messagestr;

                if (messageval.equals("noreply_voted_succeed") || messageval.equals("noreply_voted_error")) {
                    if (event.isEnabled()) {
                        binding.webView.loadUrl("javascript:changeAgreeBtn('" + event.getPid() + "')");
                    } else {
                        binding.webView.loadUrl("javascript:changeAgreeBtn()");
                    }
                } else {
                    if (event.isEnabled()) {
                        binding.webView.loadUrl("javascript:changeAgreeBtn()");
                    } else {
                        binding.webView.loadUrl("javascript:changeAgreeBtn('" + event.getPid() + "')");
                    }
                    ToastUtils.show(messagestr);
                }
            }
        }, event.getTid(), event.getPid(), AppUtils.getFormhash(this)).getSubscription());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so its callbacks are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated and set before the toolbar is taken from the included
        // layout, because setupToolbar uses that toolbar.
        binding = ActivityViewthreadAnswerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();

        setTitle("");
        // Registered before any data is requested so no event from the page or dialogs is missed.
        EventBus.getInstance().register(this);

        final Intent intent = getIntent();
        tid = intent.getIntExtra("tid", 0);
        currentPage = intent.getIntExtra("page", 1);
        pidToScroll = intent.getIntExtra("pid", 0);
        // Placeholder choice: page > 1 with "from" uses image_holder_reply, page > 1 without it
        // uses the answer-reply image, page 1 with it uses image_holder_content_1, and page 1
        // without it keeps the layout's image.
        boolean fromTop = intent.getBooleanExtra("from", false);
        if (currentPage > 1) {
            if (fromTop) {
                binding.loadingImage.setImageResource(R.drawable.image_holder_reply);
            } else {
                binding.loadingImage.setImageResource(R.drawable.image_holder_content_asnwer_reply);
            }
        } else if (fromTop) {
            binding.loadingImage.setImageResource(R.drawable.image_holder_content_1);
        }
        sessionId = Math.random();
        threadUrl = "http://www.forum.example/thread-" + tid + "-" + currentPage + "-1.html";

        // 配置WebView
        new WebViewConfigurator().configure(this, binding.webView);
        // JavaScript must be on, because the page and the bridge talk only through JS calls.
        binding.webView.getSettings().setJavaScriptEnabled(true);

        // JS bridge
        jsBridge = new JsBridge(ViewthreadAnswerActivity.this);
        // The page reaches the bridge as "android". The session key and the starting page are set
        // before answer.html is loaded so the page can read them at start.
        binding.webView.addJavascriptInterface(jsBridge, "android");
        jsBridge.setRandom(sessionId);
        jsBridge.setPage(currentPage);
        // Posted so the asset page loads after onCreate returns and the WebView is attached.
        binding.webView.post(new Runnable() {
            @Override
            public void run() {
                loadAnswerPage();
            }
        });

        initScrollListener();

        // The first finished load of answer.html starts the data request for the current page.
        // Links are handed to AppUtils.openUrl and return true, so the WebView itself stays on
        // answer.html.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                restorePagePosition(currentPage);
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load; it never proceeds.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                AppUtils.openUrl(ViewthreadAnswerActivity.this, url);
                return true;
            }
        });

        // Spinner with a 0.6 dim. It is shown while an attachment downloads and dismissed when a
        // page loads or a request fails.
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setBackgroundColor(AppUtils.getColor(this, R.color.hud_bg_color))
                .setDimAmount(0.6f);

        // On screens 320dp wide or less the three bottom-button icons are hidden, leaving only the
        // labels.
        if (ScreenUtils.px2dp(ScreenUtils.getScreenWidth()) <= 320) {
            binding.answerIcon.setVisibility(View.GONE);
            binding.noteIcon.setVisibility(View.GONE);
            binding.puzzleIcon.setVisibility(View.GONE);
        }

        binding.refreshLayout.setOnRefreshListener(layout -> onHeaderRefresh(layout));

        binding.refreshLayout.setOnLoadMoreListener(layout -> onFooterLoadMore(layout));

        // 检测webivew的内容高度是否老于控件
        binding.refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canLoadMore(View content) {
                try {
                    // Load-more is allowed once less than 8px of scaled content is left below the
                    // view. Example: content 2000 at scale 1.5 is 3000; height 1200 plus scrollY
                    // 1795 is 2995; 5 < 8, so true.
                    float contentHeight = binding.webView.getContentHeight() * binding.webView.getScale();
                    float webViewHeight = binding.webView.getHeight() + binding.webView.getScrollY();
                    float threshold = 8.0f;
                    return contentHeight - webViewHeight < threshold;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean canRefresh(View content) {
                try {
                    return binding.webView.getScrollY() <= 0;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        // Touches on the content are blocked while either gesture runs, so the page can't be
        // scrolled during a page switch.
        binding.refreshLayout.setDisableContentWhenRefresh(true);
        binding.refreshLayout.setDisableContentWhenLoading(true);

        refreshHeader = new RefreshViewHeader(this).setLastTimeVisible(false).setMode(0);
        refreshBottom = new RefreshViewBottom(this).setMode(0).setTextColor(AppUtils.getColor(this, R.color.refreshtextcolor));

        // Both gestures start disabled; setRefreshEnabled turns them on after the first load or
        // error.
        binding.refreshLayout.setRefreshHeader(refreshHeader)
                .setRefreshFooter(refreshBottom)
                .setEnableAutoLoadMore(false).setEnableScrollContentWhenLoaded(false).setEnableLoadMoreWhenContentNotFull(false).setEnableFooterFollowWhenNoMoreData(false)
                .setHeaderMaxDragRate(1.0f).setFooterMaxDragRate(1.0f).setEnableOverScrollBounce(false).setEnableOverScrollDrag(false)
                .setEnableNestedScroll(false).setEnableRefresh(false).setEnableLoadMore(false)
                .setHeaderHeightPx(ScreenUtils.dp2px(68.0f));

        initClickListeners();

        // The rx query is built once and filtered by tid; queryHistory reruns it after every
        // successful load.
        daoSession = BaseApplication.getDaoSession();
        historyDao = daoSession.getViewHistoryDao().rx();
        historyQuery = daoSession.getViewHistoryDao().queryBuilder()
                .where(ViewHistoryDao.Properties.Tid.eq(tid))
                .rx();
    }

    /**
     * The more item uses a custom action view, which doesn't trigger onOptionsItemSelected by
     * itself, so its click is routed there by hand. The badge binds to the view's first child, so
     * the action view must be a ViewGroup.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_viewthread, menu);
        MenuItem moreItem = menu.findItem(R.id.action_more);

        View view = MenuItemCompat.getActionView(moreItem);
        View imageView = ((ViewGroup) view).getChildAt(0);
        view.setOnClickListener(clicked -> onMenuItemClick(moreItem, clicked));

        badgeView = new QBadgeView(this).bindTarget(imageView)
                .setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newRed))
                .setBadgeTextColor(AppUtils.getColor(this, R.color.White))
                .setBadgePadding(3, true)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(8, -2, true)
                .setBadgeNumber(0);

        return super.onCreateOptionsMenu(this.menu);
    }

    /**
     * The countdown callback is removed so it can't touch views after destruction. The receiver is
     * registered only when a download starts, so a failed unregister is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownRunnable);
        EventBus.getInstance().unregister(this);
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The more dialog opens only once the page is ready; every other item, such as home, acts
        // as back.
        if (id == R.id.action_more) {
            if (!pageLoaded) return true;
            new ThreadAnswerMoreDialog(ViewthreadAnswerActivity.this, badgeCount, sessionId).show();
        } else {
            onBackPressed();
        }
        return true;
    }

    /**
     * Scrolls the page to its #content element, passing 500 to the page's scrollPosition function.
     */
    @Override
    public void scrollToTop() {
        if (!pageLoaded) return;
        binding.webView.loadUrl("javascript:scrollPosition('#content', 500)");
    }

    private void loadAnswerPage() {
        binding.webView.loadUrl("file:///android_asset/www/answer.html");
    }

    private void initScrollListener() {
        binding.webView.setOnScrollChangedCallback((dx, dy) -> onScrollChanged(dx, dy));
    }

    /**
     * The long presses jump to the last or first page through onPageChangeEvent, which ignores a
     * jump to the page already shown.
     */
    private void initClickListeners() {
        addDisposable(AppUtils.bindClick(binding.pmmetClose, view -> onHideTipClick(view)));
        addDisposable(AppUtils.bindClick(binding.pmmetBox, view -> onPokemonClick(view)));
        addDisposable(AppUtils.bindClick(binding.nextPage, view -> onNextPageClick(view)));
        addDisposable(AppUtils.bindClick(binding.prevPage, view -> onPrevPageClick(view)));
        // 长按翻到末页或首页
        addDisposable(RxView.longClicks(binding.nextPage).subscribe(unit -> onNextPageLongClick(unit)));
        addDisposable(RxView.longClicks(binding.prevPage).subscribe(unit -> onPrevPageLongClick(unit)));
        addDisposable(AppUtils.bindClick(binding.pageJump, view -> onFloorJumpClick(view)));
        addDisposable(AppUtils.bindClick(binding.answerButton, view -> onPrimaryButtonClick(view)));
        addDisposable(AppUtils.bindClick(binding.noteButton, view -> onNoteClick(view)));
        addDisposable(AppUtils.bindClick(binding.puzzleButton, view -> onPuzzleButtonClick(view)));
    }

    private void onNextPageLongClick(Unit unit) throws Throwable {
        onPageChangeEvent(new PageChangeEvent(sessionId, maxPage));
    }

    private void onPrevPageLongClick(Unit unit) throws Throwable {
        onPageChangeEvent(new PageChangeEvent(sessionId, 1));
    }

    /**
     * Type 0 fetches the image with Glide into an ImageLoadListener tagged with this session; type
     * 1 gives the page both the URL and the local path of a loaded avatar. Exceptions are only
     * printed.
     */
    private void handleAvatarEvent(final TypedNameEvent event) {
        try {
            if (event.getType() == 0) {
                Glide.with(ViewthreadAnswerActivity.this).load(event.getUrl()).into(new ImageLoadListener(sessionId, event.getUrl(), true));
            } else if (event.getType() == 1) {
                binding.webView.loadUrl("javascript:onAvatarImageLoadSuccess('" + event.getUrl() + "', '" + event.getLocalPath() + "')");
            } else {
                event.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadPostAt(int pid) {
        reloadSinglePost(pid, true);
    }

    /**
     * Only moves currentPage; requestData sees it below loadedPage and calls setPrevPage.
     */
    private void prevPageLoad() {
        currentPage--;

        requestData(false);
    }

    /**
     * Only moves currentPage; requestData sees it above loadedPage and calls setNextPage.
     */
    private void nextPageLoad() {
        currentPage++;

        requestData(false);
    }

    /**
     * After the page has loaded, a pull on page 2 or later goes to the previous page. On page 1 or
     * before loading, the current page is reloaded with forceReload.
     */
    private void onHeaderRefresh(RefreshLayout layout) {
        if(currentPage > 1 && pageLoaded){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ViewthreadAnswerActivity.this.prevPageLoad();
                }
            });
        } else {
            forceReload = true;
            loadData();
        }
    }

    /**
     * Below the last page a pull goes to the next page; on the last page it reloads the current
     * page without forceReload.
     */
    private void onFooterLoadMore(RefreshLayout layout) {
        if(currentPage < maxPage){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ViewthreadAnswerActivity.this.nextPageLoad();
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }

    private void onFloorJumpClick(View view) {
        if (!pageLoaded) return;
        // The sheet gets the page range and the session key.
        new FloorJumpSheetDialog(this, maxPage, currentPage, sessionId).show();
    }

    private void onMenuItemClick(MenuItem item, View view) {
        onOptionsItemSelected(item);
    }

    private void onHideTipClick(View view) {
        binding.pmmetLayout.setVisibility(View.GONE);
    }

    /**
     * Runs after the page reports it is rendered. It updates the pull texts for the new page, sets
     * pageLoaded, fades the placeholder out and starts a pending countdown. It also shows the page
     * box when there is more than one page and ends any running pull with load-more on.
     */
    private void onPageReady() {
        updateRefreshTexts();

        pageLoaded = true;

        if(binding.loadingImage.getVisibility() == View.VISIBLE){
            showLoadingOverlay(false);
        }

        if (showCountdown) {
            binding.pmmetLayout.setVisibility(View.VISIBLE);
            updateCloseCountdown(5);
            handler.postDelayed(countdownRunnable, 1000);
            showCountdown = false;
        }

        binding.bottomBar.setVisibility(View.VISIBLE);

        if(maxPage > 1 && binding.pageBox.getVisibility() == View.GONE){
            binding.pageBox.setVisibility(View.VISIBLE);
        }

        setRefreshEnabled(true, false);
    }

    private void onUnlockConfirm(DialogInterface dialog, int which) {
        // Calls the pay handler directly with a ViewportEvent built from this sessionId, so its
        // session check passes; the puzzle's tid is what gets bought.
        onPayPuzzleEvent(new ViewportEvent(sessionId, puzzleTid, answerPid));
        dialog.dismiss();
    }

    /**
     * Only forums 42 and 7 have rule text; any other fid gives a dialog with a title and button
     * but no message.
     */
    private void showPuzzleRules() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("小贴士");
        int forumId = fid;
        if (forumId == 42) {
            builder.setMessage("当期参与过每谜答题（不包括占楼、无实质性内容的答题、匿名答题）及谜题作者均可免费查看当期谜题答案，无需付费。");
        } else if (forumId == 7) {
            builder.setMessage("参与过本题答题（不包括占楼、无实质性内容的答题，队伍账号及队伍成员均可享受）、谜题作者、作者的队友均可永久免费查看本题答案，无需付费。");
        }
        builder.setPositiveButton("了解", (dialog, which) -> dismissDialog(dialog, which));
        builder.create().show();
    }

    /**
     * buyPrice is shown exactly as the server sent it. The neutral button opens the free-view
     * rules instead of paying.
     */
    private void showUnlockDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("解锁答案");
        builder.setMessage("解锁答案需要花费" + buyPrice + "，确定解锁吗？");
        builder.setPositiveButton("解锁", (dialog, which) -> onUnlockConfirm(dialog, which));
        builder.setNeutralButton("免费查看答案", (dialog, which) -> onFreeViewClick(dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> onCancelClick(dialog, which));
        builder.create().show();
    }

    private void showAnswerView(final RangeWeightEvent event) {
        if (answerViewDialog == null)
            answerViewDialog = new AnswerViewDialog();
        AnswerViewDialog.newInstance(tid, event.getPid(), event.getRandomKey(), false)
                .show(getSupportFragmentManager(), "answer_view");
    }

    private void showRatingDialog(final RateEvent2 event) {
        new RatePuzzleDialog(this, puzzleTid, event.getPid(), event.getSessionId()).show();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the note only while the note label reads "谜题笔记"; any other label makes the tap do
     * nothing.
     */
    private void openPuzzleNote() {
        if (binding.noteText.getText().toString().equals("谜题笔记")) {
            if (puzzleNoteFragment == null) {
                puzzleNoteFragment = new PuzzleNoteFragment();
            }
            PuzzleNoteFragment.newInstance(puzzleTid, tid, puzzleSubject)
                    .show(getSupportFragmentManager(), "opennote");
        }
    }

    /**
     * Used by the error view's retry button: reloads the same page with forceReload set.
     */
    private void reloadFromServer() {
        forceReload = true;
        requestData(false);
    }

    private void onPokemonClick(View view) {
        if (pokemonDialog == null)
            pokemonDialog = new PokemonxyMetpmDialog();
        PokemonxyMetpmDialog.newInstance().show(getSupportFragmentManager(), "pokemonxy_metpm");
        binding.pmmetLayout.setVisibility(View.GONE);
    }

    /**
     * Advances one page only after a load and below maxPage. The page's loadingPage function and
     * the overlay show before the request starts.
     */
    private void onNextPageClick(View view) {
        if(!pageLoaded) return;
        if(currentPage < maxPage){
            currentPage++;
            binding.webView.loadUrl("javascript:loadingPage('" + currentPage + "')");
            binding.loadingImage.setImageResource(R.drawable.image_holder_content_asnwer_reply);
            showLoadingOverlay(true);
            loadData();
        }
    }

    /**
     * Goes back one page under the same conditions; the placeholder depends on whether the target
     * page is 1.
     */
    private void onPrevPageClick(View view) {
        if(!pageLoaded) return;
        if(currentPage > 1){
            currentPage--;
            binding.webView.loadUrl("javascript:loadingPage('" + currentPage + "')");
            binding.loadingImage.setImageResource(currentPage == 1 ?
                    R.drawable.image_holder_content_answer : R.drawable.image_holder_content_asnwer_reply);
            showLoadingOverlay(true);
            loadData();
        }
    }

    private void onPrimaryButtonClick(View view) {
        if (!pageLoaded) return;

        onPrimaryButton();
    }

    private void onPuzzleButtonClick(View view) {
        if (!pageLoaded) return;

        onSecondaryButton();
    }

    private void onNoteClick(View view) {
        if (!pageLoaded) return;
        openPuzzleNote();
    }

    /**
     * Refreshes the stored record with the current time, title, page, forum and type. The update
     * runs through the rx DAO and its result is not used.
     */
    private void updateHistory(final ViewHistory viewHistory) {
        viewHistory.setDateline(new Date().getTime());
        viewHistory.setSubject(threadTitle);
        viewHistory.setPage(currentPage);
        viewHistory.setFid(fid);
        viewHistory.setTypeid(typeId);
        historyDao.update(viewHistory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Showing resets alpha to 1 because an earlier fade left it at 0. Hiding fades to 0 and sets
     * GONE only when the animation ends.
     */
    private void showLoadingOverlay(boolean showLoading) {
        if(showLoading) {
            binding.loadingImage.setAlpha(1f);
            binding.loadingImage.setVisibility(View.VISIBLE);
        } else {
            ViewCompat.animate(binding.loadingImage)
                    .alpha(0)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationStart(View view) {
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            binding.loadingImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(View view) {

                        }
                    })
                    .start();
        }
    }

    /**
     * Acts only while the page box is visible, which onPageReady sets when maxPage > 1. A delta
     * above 8 slides the box out and one below -8 brings it back; smaller moves are ignored.
     */
    private void onScrollChanged(int deltaX, int deltaY) {
        if (binding.pageBox.getVisibility() == View.VISIBLE) {
            if (deltaY > 8 && pageBoxVisible) {
                togglePageBox(false);
            } else if (deltaY < -8 && !pageBoxVisible) {
                togglePageBox(true);
            }
        }
    }

    private void loadData() {
        requestData(false);
    }

    /**
     * Fetches currentPage of tid with orderType. orderChanged is true only for a sort change.
     * Every outcome ends a running pull: with a retry on network errors, and without one when the
     * thread or message check fails.
     */
    private void requestData(final boolean orderChanged) {
        addSubscription(new ViewthreadPuzzleModel(new Subscriber<ViewthreadAnswerData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                LogUtils.d(e.toString());
                progressHud.dismiss();
                showErrorView(R.string.error_network,R.drawable.place_holder_neterror, true);
                setRefreshEnabled(true, true);
            }

            @Override
            public void onNext(ViewthreadAnswerData data) {
                // A fid of 0 is taken as "no such thread": the error view has no retry and
                // load-more stays off.
                if(data.fid == 0){
                    showErrorView(R.string.error_nothread,R.drawable.place_holder_thread, false);
                    setRefreshEnabled(false, true);
                    return;
                }

                // The request stores the server's message in the "returnmessage" preferences.
                // Anything other than "none", including an absent value read as "", stops the load
                // and shows msg_str.
                final String msg_val = AppUtils.getPreferences(ViewthreadAnswerActivity.this, "returnmessage").getString("msg_val", "");
                final String msg_str = AppUtils.getPreferences(ViewthreadAnswerActivity.this, "returnmessage").getString("msg_str", "");

                if(!msg_val.equals("none")){
                    showErrorMessage(msg_str, R.drawable.place_holder_thread, false);
                    setRefreshEnabled(false, true);
                    return;
                }
                hideErrorView();
                fid = data.fid;
                postsPerPage = data.ppp;
                typeId = data.thread.typeid;
                maxPage = data.maxpage;
                threadTitle = AppUtils.decodeHtml(data.thread.subject);
                ViewthreadAnswerActivity.this.setTitle(threadTitle);

                allowReply = data.allowpostreply > 0;
                threadClosed = data.thread.closed == 1;
                replyCount = data.thread.replies;

                puzzleTid = data.puzzle_info.tid;
                scoreTid = data.puzzle_info.scoretid;
                answerPid = data.puzzle_info.answerpid;
                myReplyPid = data.puzzle_info.myreply;
                puzzleSubject = AppUtils.decodeHtml(data.puzzle_info.subject);
                buyPrice = data.puzzle_info.buypuzzle_price;
                maxScore = data.maxscore;

                // These labels are the state read by onPrimaryButton and onSecondaryButton. An
                // open thread offers submit or edit; a closed one offers rating plus my answer,
                // view answer, or unlock, depending on answerperm.
                if(!threadClosed){
                    binding.answerText.setText(myReplyPid > 0 ? "修改回答" : "提交回答");
                    binding.puzzleText.setText(myReplyPid > 0 ? "我的回答" : "查看谜题");
                } else {
                    binding.puzzleText.setText("答题评分");
                    if(data.answerperm == 1){
                        if(myReplyPid > 0){
                            binding.answerText.setText("我的回答");
                            binding.answerIcon.setImageResource(R.drawable.ic_action_toanswer);
                        } else {
                            binding.answerText.setText("查看答案");
                            binding.answerIcon.setImageResource(R.drawable.ic_action_toanswer);
                        }
                    } else {
                        binding.answerText.setText("解锁答案");
                        binding.answerIcon.setImageResource(R.drawable.ic_action_buy);
                    }
                }

                // The full response is serialized into the bridge before any JS call, because the
                // page reads its data back from there.
                final Gson gson = new Gson();
                jsBridge.setData(gson.toJson(data));
                postIds.clear();
                for (ViewthreadAnswerData.P post : data.postlist) {
                    postIds.add(post.pid);
                }

                // Example: loadedPage 2 and currentPage 3 give setNextPage('3', '2'). A sort
                // change made on page 3 takes the setPrevPage branch, so the first post is dropped
                // for switchPage only when page 1 was already shown.
                if (!pageLoaded) {
                    binding.webView.loadUrl("javascript:initData()");
                } else {
                    if (currentPage > loadedPage) {
                        binding.webView.loadUrl("javascript:setNextPage('" + data.page + "', '" + loadedPage + "')");
                    } else if (currentPage < loadedPage) {
                        binding.webView.loadUrl("javascript:setPrevPage('" + data.page + "', '" + loadedPage + "')");
                    } else if (orderChanged) {
                        data.postlist.remove(0);
                        jsBridge.setData(gson.toJson(data));
                        binding.webView.loadUrl("javascript:switchPage()");
                    } else {
                        if(!forceReload){
                            binding.webView.loadUrl("javascript:reloadPage('" + data.page + "')");
                        } else {
                            binding.webView.loadUrl("javascript:reloadPage('" + data.page + "', true)");
                            forceReload = false;
                        }
                    }
                }

                // Scrolls to the intent's pid 400 ms later, after the page has had time to insert
                // the posts, and clears it so this happens once.
                if (pidToScroll > 0) {
                    final String hash = "#post_" + pidToScroll;
                    binding.webView.postDelayed(() -> scrollToPost(hash), 400);
                    pidToScroll = 0;
                }

                // The server's page number replaces the requested one, so both counters agree with
                // what the page was given.
                loadedPage = data.page;
                currentPage = data.page;

                binding.pageCurrent.setText(currentPage + "");
                binding.pageTotal.setText(maxPage + "页");

                // A response without pmmet data hides the layout at once; with it, the countdown
                // waits for onPageReady.
                if(data.pmmet != null) {
                    showPmmet(data.pmmet);
                    showCountdown = true;
                } else {
                    binding.pmmetLayout.setVisibility(View.GONE);
                }
                // Runs after each successful load, so the stored page follows the page being read.
                queryHistory();

            }

            private void scrollToPost(String hash) {
                binding.webView.loadUrl("javascript:scrollToPost('" + hash + "', '300')");
            }
        }, tid, currentPage, orderType, true).getSubscription());
    }

    /**
     * Posted so the refetch starts after the current event finishes.
     */
    private void scrollToPid(final int pid) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                reloadPostAt(pid);
            }
        });
    }

    /**
     * Refetches one post by pid. A non-zero fid means data came back: it is stored in the bridge,
     * posted as AnswerSelectEvent and rendered through loadSignlePost, which scrolls when scroll
     * is true. Failures only show a toast.
     */
    private void reloadSinglePost(final int pid, final boolean scroll) {
        addSubscription(new ViewthreadPuzzleModel(new Subscriber<ViewthreadAnswerData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(ViewthreadAnswerData data) {
                if (data.fid != 0) {
                    jsBridge.setSinglePostData(new Gson().toJson(data));
                    EventBus.getInstance().post(new AnswerSelectEvent(pid, data));
                    binding.webView.loadUrl("javascript:loadSignlePost('" + pid + "', " + scroll + ");");
                }
            }
        }, tid, pid, true, true).getSubscription());
    }

    private void restorePagePosition(final int page) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                jumpToPage(page);
            }
        });
    }

    /**
     * Pages of 1 or less become 1. Reloads are forced only when a page was already shown, so the
     * first load still goes through initData.
     */
    private void jumpToPage(int page) {
        currentPage = (page <= 1 ? 1 : page);
        forceReload = pageLoaded;
        requestData(false);
    }

    /**
     * Example: page 3 of 5 gives a header offering page 2 and a footer offering page 4. On the
     * last page the footer offers to refresh, matching onFooterLoadMore.
     */
    private void updateRefreshTexts() {
        if (currentPage == 1) {
            refreshHeader.setNormalText("下拉可以刷新");
            refreshHeader.setReleaseText("释放进行刷新");
            refreshHeader.setRefreshingText("正在刷新…");
            refreshHeader.setFinishText("刷新完成");
        } else {
            refreshHeader.setNormalText("下拉去第" + (currentPage - 1) + "页");

            refreshHeader.setReleaseText("松开看第" + (currentPage - 1) + "页");
            refreshHeader.setRefreshingText("正在加载…");
            refreshHeader.setFinishText("加载完成");
            refreshHeader.setLastTimeVisible(false);
        }

        if (currentPage == maxPage) {
            refreshBottom.setNormalText("上拉可以刷新");
            refreshBottom.setReleaseText("松开刷新本页");
        } else {
            refreshBottom.setNormalText("上拉去第" + (currentPage + 1) + "页");
            refreshBottom.setReleaseText("松开看第" + (currentPage + 1) + "页");
        }
    }

    /**
     * Re-enables each gesture only if it isn't running, ends both, then sets the final load-more
     * and no-more-data states. Callers pass (true, false) when ready, (true, true) on a network
     * error and (false, true) when the thread can't be shown.
     */
    private void setRefreshEnabled(boolean loadMoreEnabled, boolean noMoreData) {
        if(!binding.refreshLayout.isRefreshing()){
            binding.refreshLayout.setEnableRefresh(true);
        }
        if(!binding.refreshLayout.isLoading()){
            binding.refreshLayout.setEnableLoadMore(true);
        }
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.setEnableLoadMore(loadMoreEnabled);
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * Needs errorView; it is only called after showErrorView or showErrorMessage has inflated it.
     */
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The stub is inflated on the first error and the view is reused after that, because a
     * ViewStub inflates only once.
     */
    private void showErrorView(int errorText, int imgRes, boolean reload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(errorText);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
            if (reload) {
                showErrorReload();
            }else{
                hideErrorReload();
            }
        } else {
            errorView = binding.errorStub.inflate();
            ((TextView)errorView.findViewById(R.id.error_text)).setText(errorText);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
            if (reload) {
                showErrorReload();
            }else{
                hideErrorReload();
            }
        }
    }

    /**
     * Same as showErrorView, but takes the server's message text instead of a string resource.
     */
    private void showErrorMessage(String errorText,int imgRes, boolean reload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(errorText);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
            if (reload) {
                showErrorReload();
            }else{
                hideErrorReload();
            }
        } else {
            errorView = binding.errorStub.inflate();
            ((TextView)errorView.findViewById(R.id.error_text)).setText(errorText);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
            if (reload) {
                showErrorReload();
            }else{
                hideErrorReload();
            }
        }
    }

    private void insertHistory() {
        Long date = new Date().getTime();
        // A null id lets the DAO assign the key; the record holds the current page, forum and
        // type.
        ViewHistory viewHistory = new ViewHistory(null, tid, threadTitle, date,0,currentPage,fid,typeId);
        historyDao.insert(viewHistory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * History is kept only for logged-in users who have it enabled.
     */
    private void queryHistory() {
        if (AppUtils.getUid(this) == 0) {
            return;
        }
        if (!AppUtils.isHistoryEnabled(this)) {
            return;
        }
        historyQuery
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onHistoryLoaded(list));
    }

    private void showPmmet(ViewthreadAnswerData.PMMET pmmet) {
        Glide.with(ViewthreadAnswerActivity.this).load(pmmet.path).into(binding.pmmetImage);
        // A shiny value of exactly 1 shows the marker; any other value hides it.
        if (pmmet.shiny == 1) {
            binding.pmmetShiny.setVisibility(View.VISIBLE);
        } else {
            binding.pmmetShiny.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the retry button and binds its click each time an error with retry is shown.
     */
    private void showErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),
                view -> onRetryClick(view)));
    }

    /**
     * Posted so the reload runs after the click has been handled.
     */
    private void onRetryClick(View view) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                reloadFromServer();
            }
        });
    }

    private void requestDownloadPermission(final String aid) {
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionDeniedInterceptor())
                .description(new PermissionDeniedListener())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                        // If any permission is denied nothing happens; the download starts only
                        // when the denied list is empty.
                        if (!deniedList.isEmpty()) {
                            return;
                        }
                        downloadAttachment(aid);
                    }
                });
    }

    private void downloadAttachment(final String aid) {
        addSubscription(new DownloadAttachApi(new Subscriber<DownloadAttachData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                ToastUtils.show(R.string.error_network);
                LogUtils.d("downloaderror:" + e.toString());
            }


            @Override
            public void onNext(DownloadAttachData data) {
                final String msg_val = AppUtils.getPreferences(ViewthreadAnswerActivity.this, "returnmessage").getString("msg_val", "");
                final String msg_str = AppUtils.getPreferences(ViewthreadAnswerActivity.this, "returnmessage").getString("msg_str", "");
                // Only "attachment_can_download" starts the download, using the path and name from
                // the response; any other message is shown as a toast.
                if(msg_val.equals("attachment_can_download")){
                    startDownload(data.attachment_path, data.attachment_name);

                } else {
                    ToastUtils.show(msg_str);
                }
            }
        }, aid).getSubscription());

    }

    private void startDownload(String downloadUrl, String fileName) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The receiver is registered anew for each download. From API 33 an explicit export flag
        // is passed; older versions use the two-argument form.
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Allowed on mobile or Wi-Fi but not while roaming; the file goes to a "谜题社" subfolder of
        // the public Downloads directory.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "谜题社/" + fileName);
        downloadId = downloadManager.enqueue(request);
        progressHud.setLabel("正在下载附件", AppUtils.getColor(this, R.color.hud_text_color)).show();
    }

    /**
     * Pending or running downloads leave the HUD and receiver in place. Success or failure shows a
     * toast (failure with the DownloadManager reason code), dismisses the HUD and unregisters the
     * receiver. The cursor is closed in every case.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                boolean finished = true;
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    ToastUtils.show("下载完成\n保存在「" + Environment.DIRECTORY_DOWNLOADS.toString() + "/谜题社」文件夹中");
                } else if (status == DownloadManager.STATUS_FAILED) {
                    ToastUtils.show("下载失败 (错误码 " + cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)) + ")");
                } else {
                    finished = false;
                }
                if (finished) {
                    if (progressHud != null && progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    try {
                        unregisterReceiver(downloadReceiver);
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressHud != null) {
                progressHud.dismiss();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stores the count and shows it on the button; 4 shows as "关闭(4s)".
     */
    private void updateCloseCountdown(Integer timeRemaining) {
        closeCountdown = timeRemaining;
        binding.pmmetClose.setText(String.format("关闭(%ds)", timeRemaining));
    }

    /**
     * Hiding slides the box right by its own width while fading it out; showing returns it to 0
     * and full opacity.
     */
    private void togglePageBox(boolean showBar) {
        if (showBar) {
            ViewCompat.animate(binding.pageBox)
                    .translationX(0.0f)
                    .alpha(1.0f)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .start();
            pageBoxVisible = true;
        } else {
            ViewCompat.animate(binding.pageBox)
                    .translationX(binding.pageBox.getWidth())
                    .alpha(0.0f)
                    .setInterpolator(decelerateInterpolator)
                    .withLayer()
                    .start();
            pageBoxVisible = false;
        }
    }

    /**
     * No stored record for this tid means a first visit, so one is inserted; otherwise the first
     * record found is updated.
     */
    private void onHistoryLoaded(List<ViewHistory> viewHistoryList) {
        if (viewHistoryList == null || viewHistoryList.size() == 0) {
            insertHistory();
        } else {
            updateHistory(viewHistoryList.get(0));
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The page has rendered: the HUD closes and onPageReady is queued on the refresh layout.
     */
    @Subscribe
    public void onPageLoadedEvent(final AmountEvent event){
        if(event.getRandomKey() != sessionId) return;

        progressHud.dismiss();
        binding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                onPageReady();
            }
        });
    }

    /**
     * Dispatches on the label set by requestData or the reply, pay and delete handlers. The final
     * branch covers "我的回答" and any other label, opening the user's answer when myReplyPid is set.
     * An answerPid of 0 means the answer isn't posted yet.
     */
    private void onPrimaryButton(){
        if (binding.answerText.getText().toString().equals("提交回答")) {
            if (AppUtils.getUid(this) > 0) {
                Intent intent = new Intent(this, SendReplyActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("fid", fid);
                intent.putExtra("isquote", false);
                intent.putExtra("repquote", "");
                intent.putExtra("repquoteauthor", "");
                intent.putExtra("nowmessage", "");
                intent.putExtra("isanswer", true);
                startActivity(intent);
            } else {
                if (loginFragment == null)
                    loginFragment = new LoginFragment();
                loginFragment.show(getSupportFragmentManager(), "login");
            }
        } else if (binding.answerText.getText().toString().equals("修改回答")) {
            Intent intent = new Intent(this, EditReplyActivity.class);
            intent.putExtra("fid", fid);
            intent.putExtra("tid", tid);
            intent.putExtra("pid", myReplyPid);
            intent.putExtra("isanswer", true);
            startActivity(intent);
        } else if (binding.answerText.getText().toString().equals("解锁答案")) {
            showUnlockDialog();
        } else if (binding.answerText.getText().toString().equals("查看答案")) {
            if (answerPid == 0) {
                ToastUtils.show("答案正在火速上传中，请稍候");
            } else {
                if (puzzleAnswerDialog == null) {
                    puzzleAnswerDialog = new PuzzleAnswerDialog();
                }
                PuzzleAnswerDialog.newInstance(puzzleTid, answerPid, sessionId, puzzleSubject, true)
                        .show(getSupportFragmentManager(), "puzzle_answer");
            }
        } else if (myReplyPid == 0) {
            ToastUtils.show("没有你的答题记录");
        } else {
            if(answerViewDialog == null)
                answerViewDialog = new AnswerViewDialog();
            AnswerViewDialog.newInstance(tid, myReplyPid, sessionId, false)
                    .show(getSupportFragmentManager(), "answer_view");
        }
    }

    /**
     * "查看谜题" opens the puzzle thread and "我的回答" shows the user's answer. The remaining label opens
     * the rating thread, or a toast while scoreTid is still 0.
     */
    private void onSecondaryButton(){
        if (binding.puzzleText.getText().toString().equals("查看谜题")) {
            Intent intent = new Intent(this, ViewthreadPuzzleActivity.class);
            intent.putExtra("tid", puzzleTid);
            startActivity(intent);
        } else if (binding.puzzleText.getText().toString().equals("我的回答")) {
            if (myReplyPid == 0) {
                ToastUtils.show("没有你的答题记录");
            } else {
                if (answerViewDialog == null)
                    answerViewDialog = new AnswerViewDialog();
                AnswerViewDialog.newInstance(tid, myReplyPid, sessionId, false)
                        .show(getSupportFragmentManager(), "answer_view");
            }
        } else if (scoreTid == 0) {
            ToastUtils.show("正在加紧评分中，再等等~");
        } else {
            Intent intent = new Intent(this, ViewthreadActivity.class);
            intent.putExtra("tid", scoreTid);
            startActivity(intent);
        }
    }

    /**
     * On "thread_pay_succeed" the label switches to view-answer so the next tap opens it, and the
     * page reloads with forceReload. The two insufficient-credit codes open NocreditDialog; other
     * messages become toasts.
     */
    @Subscribe
    public void onPayPuzzleEvent(final ViewportEvent event) {
        if (event.getRandomKey() != sessionId) return;
        addSubscription(new BuyThreadModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                if (messageval.equals("thread_pay_succeed")) {
                    binding.answerText.setText("查看答案");
                    binding.answerIcon.setImageResource(R.drawable.ic_action_toanswer);

                    ToastUtils.show("解锁完成");
                    forceReload = true;
                    requestData(false);
                } else {
                    if (messageval.equals("credits_balance_insufficient") || messageval.equals("credits_balance_insufficient_and_charge")) {
                        new NocreditDialog(ViewthreadAnswerActivity.this, messagestr).show();
                    } else {
                        ToastUtils.show(messagestr);
                    }
                }


            }
        }, event.getTid(), AppUtils.getFormhash(this)).getSubscription());

    }

    /**
     * On success the count drops and the buttons go back to submit mode. delSignlePost gets "true"
     * when no replies remain, for example when the count goes from 1 to 0.
     */
    @Subscribe
    public void onDeleteReplyEvent(SpanEvent event) {
        if (event.getRandomKey() != sessionId) return;
        addSubscription(new DeletePostRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData data) {

                String messageval = data.messageval;
                String messagestr = data.messagestr;

                if (messageval.equals("post_edit_delete_succeed")) {
                    replyCount--;
                    binding.answerText.setText("提交回答");
                    binding.puzzleText.setText("查看谜题");
                    binding.webView.loadUrl("javascript:delReplyNum();");
                    binding.webView.loadUrl("javascript:delSignlePost('" + event.getPid() + "', '" + (replyCount == 0 ? "true" : "false") + "');");
                } else {
                    ToastUtils.show(messagestr);
                }

            }
        }, true, tid, event.getPid(), AppUtils.getFormhash(this)).subscribe());
    }

    /**
     * For a rated post the existing rating is fetched first, and the edit dialog opens only when
     * msg_val is "none". An unrated post gets the new-rating dialog, posted on the WebView.
     */
    @Subscribe
    public void onRatePuzzleEvent(final RateEvent2 event) {
        if (event.getSessionId() != sessionId) return;

        if (event.isRated()) {
            addSubscription(new RatePuzzleRequest(new Subscriber<RatePuzzleData.E>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(R.string.error_network);
                }

                @Override
                public void onNext(RatePuzzleData.E data) {

                    String messageval = AppUtils.getPreferences(ViewthreadAnswerActivity.this, "returnmessage").getString("msg_val", "");
                    String messagestr = AppUtils.getPreferences(ViewthreadAnswerActivity.this, "returnmessage").getString("msg_str", "");

                    if (messageval.equals("none")) {
                        new RatePuzzleEditDialog(ViewthreadAnswerActivity.this, puzzleTid, event.getPid(), event.getSessionId(),
                            data.myrank, data.merit1, data.merit2).show();
                    }
                }
            }, puzzleTid, event.getPid()).getSubscription());
        } else {
            binding.webView.post(new Runnable() {
                @Override
                public void run() {
                    showRatingDialog(event);
                }
            });
        }

    }

    /**
     * The unlock dialog closes on any button press, and this one then opens the free-view rules.
     */
    private void onFreeViewClick(DialogInterface dialog, int which) {
        showPuzzleRules();
    }

    /**
     * Stores the new order and posts the reload, so the sort change always restarts at page 1.
     */
    @Subscribe
    public void onSortOrderEvent(final CountScaleEvent event) {
        if (event.getRandomKey() != sessionId) return;
        orderType = event.getCount();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                resetToFirstPage();
            }
        });
    }

    /**
     * Forces page 1 and marks the request as a sort change for requestData's switchPage branch.
     */
    private void resetToFirstPage() {
        currentPage = 1;
        requestData(true);
    }
}
