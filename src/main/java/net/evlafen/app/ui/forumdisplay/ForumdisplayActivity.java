/*
 * Shows one forum's thread list: it reads the forum id and name from the launching intent, fetches
 * pages through ForumDisplayRequest, and builds the header, type and sort tabs, sticky rows and
 * menu from the first response that carries the forum. Filters live in fields (sortPosition,
 * typeId, filterEssence, filterDigest). A tab or button changes a field and then calls onRefresh,
 * which resets page to 1 and calls loadData; load-more instead increments page. Each request is
 * tagged with loadSerial so that only the newest response touches the screen. Dialogs opened here
 * report back through EventBus events keyed by shareId, which the subscribed handlers match before
 * acting.
 */
package net.evlafen.app.ui.forumdisplay;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.view.RxMenuItem;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.rxjava3.core.Observable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import me.samlss.lighter.Lighter;

import me.samlss.lighter.interfaces.OnLighterListener;

import net.evlafen.app.R;
import net.evlafen.app.adapter.ForumthreadAdapter;
import net.evlafen.app.api.model.EngramModel;
import net.evlafen.app.api.model.ForumDisplayRequest;
import net.evlafen.app.base.ToolbarActivity;
import net.evlafen.app.bean.Forumthreadlist;
import net.evlafen.app.bean.Typelist;
import net.evlafen.app.data.ForumdisplayData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.databinding.ActivityForumdisplayBinding;
import net.evlafen.app.event.BadgeCountEvent;
import net.evlafen.app.event.CountRatioEvent;
import net.evlafen.app.event.FavChangedEvent;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.event.VoidEvent;
import net.evlafen.app.ui.NoticeActivity;
import net.evlafen.app.ui.SearchActivity;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.action.SendThreadActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialog.SubDialog;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.dialogfragment.login.LoginFragment;
import net.evlafen.app.widget.GuideViewHelper;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.ScreenUtils;
import net.evlafen.app.widget.utils.AppUtils;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import rx.Subscriber;

