/*
 * Shows one forum thread in teen mode by loading a bundled HTML page into a WebView and feeding it
 * thread data through a JavaScript bridge object. onCreate reads the thread id, draws a random
 * session key, configures the WebView and queues the asset page; each finished page load resets
 * the page to 1 and calls loadThread, whose success path stores thread fields, hands the JSON to
 * the bridge, calls the page's initData and records view history. Bus handlers act only on events
 * carrying this instance's session key, except favourite changes, which are matched by thread id.
 * Share, favourite, like, the more menu, scroll-to-top and title switching wait for contentLoaded,
 * which only showContent sets, after an AmountEvent with this key arrives.
 */
package net.evlafen.app.ui.viewthread;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import jsbridge.JsBridge;

import java.util.Date;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.ViewThreadApi;
import net.evlafen.app.api.model.MessageSendRequest;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.ViewthreadData;
import net.evlafen.app.databinding.ActivityViewthreadBinding;
import net.evlafen.app.databinding.ViewMtoolbarBinding;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.AmountEvent;
import net.evlafen.app.event.DeltaEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.event.CategoryEvent;
import net.evlafen.app.event.PercentEvent;
import net.evlafen.app.event.TextValueEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.widget.bottomsheetdialog.SetFontSizeSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.widget.bottomsheetdialog.ThreadTeenMoreDialog;
import net.evlafen.app.widget.dao.ViewHistoryDao;
import net.evlafen.app.widget.dao.DaoSession;
import net.evlafen.app.widget.dao.ViewHistory;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.ImageLoadListener;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import webconfig.WebViewConfigurator;

public class ViewthreadTeenActivity extends ToolbarActivity {

    /**
     * Thread id from the "tid" intent extra, 0 when absent; it goes into the thread URL, every API
     * request and the history query, and filters FavChangedEvent.
     */
    private int tid;
    private int fid;
    /**
     * Set to 1 in onCreate and again before every reload; it feeds the thread URL, the bridge, the
     * thread request and the history row.
     */
    private int page = 1;
    /**
     * typeId and fid are copied from the loaded thread data and written into the history row.
     */
    private int typeId; // 分类
    private String subject;
    private boolean isFavorite;
    /**
     * Stays false until showContent runs; while false the action handlers return early, and
     * loadThread calls initData on the page only while it is still false.
     */
    private boolean contentLoaded;
    /**
     * Random double from Math.random, handed to the bridge, the sheets and dialogs; handlers
     * compare it with exact equality, so events raised for another open thread screen are ignored.
     */
    private double sessionId;
    /**
     * Built once in onCreate from tid and page, e.g. tid 42 gives a path ending in
     * thread-42-1-1.html; used for sharing, copying and opening a browser.
     */
    private String threadUrl;
    private String author;
    private Menu menu;
    /**
     * Records whether the toolbar currently shows the subject, so onPageScrolled calls setTitle
     * only when crossing the threshold.
     */
    private boolean titleShown;
    private JsBridge webBridge;
    /**
     * Null until the first error inflates the stub; afterwards the same view is shown or hidden.
     */
    private View errorView;
    private DaoSession daoSession;
    private RxDao<ViewHistory, Long> viewHistoryDao;
    /**
     * Built once for rows matching this tid; each list() call runs the query again.
     */
    private RxQuery<ViewHistory> historyQuery;
    /**
     * Created on the thread that builds the activity, the main thread, and used to move image
     * events onto it.
     */
    private Handler handler = new Handler();

    /**
     * Shared easing curve for the loading overlay fade.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator();

    private ActivityViewthreadBinding binding;

    // 分享回调
    private UMShareListener shareListener = new UMShareListener() {
        // The share callbacks only report outcomes as toasts; starting a share does nothing.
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
            // The error may arrive without a throwable, so it is logged only when present.
            if (t != null) {
                LogUtils.w("throw:" + t.toString());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };

    /**
     * Opens the font size sheet with the same session key, so events it raises can pass this
     * screen's key check.
     */
    @Subscribe
    public void onShowFontSizeEvent(PercentEvent e) {
        if (e.getRandomKey() != sessionId) return;
        SetFontSizeSheetDialog fontSize = new SetFontSizeSheetDialog(this, sessionId);
        fontSize.show();
    }

    @Subscribe
    public void onFontSizeChangedEvent(TextValueEvent e) {
        if (e.getRandomKey() != sessionId) return;

        // Passes the chosen size to the page's changeFontSize as a single-quoted JavaScript
        // string, then stores it under setting_fontsize in the default preferences.
        binding.webView.loadUrl("javascript:changeFontSize('" + e.getFontSize() + "')");
        AppUtils.getDefaultPreferences(this).edit().putString("setting_fontsize", e.getFontSize()).apply();
    }

    /**
     * Dispatches on the event's type string; the five social branches share the thread URL as a
     * web card titled with the subject and a fixed thumbnail, differing in platform and
     * description, while the rest copy, hand off to another screen or open a chooser; an unknown
     * type does nothing.
     */
    @Subscribe
    public void onShareEvent(TypedAmountEvent e) {
        if (e.getRandomKey() != sessionId) return;
        UMImage thumb = new UMImage(this, R.drawable.weixin108);

        UMWeb web = new UMWeb(threadUrl);
        web.setTitle(subject);
        web.setThumb(thumb);

        switch (e.getType()) {
            case "wechat":
                web.setDescription("作者：" + author + " | 推理是一种态度");
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "wechatmoment":
                web.setDescription("作者：" + author);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qq":
                web.setDescription("作者：" + author);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "qzone":
                web.setDescription("作者：" + author + "| 分享自 @示例社区");
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case "weibo":
                // This platform gets plain text instead of a web card: subject, author and URL in
                // one line.
                String stitle = subject + " - 作者：" + author +" "+ threadUrl + " (分享自 @示例社区 )";
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText(stitle)
                        .setCallback(shareListener)
                        .share();
                break;
            case "copy":
                // Puts only the thread URL on the clipboard under the label "text".
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", threadUrl);
                cmb.setPrimaryClip(clipData);
                ToastUtils.show("主题链接复制成功");
                break;
            case "pm":
                // Bracketed subject followed by the URL in [url] tags, e.g. 【Title】
                // [url]…thread-42-1-1.html[/url], passed to the user search screen as the isshare
                // extra.
                String mtitle = "【" + subject + "】 [url]" + threadUrl + "[/url]";
                Intent upm = new Intent(this, SearchUserAtActivity.class);
                upm.putExtra("isshare", mtitle);
                startActivity(upm);
                break;
            case "engram":
                Intent uengram = new Intent(this, EngramSendActivity.class);
                uengram.putExtra("subject", subject);
                uengram.putExtra("link", threadUrl);
                startActivity(uengram);
                break;
            case "more":
                // Plain-text share through the system chooser, with subject, author and URL on
                // separate lines.
                Intent more = new Intent(Intent.ACTION_SEND);
                more.setType("text/plain");
                more.putExtra(Intent.EXTRA_TEXT, subject + "\n作者：" + author + "\n" + threadUrl);
                startActivity(Intent.createChooser(more, "分享到..."));
                break;
        }
    }

    @Subscribe
    public void onAmountEvent(AmountEvent e) {
        if (e.getRandomKey() != sessionId) return;
        // Posting through the refresh layout runs showContent on the UI thread, whatever thread
        // delivered the event.
        binding.refreshLayout.post(this::showContent);
    }

    /**
     * Matched on tid rather than the session key, so a favourite change for this thread from any
     * screen updates the button; actions 0 and 1 mark it favourited, 2 clears the selection, other
     * values are ignored.
     */
    @Subscribe
    public void onFavoriteEvent(FavChangedEvent e) {
        if (e.getTid() != tid) return;
        if (e.getAction() == 1 || e.getAction() == 0) {
            isFavorite = true;
            binding.favButton.setSelected(true);
            binding.favText.setText("已收藏");
            ToastUtils.show("收藏成功");
        } else if (e.getAction() == 2) {
            binding.favButton.setSelected(false);
            binding.favText.setText("收藏");
            ToastUtils.show("已取消收藏");
        }
    }