public class ForumdisplayActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityForumdisplayBinding binding;

    private ForumthreadAdapter adapter;
    /**
     * Handed to the adapter at construction as its first data; later pages reach the adapter
     * through setNewData and addAll.
     */
    private List<Forumthreadlist> threadList = new ArrayList<>();

    /**
     * Replaced from data.sublist on every response; null until the first response arrives, and
     * shown by SubDialog from the sub-forum menu item.
     */
    private List<ForumdisplayData.S> subForums;
    /**
     * Null until the first call to showErrorView inflates the stub; the retry button helpers
     * assume it has been set.
     */
    private View errorView;
    private Lighter guide; //引导层
    private Menu menu;
    private Badge badgeView;
    /**
     * A random key from onCreate that is passed to the share dialogs. Share events whose key
     * differs are ignored, so another screen's events do not act here.
     */
    private double shareId;

    private int forumFid;
    private String forumName;
    /**
     * 1-based page of the last request or response; onNext overwrites it from data.page, and
     * onError steps it back after a failed load-more.
     */
    private int page = 1;
    /**
     * Last page count reported by the server; onLoadMore stops paging once page reaches it.
     */
    private int maxPage = 1;
    /**
     * Index of the selected sort tab: 0 for latest reply, 1 for latest post (sent as "dateline")
     * and 2 for hot (sent as "heats" together with a time value).
     */
    private int sortPosition = 0;
    /**
     * Type id of the selected type tab, read from typeList; 0 for the 全部 tab.
     */
    private int typeId;
    /**
     * 0 or 1, mirroring the selected state of essenceBtn after each toggle.
     */
    private int filterEssence;
    /**
     * 0 or 1, mirroring the selected state of digestBtn after each toggle.
     */
    private int filterDigest;
    /**
     * Parallel to the type tabs: entry i holds the id for tab i, and entry 0 is 全部 with type id 0.
     */
    private List<Typelist> typeList = new ArrayList<>();

    /**
     * Set after the first page-1 response that has threads, so sticky rows are added to
     * stickyLayout only once; later refreshes skip sticky threads entirely.
     */
    private boolean stickyAdded;
    /**
     * Guards the one-time header build in onNext, and gates which menu items onPrepareOptionsMenu
     * shows.
     */
    private boolean headerLoaded;
    private boolean hasSubForums;
    /**
     * Incremented on each loadData call. Every subscriber keeps its own copy and drops onNext or
     * onError once a newer request has started, so a slow old page cannot overwrite a newer list.
     */
    private int loadSerial;

    /**
     * Receives the outcome of each share action started in onShareEvent and only shows a toast;
     * onActivityResult forwards results to the share SDK so these callbacks can fire.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForumdisplayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        setupToolbar();

        // Registration lets the @Subscribe handlers below receive bus events; onDestroy
        // unregisters it.
        EventBus.getInstance().register(this);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, and that id is then used for every request and
        // cached background lookup.
        forumFid = intent.getIntExtra("forum_fid", 0);
        setTitle("");
        forumName = intent.getStringExtra("forum_name");
        // Picked once per screen instance, so dialogs from this screen and events coming back
        // share the same key.
        shareId = Math.random();

        // The status bar is made transparent and the layout extends under it; the statusBar view
        // is then sized to the real status bar height so the header content starts below it.
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent)); //透明状态栏
        //内容延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //调整状态栏高度
        binding.statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight();

        binding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.newBlue);
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(AppUtils.getColor(this, R.color.SwipeColor));

        // Forum 90 gets a two-column staggered grid with no gap handling and 4dp side padding,
        // keeping the existing bottom padding. Every other forum gets a single-column list, and
        // both use the same item layout.
        if (forumFid == 90) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            binding.recyclerView.setLayoutManager(staggeredGridLayoutManager);
            binding.recyclerView.setPadding(AppUtils.dp2px(this, 4), 0, AppUtils.dp2px(this, 4), binding.recyclerView.getPaddingBottom());
            adapter = new ForumthreadAdapter(this, R.layout.item_forumthread, threadList);
            binding.typeTabBar.setBackgroundColor(AppUtils.getColor(this, R.color.window_background));
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ForumthreadAdapter(this, R.layout.item_forumthread, threadList);
        }
        binding.recyclerView.setAdapter(adapter);

        initClickListeners();

        //设置顶部背景
        if (!(AppUtils.getForumBgPath(this, forumFid).equals("null"))) {
            Glide.with(this).asBitmap().load(AppUtils.getForumBgPath(this, forumFid))
                    .format(DecodeFormat.PREFER_ARGB_8888).into(binding.forumBg);
        }
        if (!(AppUtils.getForumBgColor(this, forumFid).equals("null"))) {
            binding.forumBgColor.setImageDrawable(new ColorDrawable(Color.parseColor(AppUtils.getForumBgColor(this, forumFid))));
        }

        // The spinner starts here, before the load, so a load that answers before the first layout
        // pass still stops it.
        startRefreshing();
        // Goes through onRefresh, so the first page loads through the same posted path as a
        // pull-to-refresh.
        onRefresh();//开始加载数据
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept in a field so showMenuItem and hideMenuItem can reach items from the load
        // callbacks; both do nothing while it is still null.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_forumdisplay, this.menu);
        //通知按钮添加角标
        View view = MenuItemCompat.getActionView(menu.findItem(R.id.action_notice));
        // The notice item's action view is expected to be a ViewGroup, and its first child is
        // where the badge is attached.
        View actionView = ((ViewGroup) view).getChildAt(0);

        // The whole action view takes the click, because an item with a custom action view does
        // not get the normal item-selected callback.
        addDisposable(AppUtils.bindClick(view, v -> onNoticeClick(v)));

        Observable<Unit> menuClicks = RxMenuItem.clicks(menu.findItem(R.id.action_search));
        // throttleFirst lets through the first click in each 500ms window and drops the rest, so a
        // double tap opens only one search screen.
        addDisposable(menuClicks.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> onSearchClick(unit)));

        Observable<Unit> subClicks = RxMenuItem.clicks(menu.findItem(R.id.action_sub));
        addDisposable(subClicks.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> onSubClick(unit)));

        // The badge starts at 0, and onBadgeEvent changes it afterwards; bus events that arrive
        // before this point are ignored because badgeView is null.
        badgeView = new QBadgeView(this)
                .bindTarget(actionView)
                .setBadgeBackgroundColor(AppUtils.getColor(this, R.color.newRed))
                .setBadgeTextColor(AppUtils.getColor(this, R.color.White))
                .setBadgePadding(3, true)
                .setBadgeTextSize(8, true)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setGravityOffset(8, -2, true)
                .setBadgeNumber(0);

        return super.onCreateOptionsMenu(this.menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button acts here; search and sub-forum clicks arrive through the
        // RxMenuItem streams. The method returns true for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Hides and disables every item in the stored menu, then re-enables only what the loaded
        // header allows. Before the first forum response, no item is visible.
        for (int i = 0; i < this.menu.size(); ++i) {
            final MenuItem item = this.menu.getItem(i);
            item.setVisible(false);
            item.setEnabled(false);
        }
        if (headerLoaded) {
            showMenuItem(R.id.action_search);
            showMenuItem(R.id.action_notice);
            // The sub-forum item appears only when the first forum response reported a non-zero
            // sublistcount.
            if (hasSubForums) {
                showMenuItem(R.id.action_sub);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onRefreshEvent(VoidEvent event) {
        onRefresh();
    }

    @Subscribe
    public void onShareEvent(TypedAmountEvent event) {
        // The event's count is used as the adapter position of the thread being shared, as set
        // when the more dialog was opened.
        if (event.getRandomKey() != shareId) {
            return;
        }
        UMImage image = new UMImage(this, R.drawable.weixin108);//资源文件
        // The link and title are built from the thread at that position. For example, tid 123
        // gives "thread-123-1-1.html" on the forum host.
        String link = "http://www.forum.example/thread-" + adapter.getItem(event.getCount()).getTid() + "-1-1.html";
        UMWeb web = new UMWeb(link);
        String title = AppUtils.stripHtml(AppUtils.decodeHtml(adapter.getItem(event.getCount()).getOsubject()));
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        String desc = "作者：" + adapter.getItem(event.getCount()).getAuthor();
        // Each type string picks a platform or action, and an unmatched type does nothing. The
        // weibo case sends plain text that includes the link instead of a web card.
        switch (event.getType()) {
            case "qq":
                web.setDescription(desc);
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;
            case "qzone":
                web.setDescription(desc + "| 分享自 @示例社区");
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;
            case "weibo":
                String share = title + " " + link + " (分享自 @示例社区 )";
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withText(share).setCallback(shareListener).share();
                break;
            case "wechat":
                web.setDescription(desc + " | 推理是一种态度");
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription(desc);
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case "engram":
                Intent engramIntent = new Intent(this, EngramSendActivity.class);
                engramIntent.putExtra("subject", title);
                engramIntent.putExtra("link", link);
                startActivity(engramIntent);
                break;
            case "copy":
                String copyText = "【" + title + "】" + link;
                // Copies the text in the form 【title】link.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", copyText);
                cm.setPrimaryClip(mClipData);
                ToastUtils.show("复制成功");
                break;
            case "more":
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The system chooser receives the title, author line and link on separate lines.
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + link);
                startActivity(Intent.createChooser(shareIntent, "分享到..."));
                break;
            case "pm":
                // Wraps the link in [url] tags before passing it to the user picker, which gets it
                // as the "isshare" extra.
                String pmText = "【" + title + "】 [url]" + link + "[/url]";
                Intent intentpm = new Intent(this, SearchUserAtActivity.class);
                intentpm.putExtra("isshare", pmText);
                startActivity(intentpm);
                break;
        }
    }

    @Subscribe
    public void onShareSheetEvent(CountRatioEvent event) {
        if (event.getRandomKey() != shareId) {
            return;
        }
        // The position from the event is passed on, so the share sheet's later TypedAmountEvent
        // can point back at the same list row.
        new ShareAllSheetDialog(this, shareId, event.getPosition(), false).show();
    }

    @Subscribe
    public void onBadgeEvent(BadgeCountEvent event) {
        if (badgeView != null) {
            // A decrease subtracts from the number shown, while any other event sets an absolute
            // count. For example, a badge of 5 and a decrease of 2 gives 3.
            int count = event.isDecrease() ? (badgeView.getBadgeNumber() - event.getCount()) : event.getCount();
            badgeView.setBadgeNumber(count);
        }
    }

    // 收藏状态变化
    @Subscribe
    public void onFavChanged(FavChangedEvent event) {
        // -1 means the change has no row here. A null item means the position is past the current
        // list.
        if (event.getPosition() == -1) {
            return;
        }
        if (adapter.getItem(event.getPosition()) == null) {
            return;
        }
        // The tid check makes sure the position still holds the same thread, since a refresh may
        // have replaced the list since the fav dialog opened.
        if (adapter.getItem(event.getPosition()).getTid() == event.getTid()) {
            List<Object> payloads = new ArrayList<>();
            payloads.add(ForumthreadAdapter.PAYLOAD_FAV);
            // Action 1 adds a fav and 2 removes one, each moving favtimes by one. Action 0 marks
            // the thread as faved only if it is not already, so the count does not rise twice.
            if (event.getAction() == 1) {
                adapter.getItem(event.getPosition()).setIsfav(1);
                adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
            } else if (event.getAction() == 2) {
                adapter.getItem(event.getPosition()).setIsfav(0);
                adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() - 1);
            } else if (event.getAction() == 0 && adapter.getItem(event.getPosition()).getIsfav() != 1) {
                adapter.getItem(event.getPosition()).setIsfav(1);
                adapter.getItem(event.getPosition()).setFavtimes(adapter.getItem(event.getPosition()).getFavtimes() + 1);
            }
            // Header views come before data rows in the adapter, so their count is added. The
            // PAYLOAD_FAV payload lets the adapter rebind only the fav part of the row.
            adapter.notifyItemChanged(event.getPosition() + adapter.getHeaderViewCount(), payloads);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so shares that went through another app can report
        // back to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /*
     *列表回到顶部
     */
    @Override
    public void scrollToTop() {
        // With more than 30 items, the list first jumps to row 15 so the smooth scroll covers at
        // most 15 rows instead of the whole list.
        if (adapter.getItemCount() > 30) {
            binding.recyclerView.scrollToPosition(15);
        }
        binding.recyclerView.smoothScrollToPosition(0);
    }

    /*
     *网络请求
     */
    private void loadData() {
        String optionTypeId;
        // The "typeid" option is sent only when some sort, type or filter differs from the
        // defaults; with all of them at 0 it is left empty.
        if (sortPosition == 0 && filterEssence == 0 && typeId == 0 && filterDigest == 0) {
            optionTypeId = "";
        } else {
            optionTypeId = "typeid";
        }
        /*排序方式*/
        String filter;
        if (sortPosition == 1) {
            filter = "dateline";
        } else if (sortPosition == 2) {
            filter = "heats";
        } else {
            filter = "";
        }
        String time = "";
        // The time value is sent only with the hot sort; otherwise it stays empty.
        if (sortPosition == 2) {
            time = "604800";
        }
        // Captured per request; the callbacks below compare it with the field to tell whether they
        // are still the newest request.
        final int serial = ++loadSerial;
        //加载数据
        addSubscription(new ForumDisplayRequest(new Subscriber<ForumdisplayData>() {

            @Override
            public void onNext(ForumdisplayData data) {
                if (serial != loadSerial) {
                    return;
                }
                // The header, tabs and menu are built once, from the first response that carries
                // the forum. If types are null the type bar is hidden.
                if (!headerLoaded && data.forum != null) {
                    //背景
                    if (!(AppUtils.getForumBgPath(ForumdisplayActivity.this, forumFid).equals(data.forum.bgpath))) {
                        if (!(AppUtils.getForumBgPath(ForumdisplayActivity.this, forumFid).equals("null"))) {
                            Glide.with(ForumdisplayActivity.this).asBitmap().load(data.forum.bgpath)
                                    .placeholder(binding.forumBg.getDrawable())
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .dontAnimate()
                                    .into(binding.forumBg);
                        } else {
                            Glide.with(ForumdisplayActivity.this).asBitmap().load(data.forum.bgpath)
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .into(binding.forumBg);
                        }
                        binding.forumBgColor.setImageDrawable(new ColorDrawable(Color.parseColor(data.forum.bgcolor)));
                        AppUtils.saveForumBg(ForumdisplayActivity.this, forumFid, data.forum.bgpath, data.forum.bgcolor);
                    }
                    //仅仅背景颜色不一致
                    if (!(AppUtils.getForumBgColor(ForumdisplayActivity.this, forumFid).equals(data.forum.bgcolor))) {
                        AppUtils.saveForumBg(ForumdisplayActivity.this, forumFid, data.forum.bgpath, data.forum.bgcolor);

                        binding.forumBgColor.setImageDrawable(new ColorDrawable(Color.parseColor(data.forum.bgcolor)));
                    }

                    //初始化基本信息头部
                    forumName = data.forum.name;
                    binding.forumTitle.setText(forumName);
                    // Counts go through formatCount, so 12345 threads display as "12.3k".
                    binding.forumCount.setText("主题：" + formatCount(data.forum.threads) + "  帖子：" + formatCount(data.forum.posts));
                    binding.forumDesc.setText(Html.fromHtml(data.forum.description));

                    //初始化tablayout
                    typeList.add(new Typelist(0, "全部"));
                    // Tabs are added before setupTypeTabs attaches its listener, so the automatic
                    // selection of the first added tab does not start another reload.
                    binding.typeTab.addTab(binding.typeTab.newTab().setText("全部"));
                    for (int i = 0; data.threadtypes_b != null && i < data.threadtypes_b.size(); i++) {
                        binding.typeTab.addTab(binding.typeTab.newTab().setText(data.threadtypes_b.get(i)));
                        typeList.add(new Typelist(data.threadtypes_m.get(i), data.threadtypes_b.get(i)));
                    }

                    // 初始化菜单视图
                    hasSubForums = data.sublistcount != 0;
                    if (data.sublistcount == 0) {
                        hideMenuItem(R.id.action_sub);
                    } else {
                        showMenuItem(R.id.action_sub);
                    }
                    // Made visible here, then hidden again just below on any response whose
                    // threadtypes_b is null.
                    binding.typeTabBar.setVisibility(View.VISIBLE);

                    // 绑定主要头部
                    bindForumHeader(data.forum.iconpath);

                    //调整tab宽度
                    setupTypeTabs();

                    //头部只加载一次
                    headerLoaded = true;
                }
                //没有主题分类时隐藏分类栏
                if (data.threadtypes_b == null) {
                    binding.typeTabBar.setVisibility(View.GONE);
                }

                // The server's page number replaces the requested one; onLoadMore then compares it
                // with maxPage.
                page = data.page;
                maxPage = data.maxpage;
                subForums = data.sublist;
                // With no threads, the empty-state view is shown without a retry button, and the
                // adapter is not touched.
                if (data.threadcount == 0) {
                    showErrorView(R.string.error_typenodata, R.drawable.place_holder_thread, false);
                } else {
                    //数据填充
                    hideErrorView();
                    List<Forumthreadlist> formattedThreads = new ArrayList<>();

                    // Threads with a display order above 0 are sticky. They go to stickyLayout
                    // only until stickyAdded is set and never enter the list. An author id of 0 is
                    // passed as the anonymous flag.
                    for (ForumdisplayData.F sourceThread : data.forum_threadlist) {
                        //置顶贴单独显示，不进入列表
                        int sticky = sourceThread.displayorder;
                        if (sticky > 0) {
                            if (!stickyAdded) {
                                addStickyThread(sourceThread.tid, sourceThread.subject, sourceThread.typename, sourceThread.authorid == 0);
                            }
                        } else {
                            //转换为适配器的数据结构
                            Forumthreadlist destinationThread = new Forumthreadlist(sourceThread.tid, sourceThread.author, sourceThread.subject, sourceThread.lastpost, sourceThread.typename, sourceThread.allreplies, sourceThread.iconid, sourceThread.sortid, sourceThread.appcolor, sourceThread.recommend_add, sticky, sourceThread.authorid, sourceThread.price, sourceThread.recommend, sourceThread.authoravt, sourceThread.threadimage, sourceThread.message, sourceThread.dateline, sourceThread.replycredit,
                                    forumFid, sourceThread.islike, sourceThread.isfav, sourceThread.favtimes, sourceThread.typeid, false, sourceThread.imageheight);
                            formattedThreads.add(destinationThread);

                        }
                    }

                    // Page 1 replaces the list and scrolls to the top; later pages are appended.
                    // For example, switching the type tab reloads page 1, and the sticky rows from
                    // the first load stay as they are.
                    if (page == 1) {
                        //插入新数据
                        adapter.setNewData(formattedThreads);
                        stickyAdded = true;//置顶贴已添加
                        if (adapter.getItemCount() > 0) {
                            binding.recyclerView.scrollToPosition(0);
                        }
                    } else {
                        adapter.addAll(formattedThreads);
                    }
                }

                //新手引导
                if (data.threadcount > 0 && (!AppUtils.isGuideShown(ForumdisplayActivity.this, "forumdisplay") || ((forumFid == 6 || forumFid == 10) && !AppUtils.isGuideShown(ForumdisplayActivity.this, "forumdisplay_610")))) {
                    binding.swipeRefresh.post(() -> showGuide());
                }

                //数据改变完成
                adapter.loadMoreComplete();
                binding.swipeRefresh.setRefreshing(false);
                binding.swipeRefresh.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // Runs for every request, including stale ones, and registers the load-more
                // listener again; the listener does not exist until the first request completes.
                setupLoadMore();
            }

            @Override
            public void onError(Throwable throwable) {
                // A stale failure is dropped, so it cannot show an error over newer data.
                if (serial != loadSerial) {
                    return;
                }
                // Above page 1, the failure came from load-more: page steps back so the next
                // attempt asks for the same page again.
                if (page > 1) {
                    page--;
                    adapter.loadMoreEnd(false);
                }
                // Unlike the empty case, a network error shows the retry button.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.swipeRefresh.setRefreshing(false);
                binding.swipeRefresh.setEnabled(true);
            }
        }, forumFid, page, optionTypeId, typeId, filterEssence, filterDigest, filter, time).getSubscription());
        // The click listeners are set again on every loadData call, after the request has been
        // queued.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A Handler on the calling thread's looper runs the reload after the current callback
        // returns. For example, a tab listener has already stored the new typeId or sortPosition
        // by the time page is reset to 1.
        new Handler().post(() -> reloadFromFirstPage());
    }

    /**
     * 加载更多
     */
    private void setupLoadMore() {
        // The preload number and the load-more listener are set again each time a request
        // completes.
        adapter.setPreLoadNumber(5);
        // 监听上拉加载的调用
        adapter.setOnLoadMoreListener(() -> onLoadMore());
    }

    /**
     * 通知点击
     */
    private void openNotice() {
        // A uid of 0 means no one is logged in, so the login dialog opens instead of the notices
        // screen.
        if (AppUtils.getUid(ForumdisplayActivity.this) == 0) {
            new LoginFragment().show(getSupportFragmentManager(), "login");
        } else {
            startActivity(new Intent(this, NoticeActivity.class));
        }
    }

    /**
     * 切换筛选按钮并刷新
     */
    private void toggleDigest() {
        // The new filter value comes from the selected state before the flip: a selected button
        // gives 0, an unselected one gives 1. After the flip, the flag matches what the button
        // shows.
        filterDigest = binding.digestBtn.isSelected() ? 0 : 1;
        binding.digestBtn.setSelected(!binding.digestBtn.isSelected());
        // Posting the spinner start makes it show even when the view has not been laid out yet;
        // onRefresh then reloads page 1 with the new flag.
        binding.swipeRefresh.post(() -> showRefreshAfterDigest());
        onRefresh();//重新加载数据
    }

    /**
     * 切换筛选按钮并刷新
     */
    private void toggleEssence() {
        // Same pattern as toggleDigest: the flag is set from the old selected state, then the
        // button flips.
        filterEssence = binding.essenceBtn.isSelected() ? 0 : 1;
        binding.essenceBtn.setSelected(!binding.essenceBtn.isSelected());
        binding.swipeRefresh.post(() -> showRefreshAfterEssence());
        onRefresh();//重新加载数据
    }

    /**
     * 内容加载失败
     *
     * @param textRid 文字资源Id
     * @param imgRid  图像资源Id
     * @param visible 重试按钮是否可见
     */
    private void showErrorView(int textRid, int imgRid, boolean visible) {
        // The stub can be inflated only once. Later calls show the view again and update its text,
        // image and retry visibility.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorStub.inflate();
            // The retry click is bound only once, when the stub is inflated, because later calls
            // reuse the same view.
            addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), v -> onRetryClick(v)));
        }
        TextView textView = errorView.findViewById(R.id.error_text);
        textView.setText(textRid);
        ImageView imageView = errorView.findViewById(R.id.error_img);
        imageView.setImageResource(imgRid);
        if (visible) {
            showRetryButton();
        } else {
            hideRetryButton();
        }
    }

    /**
     * 新手引导
     */
    private void showGuide() {
        //引导蒙层
        guide = Lighter.with(this)
                .setBackgroundColor(AppUtils.getColor(this, R.color.transparent_65))
                .setOnLighterListener(new OnLighterListener() {
                    @Override
                    public void onShow(int index) {

                    }

                    @Override
                    public void onDismiss() {
                        //保存记录
                        AppUtils.setGuideShown(ForumdisplayActivity.this, "forumdisplay", true);
                        if (forumFid == 6 || forumFid == 10) {
                            AppUtils.setGuideShown(ForumdisplayActivity.this, "forumdisplay_610", true);
                        }
                    }
                });
        // The type-bar and post-button steps appear only while the general guide is unshown. For
        // example, if only the forum 6 or 10 flag is missing, the overlay shows just the digest
        // and essence step.
        if (!AppUtils.isGuideShown(ForumdisplayActivity.this, "forumdisplay")) {
            guide.addHighlight(GuideViewHelper.create(binding.typeTabBar, R.layout.view_guide_forumdisplay1, 3));
        }
        if (forumFid == 6 || forumFid == 10) {
            guide.addHighlight(GuideViewHelper.create(binding.digestBtn, R.layout.view_guide_empty, 2), GuideViewHelper.create(binding.essenceBtn, R.layout.view_guide_forumdisplay3, 3));
        }
        if (!AppUtils.isGuideShown(ForumdisplayActivity.this, "forumdisplay")) {
            guide.addHighlight(GuideViewHelper.create(binding.postBtn, R.layout.view_guide_forumdisplay2, 2));
        }
        guide.show();
    }

    /**
     * 显示toolbar按钮
     */
    private void showMenuItem(int rid) {
        // Does nothing before onCreateOptionsMenu stores the menu; the id is expected to exist in
        // menu_forumdisplay.
        if (menu != null) {
            MenuItem menuItem = menu.findItem(rid);
            menuItem.setVisible(true);
            menuItem.setEnabled(true);
        }
    }

    /**
     * 发表主题
     */
    private void openSendThread() {
        // Only logged-in users can post. Forums 7, 42, 114 and 2 show a toast instead of opening
        // the post screen.
        if (AppUtils.getUid(this) > 0) {
            if (forumFid == 7 || forumFid == 42 || forumFid == 114 || forumFid == 2) {
                ToastUtils.show("本版块仅允许管理人员发表主题帖");
            } else {
                Intent intent = new Intent(ForumdisplayActivity.this, SendThreadActivity.class);
                intent.putExtra("forum_fid", forumFid);
                startActivity(intent);
            }
        } else {
            new LoginFragment().show(getSupportFragmentManager(), "login");
        }
    }

    /**
     * 调整tab
     */
    private void setupTypeTabs() {
        // The TabLayout's first child is the strip that holds the tab views. The first tab gets an
        // 8dp left margin on forum 90 and 16dp elsewhere; the last tab gets a 16dp right margin
        // and every other tab 8dp.
        ViewGroup mTabStrip = (ViewGroup) binding.typeTab.getChildAt(0);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            if (i == 0) {
                // 版块90使用较小的左边距
                layoutParams.leftMargin = (forumFid == 90) ? ScreenUtils.dp2px(8) : ScreenUtils.dp2px(16);
            }
            if (i == mTabStrip.getChildCount() - 1) {
                layoutParams.rightMargin = ScreenUtils.dp2px(16);
            } else {
                layoutParams.rightMargin = ScreenUtils.dp2px(8);
            }
            tabView.setLayoutParams(layoutParams);
            binding.typeTab.requestLayout();
        }
        // The listener is attached only after the tabs exist, so building them does not trigger a
        // reload.
        binding.typeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private void showTypeRefreshing() {
                binding.swipeRefresh.setRefreshing(true);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes typeList directly, which depends on the two lists
                // having been filled in step.
                typeId = typeList.get(tab.getPosition()).getTypeid();
                binding.swipeRefresh.post(() -> showTypeRefreshing());
                onRefresh();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 添加置顶贴
     */
    private void addStickyThread(int tid, String title, String type, boolean isAnonymous) {
        // Builds one sticky row in code: an icon, a title that takes the remaining width, and an
        // arrow. Each call adds a row to stickyLayout.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundResource(R.drawable.bg_forumguide_ripple);
        layout.setPadding(AppUtils.dp2px(this, 12), AppUtils.dp2px(this, 8), AppUtils.dp2px(this, 12), AppUtils.dp2px(this, 8));

        // 标题
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.ForumdisplayGuideSubject);
        TextView textView = new TextView(ctw, null, R.style.ForumdisplayGuideSubject);
        // Zero width with weight 1 lets the title fill the space between the fixed-size icon and
        // arrow.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        // 箭头
        ImageView arrow = new ImageView(this);
        arrow.setImageResource(R.drawable.ic_arrow_right);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(AppUtils.dp2px(this, 16), AppUtils.dp2px(this, 16));

        // 左侧图标
        ImageView modImage = new ImageView(this);
        // Titles containing 版规 get the warning icon and no type prefix. Other titles get "type | "
        // in front unless the type is "none", so type 公告 and title X show as "公告 | X".
        if (title.contains("版规")) {
            modImage.setImageResource(R.drawable.ic_hud_warning);
            textView.setText(Html.fromHtml(title));
        } else {
            modImage.setImageResource(R.drawable.ic_feed_featured_sticky);
            textView.setText(Html.fromHtml((type.equals("none") ? "" : type + " | ") + title));
        }
        modImage.setColorFilter(AppUtils.getColor(this, R.color.Drawer_header_text), PorterDuff.Mode.SRC_IN);
        arrow.setColorFilter(AppUtils.getColor(this, R.color.Drawer_header_text_lightcolor), PorterDuff.Mode.SRC_IN);

        LinearLayout.LayoutParams modImageParams = new LinearLayout.LayoutParams(AppUtils.dp2px(this, 14), AppUtils.dp2px(this, 14));
        modImageParams.setMargins(0, 0, AppUtils.dp2px(this, 6), 0);
        layout.addView(modImage, modImageParams);
        layout.addView(textView);
        layout.addView(arrow, arrowParams);

        // Tapping a row opens that thread in ViewthreadActivity.
        addDisposable(AppUtils.bindClick(layout, v -> openThread(tid, v)));
        binding.stickyLayout.addView(layout);

        // stickyLayout becomes visible once it has at least one row.
        if (binding.stickyLayout.getVisibility() == View.GONE) {
            binding.stickyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 完整头部
     */
    private void bindForumHeader(String iconpath) {
        // Runs once from the first forum response. It reveals the post button frame, menu items,
        // sort tabs, follow state, filter buttons and forum icon.
        binding.recyclerView.setBackgroundResource(R.color.window_background);
        // the button stands in a frame with its word 发帖; the frame is what shows
        ((View) binding.postBtn.getParent()).setVisibility(View.VISIBLE);

        // 搜索
        showMenuItem(R.id.action_search);
        showMenuItem(R.id.action_notice);

        // 排序列表
        binding.sortTab.addTab(binding.sortTab.newTab().setText("最新回复"));
        binding.sortTab.addTab(binding.sortTab.newTab().setText("最新发布"));

        // Forums 2, 3, 93 and 109 get no hot tab, so sortPosition never reaches 2 there.
        if (forumFid != 2 && forumFid != 3 && forumFid != 93 && forumFid != 109) {
            binding.sortTab.addTab(binding.sortTab.newTab().setText("热门"));
        }

        // Attached after the tabs are added, so the automatic first selection does not reload. The
        // tab index maps straight to sortPosition, which loadData turns into the sort option.
        binding.sortTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private void showSortRefreshing() {
                binding.swipeRefresh.setRefreshing(true);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sortPosition = tab.getPosition();
                binding.swipeRefresh.post(() -> showSortRefreshing());
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The follow button appears only for logged-in users.
        if (AppUtils.getUid(this) != 0) {
            //关注按钮
            binding.followBtn.setVisibility(View.VISIBLE);
            // Followed forums are stored as a '|'-separated string that starts with "0|".
            // Membership is tested by looking for "|fid|", so "0|5|12|" contains forum 12 but not
            // forum 1.
            if (AppUtils.getPreferences(this, "choosefid").getString("fidlist", "0|").indexOf("|" + forumFid + "|", 0) != -1) {
                binding.followBtn.setSelected(true);
                binding.followBtn.setText("已关注");
            } else {
                binding.followBtn.setSelected(false);
                binding.followBtn.setText("+ 关注");
            }
        }

        // 筛选按钮仅在版块6和10显示
        if (forumFid == 6 || forumFid == 10) {
            binding.essenceBtn.setVisibility(View.VISIBLE);
            binding.digestBtn.setVisibility(View.VISIBLE);
        } else {
            binding.essenceBtn.setVisibility(View.GONE);
            binding.digestBtn.setVisibility(View.GONE);
        }

        // The icon is cropped to 56dp square with a fallback drawable on error, and a color filter
        // is laid over it.
        Glide.with(this).load(iconpath).centerCrop()
                .override(AppUtils.dp2px(this, 56), AppUtils.dp2px(this, 56))
                .error(R.drawable.forum_icon_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.forumIcon);
        binding.forumIcon.setColorFilter(AppUtils.getColor(this, R.color.imgLayerBg));
        binding.forumInfo.setVisibility(View.VISIBLE);
        binding.forumTitle.setText(forumName);
    }

    /**
     * 查看帖子
     */
    private void openThread(int tid, View v) {
        Intent intent = new Intent(ForumdisplayActivity.this, ViewthreadActivity.class);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    /**
     * 根据折叠程度调整头部模糊和标题
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset runs from 0 when expanded down to minus the header height. Within that range,
        // the blur grows linearly from 0 to 6dp; for example, a 300px header at offset -150 gives
        // 3dp.
        if (verticalOffset > 0 - binding.headerLayout.getHeight()) {
            binding.blurView.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) verticalOffset / (0 - binding.headerLayout.getHeight()) * 6f, getResources().getDisplayMetrics()));
        }
        // The forum name appears in the toolbar once the header has scrolled up by at least the
        // icon's height, and clears again when it scrolls back.
        if (verticalOffset <= 0 - binding.forumIcon.getHeight()) {
            setTitle(forumName);
        } else {
            setTitle("");
        }
    }

    /**
     * 点赞帖子
     */
    private void likeThread(int position, int tid) {
        // The like is shown at once: islike is set and the count goes up before the request, and a
        // refused reply restores the saved count.
        int currentLikeCount = adapter.getItem(position).getRecommend_add();
        List<Object> payloads = new ArrayList<>();
        payloads.add(ForumthreadAdapter.PAYLOAD_LIKE);
        adapter.getItem(position).setIslike(1);
        adapter.getItem(position).setRecommend_add(currentLikeCount + 1);
        adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payloads);

        addSubscription(new EngramModel(new Subscriber<MessageData>() {
            @Override
            public void onNext(MessageData data) {
                String errorMessage = "";
                // Either success code keeps the optimistic state. Any other code reverts it with
                // the same payload and shows the matching message.
                switch (data.messageval) {
                    case "recommend_succeed":
                    case "recommend_daycount_succeed":
                        return;
                    default:
                        // 点赞失败，恢复原状态
                        adapter.getItem(position).setIslike(0);
                        adapter.getItem(position).setRecommend_add(currentLikeCount);
                        adapter.notifyItemChanged(position + adapter.getHeaderViewCount(), payloads);
                        switch (data.messageval) {
                            case "no_privilege_recommend":
                                errorMessage = "抱歉，您目前没有权限点赞此帖";
                                break;
                            case "recommend_self_disallow":
                                errorMessage = "您不能赞自己的帖子";
                                break;
                            case "recommend_outoftimes":
                                errorMessage = "24小时内点赞次数已用完";
                                break;
                            case "recommend_duplicate":
                                errorMessage = "您已赞过本帖";
                                break;
                        }
                        ToastUtils.show(errorMessage);
                        break;
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A network failure only shows a toast.
                ToastUtils.show(R.string.error_network);
            }
        }, tid, AppUtils.getFormhash(this)).getSubscription());
    }

    /**
     * 格式化数字
     */
    private String formatCount(int count) {
        // Values whose absolute value is above 1000 show in thousands with at most one decimal, so
        // 1234 gives "1.2k" and 1999 gives "2k". Exactly 1000 stays "1000".
        if (Math.abs(count) > 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            return decimalFormat.format(count / 1000.0) + "k";
        } else {
            return count + "";
        }
    }

    /**
     * 关注按钮功能
     */
    private void toggleFollow() {
        // Without a login, nothing is written and a toast explains why.
        if (AppUtils.getUid(ForumdisplayActivity.this) == 0) {
            ToastUtils.show("尚未登录，无法关注版块");
            return;
        }
        SharedPreferences preferences = AppUtils.getPreferences(this, "choosefid");
        String fidlist = preferences.getString("fidlist", "0|");
        if (!binding.followBtn.isSelected()) { //开始是未关注状态
            // Following appends "fid|", so "0|" becomes "0|12|". Unfollowing replaces "|fid|" with
            // "|", so "0|12|5|" becomes "0|5|".
            fidlist += forumFid + "|"; //添加关注列表
            binding.followBtn.setSelected(true);//设置完设置样式
            binding.followBtn.setText("已关注");
        } else {
            fidlist = fidlist.replace("|" + forumFid + "|", "|"); //移出关注列表
            binding.followBtn.setSelected(false);
            binding.followBtn.setText("+ 关注");
        }
        // 提交修改
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putString("fidlist", fidlist);
        // apply writes the preference in the background; the button state has already been
        // updated.
        preferencesEditor.apply();
    }

    /**
     * 隐藏toolbar按钮
     */
    private void hideMenuItem(int rid) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(rid);
            menuItem.setVisible(false);
            menuItem.setEnabled(false);
        }
    }

    /**
     * 隐藏重试按钮
     */
    private void hideRetryButton() {
        // Called only from showErrorView, after errorView is set.
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * 开始刷新
     */
    private void startRefreshing() {
        binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * 隐藏错误提示布局
     */
    protected void hideErrorView() {
        // Safe to call before any error has been shown, since the stub may not be inflated yet.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 没有更多数据
     */
    private void finishLoadMore() {
        adapter.loadMoreEnd(true);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // page is advanced before the request; onError steps it back if that page fails.
        page++;
        loadData();
    }

    /**
     * 绑定按钮点击事件
     */
    private void initClickListeners() {
        // Each click binding's disposable is handed to addDisposable.
        addDisposable(AppUtils.bindClick(binding.digestBtn, v -> onDigestClick(v)));
        addDisposable(AppUtils.bindClick(binding.essenceBtn, v -> onEssenceClick(v)));
        addDisposable(AppUtils.bindClick(binding.followBtn, v -> onFollowClick(v)));
        addDisposable(AppUtils.bindClick(binding.postBtn, v -> onPostClick(v)));
    }

    /**
     * 列表项点击
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, ViewthreadActivity.class);
        // The list position maps straight to the adapter's data item, and that thread's tid is
        // passed to ViewthreadActivity.
        intent.putExtra("tid", this.adapter.getItem(position).getTid());
        startActivity(intent);
    }

    /**
     * 列表项子控件点击
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A thread already liked only shows a toast, so the optimistic count in likeThread cannot
        // rise twice from here.
        if (view.getId() == R.id.likesBtn) {
            if (this.adapter.getItem(position).getIslike() == 1) {
                ToastUtils.show("您已赞过本帖");
            } else {
                likeThread(position, this.adapter.getItem(position).getTid());
            }
        } else if (view.getId() == R.id.threadlist_author || view.getId() == R.id.threadlist_avatar) {
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("uid", this.adapter.getItem(position).getAuthorid());
            startActivity(intent);
        } else if (view.getId() == R.id.favBtn) {
            showFavList(position, this.adapter.getItem(position).getTid(), this.adapter.getItem(position).getIsfav() == 1);
        } else if (view.getId() == R.id.moreBtn) {
            // Your own threads get a menu without the report option. The dialog carries shareId
            // and the position, so its share events find their way back to onShareSheetEvent and
            // onShareEvent.
            String sharemode = this.adapter.getItem(position).getAuthorid() == AppUtils.getUid(ForumdisplayActivity.this) ? "share|opb" : "share|report|opb";
            String shareurl = "http://www.forum.example/thread-" + this.adapter.getItem(position).getTid() + "-1-1.html";
            new ListmoreAllDialog(ForumdisplayActivity.this, sharemode, shareId, position, shareurl).show();
        }
    }

    /**
     * 关注按钮点击
     */
    private void onFollowClick(View v) {
        toggleFollow();
    }

    /**
     * 发帖按钮点击
     */
    private void onPostClick(View v) {
        openSendThread();
    }

    /**
     * 上拉加载更多
     */
    private void onLoadMore() {
        // Posting both branches keeps the adapter change out of the adapter's own load-more
        // callback.
        if (page >= maxPage) {
            new Handler().post(() -> finishLoadMore());
        } else {
            new Handler().post(() -> loadNextPage());
        }
    }

    /**
     * 收藏按钮
     */
    private void showFavList(int position, int tid, boolean favorited) {
        // The fragment receives the thread id and list position.
        FavListFragment fragment = FavListFragment.newInstance(tid, position);
        fragment.show(getSupportFragmentManager(), "favlist_fragment");
    }

    /**
     * 通知按钮点击
     */
    private void onNoticeClick(View v) {
        openNotice();
    }

    /**
     * 筛选按钮点击
     */
    private void onEssenceClick(View v) {
        toggleEssence();
    }

    /**
     * 搜索按钮点击
     */
    private void onSearchClick(Unit unused) throws Throwable {
        Intent intent = new Intent(this, SearchActivity.class);
        // Search is scoped to this forum's id and its server-side name.
        intent.putExtra("curfid", forumFid);
        intent.putExtra("curforum", forumName);
        startActivity(intent);
    }

    /**
     * 子版块按钮点击
     */
    private void onSubClick(Unit unused) throws Throwable {
        // Shows the sub-forum list from the latest response.
        new SubDialog(this, subForums).show();
    }

    /**
     * 从第一页重新加载
     */
    private void reloadFromFirstPage() {
        // Every refresh path lands here: page goes back to 1, then loadData starts a new request
        // with a new serial.
        page = 1;
        loadData();
    }

    /**
     * 显示刷新状态
     */
    private void showRefreshAfterDigest() {
        binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * 显示刷新状态
     */
    private void showRefreshAfterEssence() {
        binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * 显示刷新状态
     */
    private void showRefreshing() {
        binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * 筛选按钮点击
     */
    private void onDigestClick(View v) {
        toggleDigest();
    }

    /**
     * 显示重试按钮
     */
    private void showRetryButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
    }

    /**
     * 重试按钮点击
     */
    private void onRetryClick(View v) {
        // The spinner start is posted, then the first page is requested again.
        binding.swipeRefresh.post(() -> showRefreshing());
        onRefresh();
    }

}