    @Subscribe
    public void onReportEvent(ItemVisibilityEvent e) {
        if (e.getRandomKey() != sessionId) return;

        // The last entry, index 9, opens a free-text dialog instead of sending its own label as
        // the reason.
        final String[] items = {
                "违法违禁/色情低俗/血腥暴力",
                "涉嫌侵权",
                "重复内容",
                "错误版块分类",
                "引战争议帖",
                "低质无意义水帖",
                "辱骂、人身攻击",
                "垃圾广告信息",
                "非自曝收费",
                "其他违规",
        };
        new AlertDialog.Builder(this)
                .setTitle("选择举报理由")
                .setItems(items, (dialog, which) -> {
                    // The event index is passed on as the post id and its visibility flag chooses
                    // between reporting a thread and a post.
                    if (which == 9){
                        showReportDialog(e.getIndex(), e.isVisible());
                    } else {
                        reportPost(e.getIndex(), e.isVisible(), items[which]);
                    }
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the share SDK so it can deliver results of the screens it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewthreadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The base class toolbar field is taken from the included toolbar layout and is assigned
        // before setupToolbar is called.
        toolbar = ViewMtoolbarBinding.bind(binding.getRoot()).toolbar;

        setupToolbar();
        setTitle("");

        // Registered here and unregistered in onDestroy, so all @Subscribe handlers live as long
        // as the activity.
        EventBus.getInstance().register(this);

        Intent intent = getIntent();
        tid = intent.getIntExtra("tid", 0);
        page = 1;
        // A fresh key per instance keeps two open thread screens from reacting to each other's
        // events.
        sessionId = Math.random();
        threadUrl = "http://www.forum.example/thread-" + tid + "-" + page + "-1.html";

        // 配置 webView
        new WebViewConfigurator().configure(this, binding.webView);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        webBridge = new JsBridge(this);
        // The page's script reaches the bridge under the name "android"; the bridge gets the same
        // session key and page number.
        binding.webView.addJavascriptInterface(webBridge, "android");
        webBridge.setRandom(sessionId);
        webBridge.setPage(page);
        // Posted so the asset page starts loading after onCreate returns, by which time the
        // WebViewClient below is installed and its onPageFinished can fire.
        binding.webView.post(this::loadLocalPage);

        bindScrollListener();

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished page load, starting with the asset page, leads to a page reset
                // and a fresh thread request.
                onPageReady(page);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page tries is sent to AppUtils.openUrl; returning true
                // keeps the WebView on the current page.
                AppUtils.openUrl(ViewthreadTeenActivity.this, url);
                return true;
            }
        });

        // Together with the flags below, refreshing and loading more are both turned off, so the
        // layout only hosts content and serves as a post target.
        binding.refreshLayout.setScrollBoundaryDecider(new com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View view) {
                return false;
            }

            @Override
            public boolean canLoadMore(View view) {
                return false;
            }
        });
        binding.refreshLayout.setEnableOverScrollBounce(false).setEnableOverScrollDrag(false).setEnableLoadMore(false).setEnableRefresh(false);

        bindClickListeners();

        daoSession = BaseApplication.getDaoSession();
        viewHistoryDao = daoSession.getViewHistoryDao().rx();
        historyQuery = daoSession.getViewHistoryDao().queryBuilder()
                .where(ViewHistoryDao.Properties.Tid.eq(tid))
                .rx();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_viewthread, this.menu);
        MenuItem shareItem = menu.findItem(R.id.action_more);
        View actionView = MenuItemCompat.getActionView(shareItem);
        // A custom action view takes the item's clicks, so it gets its own listener that routes
        // back into onOptionsItemSelected.
        actionView.setOnClickListener(v -> onMoreClick(shareItem, v));

        return super.onCreateOptionsMenu(this.menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_more) {
            // Before content is loaded the tap is consumed without opening anything.
            if (!contentLoaded) return true;
            ThreadTeenMoreDialog dialog = new ThreadTeenMoreDialog(this, sessionId);
            dialog.show();
        } else {
            // Every other item, including the up button, leaves the screen.
            onBackPressed();
        }

        return true;
    }

    @Override
    public void scrollToTop() {
        if (!contentLoaded) return;
        // Asks the page to scroll back to the #content element, passing 500 to its scrollPosition
        // function.
        binding.webView.loadUrl("javascript:scrollPosition('#content', 500)");
    }

    @Subscribe
    public void onImageLoadEvent(CategoryEvent event) {
        if (event.getRandomKey() != sessionId) {
            return;
        }

        final String url = event.getUrl();
        // Glide and WebView calls must run on the main thread, so the event is handled through the
        // main-thread handler.
        handler.post(() -> onImageLoaded(event, url));
    }

    @Subscribe
    public void onOpenBrowserEvent(DeltaEvent event) {
        if (event.getRandomKey() != sessionId) return;

        // Opens the thread URL in whatever app handles a view intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(threadUrl));
        startActivity(intent);
    }

    private void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    /**
     * The first call inflates the stub, later calls reuse the inflated view; both branches then
     * set the message resource and image and show or hide the reload button.
     */
    private void showErrorRes(int res, int drawable, boolean showReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(res);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawable);
            if (showReload) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        } else {
            errorView = binding.errorStub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(res);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawable);
            if (showReload) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        }
    }
    /**
     * Same as showErrorRes but with a ready-made text, as used for the server message in
     * loadThread.
     */
    private void showErrorText(String text, int drawable, boolean showReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawable);
            if (showReload) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        } else {
            errorView = binding.errorStub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(drawable);
            if (showReload) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        }
    }

    /**
     * Shows the reload button and binds its click to onReloadClick.
     */
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload),
                this::onReloadClick));
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Showing resets alpha to 1 because an earlier fade left it at 0; hiding fades out and sets
     * GONE only when the animation ends, so the overlay stops covering the content.
     */
    private void showLoadingOverlay(boolean visible) {
        if (visible) {
            binding.loadingView.setAlpha(1.0F);
            binding.loadingView.setVisibility(View.VISIBLE);
        } else {
            ViewCompat.animate(binding.loadingView)
                    .alpha(0.0F)
                    .setInterpolator(interpolator)
                    .withLayer().setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    binding.loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            }).start();
        }
    }

    /**
     * 插入阅读预览
     */
    private void insertHistory() {
        Long time = new Date().getTime();
        // A null id lets the DAO assign the key; the row stores the current time, subject, page,
        // forum and type id of this thread.
        ViewHistory viewHistory = new ViewHistory(null, tid, subject, time, 0, page, fid, typeId);
        // Subscribed without handlers, so the insert's result is not used.
        viewHistoryDao.insert(viewHistory).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void bindScrollListener() {
        // Forwards each vertical scroll offset of the WebView to onPageScrolled.
        binding.webView.setOnScrollListener(this::onPageScrolled);
    }

    private void bindClickListeners() {
        addDisposable(AppUtils.bindClick(binding.likeButton, this::onLikeClick));
        addDisposable(AppUtils.bindClick(binding.favButton, this::onFavClick));
        addDisposable(AppUtils.bindClick(binding.shareButton, this::onShareClick));
    }

    private void loadLocalPage() {
        // The bundled page whose finished load triggers the data request.
        binding.webView.loadUrl("file:///android_asset/www/viewthread_teen.html");
    }

    private void loadHistory() {
        // Nothing is recorded when getUid returns 0 or history is disabled; otherwise the query
        // result decides between update and insert.
        if (AppUtils.getUid(this) == 0) {
            return;
        }

        if (!AppUtils.isHistoryEnabled(this)) {
            return;
        }

        historyQuery.list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleHistoryResult);
    }

    private void onShareClick(View view) {
        if (!contentLoaded) return;
        ShareAllSheetDialog dialog = new ShareAllSheetDialog(this, sessionId, 0, false);
        dialog.show();
    }

    /**
     * Type 0 downloads the image with Glide into an ImageLoadListener tagged with the key and URL;
     * type 1 reports success with the original URL and local path, type 2 reports failure; Gson
     * turns each value into a quoted, escaped JavaScript string literal; other types do nothing
     * and exceptions are only printed.
     */
    private void onImageLoaded(CategoryEvent event, String url) {
        try {
            if (event.getType() == 0) {
                Glide.with(this)
                        .load(url)
                        .into(new ImageLoadListener(sessionId, event.getUrl(), false));
            } else if (event.getType() == 1) {
                binding.webView.loadUrl("javascript:onImageLoadSuccess(" + new Gson().toJson(event.getUrl()) + ", " + new Gson().toJson(event.getLocalPath()) + ")");
            } else if (event.getType() == 2) {
                binding.webView.loadUrl("javascript:onImageLoadFailed(" + new Gson().toJson(event.getUrl()) + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFavClick(View view) {
        if (!contentLoaded) return;

        // Opens the favourite folder picker for this thread, passing -1 as its second argument.
        FavListFragment favListFragment = FavListFragment.newInstance(tid, -1);
        favListFragment.show(getSupportFragmentManager(), "favlist_fragment");
    }

    private void onLikeClick(View view) {
        likeThread(false);
    }

    private void updateHistory(ViewHistory history) {
        // Refreshes the existing row in place with the current time, subject, page, forum and
        // type, so the thread keeps its single history entry.
        history.setDateline(new Date().getTime());
        history.setSubject(subject);
        history.setPage(page);
        history.setFid(fid);
        history.setTypeid(typeId);
        viewHistoryDao.update(history).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void onMoreClick(MenuItem item, View v) {
        // Reuses the menu path, so the contentLoaded check applies to the action view too.
        onOptionsItemSelected(item);
    }

    private void onPageScrolled(int scrollY) {
        // Titles are switched only on the first page and after content is loaded.
        if (page > 1 || !contentLoaded) return;
        // Threshold is 100dp in pixels; at density 3 that is 300, so an offset of 301 shows the
        // subject and scrolling back to 300 or less clears it.
        if (scrollY > AppUtils.dp2px(this, 100.0F)) {
            if (!titleShown) {
                setTitle(subject);
                titleShown = true;
            }
        } else {
            if (titleShown) {
                setTitle("");
                titleShown = false;
            }
        }
    }

    private void onReloadClick(View view) {
        // Posted so the reload starts after the click has finished dispatching.
        new Handler().post(this::loadThread);
    }

    private void resetPageAndReload() {
        page = 1;
        loadThread();
    }

    /**
     * Queues resetPageAndReload, so each finished page load restarts from page 1.
     */
    private void onPageReady(int page) {
        // 在 webView 打开时加载页面数据
        new Handler().post(this::resetPageAndReload);
    }

    private void showContent() {
        // The flag is set before the overlay check, so actions are enabled even when the overlay
        // is already hidden.
        contentLoaded = true;
        // Fades only a visible overlay, so repeated AmountEvents do not restart the fade.
        if (binding.loadingView.getVisibility() == View.VISIBLE) {
            showLoadingOverlay(false);
        }
        binding.bottomBar.setVisibility(View.VISIBLE);
    }

    private void likeThread(boolean isAuthor) {
        // Likes are applied optimistically: the button is selected and the count raised before the
        // request, and both are undone if the request fails or the reply is not a success code.
        if (!contentLoaded) return;
        if (binding.likeButton.isSelected()) {
            ToastUtils.show("您已赞过本帖");
            return;
        }
        binding.likeButton.setSelected(true);
        // While the count still shows its placeholder label the first like sets it to 1; otherwise
        // the shown number goes up by one, e.g. 5 becomes 6.
        if (binding.likeCount.getText().toString().equals("点赞")) {
            binding.likeCount.setText("1");
        } else {
            binding.likeCount.setText(
                    "" + (Integer.valueOf(binding.likeCount.getText().toString()) + 1));
        }
        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
                binding.likeButton.setSelected(false);
                binding.likeCount.setText(
                        "" + (Integer.valueOf(binding.likeCount.getText().toString()) - 1));
            }

            @Override
            public void onNext(MessageData data) {
                final String val = data.messageval;
                // Only these two reply values keep the optimistic state.
                if (val.equals("recommend_succeed") || val.equals("recommend_daycount_succeed")) {

                } else {
                    binding.likeButton.setSelected(false);
                    binding.likeCount.setText(
                            "" + (Integer.valueOf(binding.likeCount.getText().toString()) - 1));
                    String errorString;
                    // Known refusal codes map to fixed messages; any other value shows an empty
                    // toast.
                    switch (val) {
                        case "no_privilege_recommend":
                            errorString = "抱歉，您目前没有权限点赞此帖";
                            break;
                        case "recommend_self_disallow":
                            errorString = "您不能赞自己的帖子";
                            break;
                        case "recommend_outoftimes":
                            errorString = "24小时内点赞次数已用完";
                            break;
                        case "recommend_duplicate":
                            errorString = "您已赞过本帖";
                            break;
                        default:
                            errorString = "";
                            break;
                    }
                    ToastUtils.show(errorString);
                }

            }

            @Override
            public void onStart() {

            }
        }, tid, AppUtils.getFormhash(this)).getSubscription());
    }

    private void loadThread() {
        // Requests this thread at the current page; a network error shows a retryable error, while
        // a zero fid shows a not-found error without reload.
        addSubscription(new ViewThreadApi(new Subscriber<ViewthreadData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError" + e.toString());
                showErrorRes(R.string.error_network, R.drawable.place_holder_neterror, true);
            }

            @Override
            public void onNext(ViewthreadData data) {

                if (data.fid == 0) {
                    showErrorRes(R.string.error_nothread, R.drawable.place_holder_thread, false);
                } else {
                    // Status read from the "returnmessage" preferences; content is shown only when
                    // msg_val is exactly "none", and any other value, including the fallback when
                    // the key is missing, shows msg_str as the error.
                    String msgval = AppUtils.getPreferences(ViewthreadTeenActivity.this, "returnmessage").getString("msg_val", "");
                    String msgstr = AppUtils.getPreferences(ViewthreadTeenActivity.this, "returnmessage").getString("msg_str", "");

                    if (!msgval.equals("none")) {
                        showErrorText(msgstr, R.drawable.place_holder_thread, false);
                    } else {
                        hideErrorView();
                        fid = data.fid;
                        typeId = data.thread.typeid;
                        author = data.thread.author;
                        subject = AppUtils.decodeHtml(data.thread.subject);

                        // 青少年模式设置
                        binding.replyText.setClickable(false);
                        binding.replyText.setHint("青少年模式下无法回复");

                        // A zero or negative count leaves the placeholder label in place.
                        if (data.thread.recommend_add > 0) {
                            binding.likeCount.setText("" + data.thread.recommend_add);
                        }
                        isFavorite = data.isfav > 0;
                        binding.favText.setText(isFavorite ? "已收藏" : "收藏");
                        binding.favButton.setSelected(isFavorite);
                        binding.likeButton.setSelected(data.islike > 0);

                        // The whole response goes to the bridge as JSON; initData runs only while
                        // contentLoaded is false, so later reloads refresh the bridge data without
                        // re-running it.
                        webBridge.setData(new Gson().toJson(data));

                        // 加载内容
                        if (!contentLoaded)
                            binding.webView.loadUrl("javascript:initData()");

                        // History is written only after a thread loaded successfully.
                        loadHistory();
                    }

                }


            }
        }, tid, page, 0, 0).getSubscription());
    }

    private void handleHistoryResult(List histories) {
        if (histories != null && histories.size() != 0) {
            // The first matching row is updated even if several exist; no row means a new one is
            // inserted.
            updateHistory((ViewHistory) histories.get(0));
        } else {
            insertHistory();
        }
    }

    private void showReportDialog(int pid, boolean isThread) {
        // Free-text report dialog; cancel does nothing and confirm sends whatever was typed,
        // including an empty reason.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reportother, null);
        final AppCompatEditText editText = (AppCompatEditText) view.findViewById(R.id.reason);
        new AlertDialog.Builder(this)
                .setTitle("填写举报理由")
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> submitReport(pid, isThread, editText, dialog, which))
                .setNegativeButton("取消", ViewthreadTeenActivity::onReportCancel)
                .show();
    }

    private void submitReport(int pid, boolean isThread, AppCompatEditText editText, DialogInterface dialog, int which) {
        reportPost(pid, isThread, editText.getText().toString());
    }

    private static void onReportCancel(DialogInterface dialog, int which) {
    }

    private void reportPost(int pid, boolean isThread, String reason) {
        // Sends thread id, post id, reason, form hash and "thread" or "post"; the server's message
        // is shown as a toast, and a failed request shows the network error.
        BaseApiModel api
                = new MessageSendRequest(new Subscriber<MessageData>() {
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
        }, tid, pid, reason, AppUtils.getFormhash(this), isThread ? "thread" : "post");

        addSubscription(api.getSubscription());
    }
}
