/*
 * Shows the home news feed: a swipe-to-refresh list of thread rows below a header that holds a
 * banner carousel, an announcement marquee and shortcut links. Feed data comes either from the
 * preloaded NewsData in DataCache or from a paged NewsApi request. Both paths go through
 * handleNewsData, which turns raw items into Newslist rows, rebuilds the header on page 1 when
 * banners or announcements changed, and syncs the sign-in flag into preferences. Event-bus
 * subscribers handle actions from the item menus and share sheets. Most of them return unless the
 * event's random key equals fragmentId, which this fragment passes to the dialogs it opens. Every
 * banner call is guarded by headerReady, because bannerView only exists after initHeader has run.
 */
package net.evlafen.app.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.hjq.toast.ToastUtils;
import com.jakewharton.rxbinding4.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding4.recyclerview.RxRecyclerView;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import me.samlss.lighter.Lighter;
import me.samlss.lighter.interfaces.OnLighterListener;
import me.samlss.lighter.parameter.MarginOffset;

import net.evlafen.app.R;
import net.evlafen.app.adapter.NewslistAdapter;
import net.evlafen.app.api.model.NewsApi;
import net.evlafen.app.bean.Announcementlist;
import net.evlafen.app.bean.Bannerlist;
import net.evlafen.app.bean.Newslist;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.NewsData;
import net.evlafen.app.databinding.FragmentBaseRecyclerviewRefreshBinding;
import net.evlafen.app.event.ToggleEvent;
import net.evlafen.app.event.NewsOrFollowEvent;
import net.evlafen.app.event.ItemVisibilityEvent;
import net.evlafen.app.event.LogoutSignal;
import net.evlafen.app.event.IndexWeightEvent;
import net.evlafen.app.event.CountRatioEvent;
import net.evlafen.app.event.ScrollSignal;
import net.evlafen.app.event.TypedAmountEvent;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.ui.SearchUserAtActivity;
import net.evlafen.app.ui.UserProfileActivity;
import net.evlafen.app.ui.EngramSendActivity;
import net.evlafen.app.ui.forumdisplay.ForumComActivity;
import net.evlafen.app.ui.forumdisplay.ForumWeekActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.game.GameActivity;
import net.evlafen.app.ui.home.CollectionActivity;
import net.evlafen.app.ui.home.HotActivity;
import net.evlafen.app.ui.home.RankActivity;
import net.evlafen.app.ui.setting.CheckNewActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.viewthread.ViewthreadAnswerActivity;
import net.evlafen.app.ui.viewthread.ViewthreadPuzzleActivity;
import net.evlafen.app.widget.bottomsheetdialog.ListmoreAllDialog;
import net.evlafen.app.widget.bottomsheetdialog.ShareAllSheetDialog;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.widget.dialog.RandomRatingDialog;
import net.evlafen.app.widget.dialog.DailySignDialog;
import net.evlafen.app.widget.dialogfragment.FavListFragment;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.GuideViewHelper;
import net.evlafen.app.widget.utils.LogUtils;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.datamanager.DataCache;

import rx.Subscriber;

/**
 * lazyLoad is called at the end of onCreateView. isVisibleToUser and onVisibilityLost come from
 * BaseLazyFragment, and they decide when loading and banner playback happen.
 */
public class HomeNewsFragment extends net.evlafen.app.base.BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private FragmentBaseRecyclerviewRefreshBinding binding;
    private net.evlafen.app.adapter.NewslistAdapter newsAdapter;
    private List<Newslist> newsList = new ArrayList<>();
    /**
     * headerReady becomes true the first time initHeader adds the header. needLoad is set in
     * onCreateView and cleared once cached data is used or a network refresh starts. It stays true
     * while a preload is still running.
     */
    private boolean headerReady, needLoad;
    private AppCompatActivity activity;
    private View headerView;
    private MarqueeFactory<LinearLayout, Announcementlist> marqueeFactory;
    private MarqueeView<LinearLayout, net.evlafen.app.bean.Announcementlist> marqueeView;
    /**
     * Holds the page last requested. Page 1 replaces the list and higher pages append. A failed
     * request for a later page steps it back by one.
     */
    private int page = 1; // 加载页数
    /**
     * A random value from Math.random() in onCreateView. Event handlers compare it with each
     * event's getRandomKey.
     */
    private double fragmentId; // fragment id
    /**
     * Recomputed on every scroll event. onScrollToTop uses it to choose between scrolling up and
     * refreshing.
     */
    private boolean atTop = true;
    private MZBannerView bannerView;
    private LinearLayout passwordLayout, lastedLayout, announcementLayout, collectionLayout;
    private View dividerView;
    /**
     * Static, so every instance shares the same list. BannerImageHolder, being a static class,
     * reads its image paths from here.
     */
    private static List<net.evlafen.app.bean.Bannerlist> banners = new ArrayList<>();
    private List<net.evlafen.app.bean.Announcementlist> announcements = new ArrayList<>();
    private View errorView;
    private Lighter guideBuilder;
    private TextView gameText;
    /**
     * Shows a toast for the result, error and cancel outcomes of the share calls in onShare.
     * onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享出错");
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };

    /**
     * The first call inflates the header, looks up its views and wires the rank and hot links.
     * Every call, including later ones, pushes the current announcements and banners into the
     * views, re-binds the three shortcut clicks and hands the header to the adapter.
     */
    private void initHeader() {
        if (headerView == null) {
            // The view is inflated without a parent, so the layout's own root params are not
            // applied. The params set next give it full width and wrap-content height.
            headerView = activity.getLayoutInflater().inflate(R.layout.view_news_header, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layoutParams);

            bannerView = headerView.findViewById(R.id.banner);
            gameText = headerView.findViewById(R.id.gameText);

            LinearLayout exploreRank = headerView.findViewById(R.id.exploreRank);
            LinearLayout exploreHot = headerView.findViewById(R.id.exploreHot);
            addDisposable(AppUtils.bindClick(exploreRank, this::openRank));
            addDisposable(AppUtils.bindClick(exploreHot, this::openHot));

            passwordLayout = headerView.findViewById(R.id.explorePassword);
            lastedLayout = headerView.findViewById(R.id.exploreLasted);
            collectionLayout = headerView.findViewById(R.id.exploreCollection);

            // BannerMarqueeFactory builds the marquee rows from Announcementlist items. The
            // marquee view only receives the factory here, and the data is set on every call
            // below.
            marqueeFactory = new net.evlafen.app.adapter.BannerMarqueeFactory(activity);
            marqueeView = headerView.findViewById(R.id.simpleMarqueeView);
            marqueeView.setMarqueeFactory(marqueeFactory);
            announcementLayout = headerView.findViewById(R.id.ann_layout);
            dividerView = headerView.findViewById(R.id.view3);
        }

        marqueeFactory.setData(announcements);
        // An empty announcement list hides the whole row and stops the flipping. Otherwise the row
        // is shown and the flipping restarts.
        if (announcements.size() == 0) {
            announcementLayout.setVisibility(View.GONE);
            marqueeView.stopFlipping();
        } else {
            announcementLayout.setVisibility(View.VISIBLE);
            marqueeView.startFlipping();
        }

        startBanner();

        marqueeView.setOnItemClickListener(this::onAnnouncementClick);

        addDisposable(AppUtils.bindClick(lastedLayout, this::openForumCom));
        addDisposable(AppUtils.bindClick(collectionLayout, this::openCollection));
        addDisposable(AppUtils.bindClick(passwordLayout, this::openGame));

        newsAdapter.addHeaderView(headerView);
        headerReady = true;
    }

    /**
     * Runs on every header rebuild, so the carousel always shows the current static banners list.
     * Pages advance every 5000 ms.
     */
    private void startBanner() {
        bannerView.setDelayedTime(5000);
        bannerView.setBannerPageClickListener(this::openBannerThread);
        bannerView.setPages(banners, HomeNewsFragment::createBannerHolder);
        bannerView.start();
    }

    private void openGame(View v) {
        startActivity(new Intent(activity, GameActivity.class));
    }

    private void openRank(View v) {
        startActivity(new Intent(activity, RankActivity.class));
    }

    private void openHot(View v) {
        startActivity(new Intent(activity, HotActivity.class));
    }

    /**
     * The announcement type chooses the action. For type 1, message holds a thread id, and
     * Integer.valueOf throws NumberFormatException if it is not numeric. Type 2 opens
     * CheckNewActivity. Any other type shows the subject and the HTML message in a dialog.
     */
    private void onAnnouncementClick(LinearLayout layout, net.evlafen.app.bean.Announcementlist item, int pos) {
        if (item.getType() == 1) {
            Intent intent = new Intent(activity, ViewthreadActivity.class);
            intent.putExtra("tid", Integer.valueOf(item.getMessage()));
            intent.putExtra("page", 1);
            startActivity(intent);
        } else if (item.getType() == 2) {
            startActivity(new Intent(activity, CheckNewActivity.class));
        } else {
            showAnnouncementDialog(item.getSubject(), item.getMessage());
        }
    }

    private void openForumCom(View v) {
        startActivity(new Intent(activity, ForumComActivity.class));
    }

    private void openCollection(View v) {
        startActivity(new Intent(activity, CollectionActivity.class));
    }

    /**
     * Position indexes the static banners list. A banner whose ispuzzle is 1 opens the puzzle
     * thread screen, and any other value opens the normal thread screen. Only the tid is passed.
     */
    private void openBannerThread(View view, int position) {
        Intent intent;
        if (banners.get(position).getIspuzzle() == 1) {
            intent = new Intent(activity, ViewthreadPuzzleActivity.class);
        } else {
            intent = new Intent(activity, ViewthreadActivity.class);
        }
        intent.putExtra("tid", banners.get(position).getTid());
        startActivity(intent);
    }

    private static BannerImageHolder createBannerHolder() {
        return new BannerImageHolder();
    }

    /**
     * requestPage captures page at request time, and onNext drops a response if page has moved
     * since. Example: page 2 is requested, then a pull-to-refresh resets page to 1, so the page-2
     * response is discarded.
     */
    private void loadNews() {
        final int requestPage = page;
        addSubscription(new NewsApi(new Subscriber<NewsData>() {
            @Override
            public void onCompleted() {
                // The load-more listener is bound again after each successful request.
                bindLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // Only a failed later page is rolled back. Example: page goes from 3 to 2, so the
                // next load-more asks for page 3 again, and loadMoreEnd(false) ends the current
                // load-more state. A failed first page leaves page at 1.
                if (page > 1) {
                    page--;
                    newsAdapter.loadMoreEnd(false);
                }
                // The network error view is shown for any failure, including a failed later page,
                // and the refresh spinner is reset.
                showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
                binding.refreshLayout.setRefreshing(false);
                binding.refreshLayout.setEnabled(true);
                LogUtils.d(e.toString());
            }

            @Override
            public void onNext(NewsData newsData) {
                if (requestPage != page) return;
                handleNewsData(newsData);
            }
        }, page).getSubscription());
    }

    private void bindAdapterListeners() {
        newsAdapter.setOnItemClickListener(this::onItemClick);
        newsAdapter.setOnItemChildClickListener(this::onChildClick);
    }

    private void bindLoadMore() {
        newsAdapter.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Lists count as equal when they are the same reference, when one is null and the other empty,
     * or when they have the same length with equal path and tid at each index. Order matters: [a,
     * b] and [b, a] differ. getPath is called with equals on the old item, so a null path in the
     * old list throws.
     */
    private boolean isBannerSame(List<net.evlafen.app.bean.Bannerlist> oldBannerlist, List<net.evlafen.app.bean.Bannerlist> newBannerlist) {
        if (oldBannerlist == newBannerlist) return true;
        if (oldBannerlist == null && newBannerlist != null && newBannerlist.size() == 0) return true;
        if (newBannerlist == null && oldBannerlist != null && oldBannerlist.size() == 0) return true;
        // When one list is null and the other is non-empty, the lists differ; the earlier checks
        // only cover the null-versus-empty case.
        if (oldBannerlist == null || newBannerlist == null) return false;
        if (oldBannerlist.size() != newBannerlist.size()) return false;
        for (int i = 0; i < oldBannerlist.size(); i++) {
            if (!oldBannerlist.get(i).getPath().equals(newBannerlist.get(i).getPath())
                    || oldBannerlist.get(i).getTid() != newBannerlist.get(i).getTid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same null and empty rules as isBannerSame, and also compares subject, dateline,
     * message and type index by index. The old item's subject, dateline and message are
     * dereferenced, so they must be non-null.
     */
    private boolean isAnnouncementSame(List<net.evlafen.app.bean.Announcementlist> oldAnn, List<net.evlafen.app.bean.Announcementlist> newAnn) {
        if (oldAnn == newAnn) return true;
        if (oldAnn == null && newAnn != null && newAnn.size() == 0) return true;
        if (newAnn == null && oldAnn != null && oldAnn.size() == 0) return true;
        if (oldAnn == null || newAnn == null) return false;
        if (oldAnn.size() != newAnn.size()) return false;
        for (int i = 0; i < oldAnn.size(); i++) {
            if (!oldAnn.get(i).getSubject().equals(newAnn.get(i).getSubject())
                    || !oldAnn.get(i).getDateline().equals(newAnn.get(i).getDateline())
                    || !oldAnn.get(i).getMessage().equals(newAnn.get(i).getMessage())
                    || oldAnn.get(i).getType() != newAnn.get(i).getType()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared by network responses, preloaded cache data and preload events. It decides between
     * replacing and appending with the current page value, so page must already be set for the
     * data being handled.
     */
    private void handleNewsData(net.evlafen.app.data.NewsData newsData) {
        hideErrorView();
        List<Newslist> newslistComplexList = new ArrayList<>();
        // The raw recommend value picks the row type and constructor. Recommend 2 builds a type-1
        // row with only a few fields. Recommend 3 builds a type-6 row with full fields. Anything
        // else, for example recommend 0, builds a type-2 row with the same full field set.
        for (net.evlafen.app.data.NewsData.F item : newsData.data) {
            if (item.recommend == 2) {
                newslistComplexList.add(new Newslist(1, item.tid, item.subject, item.allreplies, item.recommend_add,
                        item.threadimage, item.lastpost, item.type));
            } else if (item.recommend == 3) {
                newslistComplexList.add(new Newslist(6, item.author, item.subject, item.lastpost, item.fname,
                        item.tid, item.allreplies, item.type, item.authorid,
                        item.recommend, item.recommend_add, item.authoravt, item.threadimage,
                        item.message, item.price, item.replycredit, item.iconid, item.sortid,
                        item.fid, item.typeid));
            } else {
                newslistComplexList.add(new Newslist(2, item.author, item.subject, item.lastpost, item.fname,
                        item.tid, item.allreplies, item.type, item.authorid,
                        item.recommend, item.recommend_add, item.authoravt, item.threadimage,
                        item.message, item.price, item.replycredit, item.iconid, item.sortid,
                        item.fid, item.typeid));
            }
        }

        if (page == 1) {
            // The header is rebuilt when it was never built or when the new banners or
            // announcements differ. Example: same banners but one extra announcement gives a size
            // mismatch, so both lists are replaced and initHeader runs again. Banners are compared
            // before being replaced, so the static list always holds the last accepted set.
            if (!headerReady || !isBannerSame(banners, newsData.banner) || !isAnnouncementSame(announcements, newsData.ann)) {
                banners = newsData.banner;
                announcements = newsData.ann;
                initHeader();
            }
            newsAdapter.setNewData(newslistComplexList);
            // The guide runs while the list key is unset, or the game key for a logged-in user.
            // Posting to the refresh layout defers it until the new rows are laid out, because
            // showGuide looks up the view at adapter position 1.
            if (!AppUtils.isGuideShown(activity, "index_news") || (AppUtils.getUid(activity) > 0 && !AppUtils.isGuideShown(activity, "index_news_game")))
                binding.refreshLayout.post(this::showGuideDelayed);
        } else {
            // Later pages are appended without de-duplication against rows already shown.
            newsAdapter.addAll(newslistComplexList);
        }

        // The "memberinfo" preference is written only when the stored sign-in flag differs from
        // the server value. apply() writes asynchronously.
        if (AppUtils.getIsqiandao(activity) != newsData.isqiandao) {
            SharedPreferences sp = AppUtils.getPreferences(activity, "memberinfo");
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("isqiandao", newsData.isqiandao);
            editor.apply();
        }
        // Any value other than 2 attempts the daily sign dialog. showDailySignDialog applies its
        // own login, setting and time checks.
        if (newsData.isqiandao != 2) {
            showDailySignDialog();
        }

        // The load-more state and the refresh spinner are reset after every handled payload,
        // whether it came from the network or the cache.
        newsAdapter.loadMoreComplete();
        binding.refreshLayout.setRefreshing(false);
        binding.refreshLayout.setEnabled(true);
        // Clearing the cache after handling means a later lazyLoad finds no preloaded data. It
        // then either waits for an ongoing preload or requests the network.
        DataCache.getInstance().clear();
    }

    private void showAnnouncementDialog(String subject, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(subject);
        // Html.fromHtml renders the announcement's markup as styled text in the dialog body.
        builder.setMessage(Html.fromHtml(message));
        builder.create().show();
    }

    private void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    /**
     * Shows only for a logged-in user whose home setting is "news" (the default) and whose
     * "setting_dailysign_show" preference is true (default false).
     */
    private void showDailySignDialog() {
        if (AppUtils.getUid(activity) == 0) return;
        if (!AppUtils.getDefaultPreferences(activity).getString("setting_index", "news").equals("news")) return;
        if (!AppUtils.getDefaultPreferences(activity).getBoolean("setting_dailysign_show", false)) return;

        // The hour is read in the Asia/Shanghai zone, whatever the device zone. Example: at 07:59
        // there it returns, and from 08:00 the dialog shows.
        if (Integer.parseInt(formatDate(new Date(), "H")) < 8) return;

        final DailySignDialog dailySignDialog = new DailySignDialog(activity);
        dailySignDialog.show();
    }

    /**
     * The first call inflates the stub and sets the text, image and reload state. Later calls only
     * make the existing view visible again and keep the content from the first call.
     */
    private void showErrorView(int msg, int imgRes, boolean showReload) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = binding.errorLayoutStub.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(msg);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(imgRes);
            if (showReload) bindErrorReload();
            else hideErrorReload();
        }
    }

    private String formatDate(Date date, String format) {
        // "H" yields the 0–23 hour used by showDailySignDialog. The zone is fixed on the next
        // line, so the result does not depend on the device zone.
        DateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(date);
    }

    /**
     * Builds one overlay with up to two highlights. The list highlight is added only while
     * "index_news" is unset, and the game shortcut highlight only for a logged-in user. Dismissing
     * the overlay marks "index_news", and "index_news_game" when logged in, so the guide does not
     * return.
     */
    private void showGuide() {
        guideBuilder = Lighter
                .with(activity)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.transparent_65))
                .setOnLighterListener(new OnLighterListener() {
                    @Override
                    public void onShow(int i) {
                    }

                    @Override
                    public void onDismiss() {
                        AppUtils.setGuideShown(activity, "index_news", true);
                        if (AppUtils.getUid(activity) > 0)
                            AppUtils.setGuideShown(activity, "index_news_game", true);
                    }
                });
        if (!AppUtils.isGuideShown(activity, "index_news")) {
            // Takes the laid-out view at layout position 1 from the layout manager.
            // findViewByPosition returns null for a position not currently laid out.
            guideBuilder.addHighlight(GuideViewHelper.create(binding.recyclerView.getLayoutManager().findViewByPosition(1), R.layout.view_guide_news_list, 2));
        }
        if (AppUtils.getUid(activity) > 0)
            guideBuilder.addHighlight(GuideViewHelper.create(passwordLayout, R.layout.view_guide_news_game, 1, new MarginOffset(20, 0, 0, 0)));
        guideBuilder.show();
    }

    /**
     * A stored rating time of -1 turns the prompt off for good. A value of 0 means never shown.
     * Otherwise at least 2592000 seconds (30 days) must have passed since the stored time.
     */
    private void showRandomDialog() {
        Long longtime = AppUtils.getRatingTime(activity);
        Long now = new Date().getTime();

        if (longtime == -1) return;

        if (longtime == 0 || now / 1000 - longtime / 1000 > 2592000) {
            Random rand = new Random();
            // nextInt(100) + 1 gives 1–100, so i <= 5 passes 5 of 100 values, a 5% chance. The
            // time is stored only when the dialog actually shows, so once the 30 days have passed
            // every refresh rolls again.
            int i = rand.nextInt(100) + 1;
            if (i <= 5) {
                RandomRatingDialog randomRatingDialog = new RandomRatingDialog(activity);
                randomRatingDialog.show();
                AppUtils.setRatingTime(activity, now);
            }
        }
    }

    /**
     * Assumes errorView is already inflated. It is only called from showErrorView right after
     * inflation.
     */
    private void hideErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Binds the reload button's click to onErrorReload and keeps the disposable with the
     * fragment's others.
     */
    private void bindErrorReload() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        addDisposable(AppUtils.bindClick(errorView.findViewById(R.id.error_reload), this::onErrorReload));
    }

    /**
     * Posted through refreshLayout.post from the error, preload-error and scroll-to-top paths, so
     * the spinner shows once the layout is attached.
     */
    private void startRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Posted by lazyLoad while a preload is still running. The spinner stays on until the preload
     * event calls handleNewsData or the error branch.
     */
    private void waitPreloadRefresh() {
        binding.refreshLayout.setRefreshing(true);
    }

    private void startLoadRefresh() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Resets to the first page before loading, so handleNewsData replaces the list. The rating
     * prompt is skipped until the header exists, so the first load in a view never shows it.
     */
    private void refreshNews() {
        page = 1;
        loadNews();
        if (headerReady) showRandomDialog();
    }

    private void showLoadEnd() {
        newsAdapter.loadMoreEnd(true);
    }

    /**
     * Increments page before the request. onError steps it back if the request fails.
     */
    private void nextPage() {
        page++;
        loadNews();
    }

    /**
     * Sends a thread report with pid 0, the stored formhash and the "thread" kind. The user sees a
     * toast with the server's messagestr, or the network error string on failure.
     */
    private void postReport(int tid, int pid, String reason) {
        net.evlafen.app.api.model.MessageSendRequest reportRequest = new net.evlafen.app.api.model.MessageSendRequest(new Subscriber<MessageData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.error_network);
            }

            @Override
            public void onNext(MessageData messageData) {
                ToastUtils.show(messageData.messagestr);
            }
        }, tid, pid, reason, AppUtils.getFormhash(activity), "thread");
        addSubscription(reportRequest.getSubscription());
    }

    /**
     * Position is an adapter position. The reported tid is read from the adapter when an item is
     * picked, not when the dialog opens.
     */
    private void showReportDialog(int position) {
        // The item order is fixed: the index selects the reason text sent to the server, and the
        // last index is special-cased below.
        final String[] items = {"违法违禁/色情低俗/血腥暴力", "涉嫌侵权", "重复内容", "错误版块分类", "引战争议帖",
                "低质无意义水帖", "辱骂、人身攻击", "垃圾广告信息", "非自曝收费", "其他违规"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(activity);
        listDialog.setTitle("选择举报理由").setItems(items, (dialog1, which) -> {
            // The last index opens a free-text reason dialog instead of sending the fixed string. The
            // reason text is taken at the moment the dialog button is pressed.
            if (which == items.length - 1) {
                showReasonDialog(newsAdapter.getItem(position).getTid());
            } else {
                postReport(newsAdapter.getItem(position).getTid(), 0 , items[which]);
            }
        });
        listDialog.create().show();
    }

    /**
     * Inflates a layout holding one reason field. The positive button reports the typed text for
     * tid, which may be empty.
     */
    private void showReasonDialog(int tid) {
        LayoutInflater factory = LayoutInflater.from(activity);
        final View textEntryView = factory.inflate(R.layout.dialog_reportother, null);
        AppCompatEditText reason = (AppCompatEditText) textEntryView.findViewById(R.id.reason);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("填写举报理由").setView(textEntryView)
                .setPositiveButton("确定", (dialog1, whichButton) -> {
                    reportWithReason(tid, reason, dialog1, whichButton);
                })
                .setNegativeButton("取消", (dialog1, whichButton) -> {
                    dismissDialog(dialog1, whichButton);
                }).show();
    }

    /**
     * Has no body. Pressing the negative button closes the dialog through AlertDialog's default
     * handling.
     */
    private static void dismissDialog(DialogInterface dialog, int whichButton) {
    }

    private void reportWithReason(int tid, AppCompatEditText reason, DialogInterface dialog1, int whichButton) {
        postReport(tid, 0, reason.getText().toString());
    }

    /**
     * canScrollVertically(-1) is false when the list can no longer scroll upward, which means it
     * is at the top.
     */
    private void onScrolled(RecyclerViewScrollEvent event) throws Throwable {
        atTop = !binding.recyclerView.canScrollVertically(-1);
    }

    /**
     * Caps the feed at 20 pages. Example: at page 19 the next load requests page 20, and at page
     * 20 loadMoreEnd(true) ends paging. Both actions are posted so they run after the adapter's
     * current callback returns.
     */
    private void onLoadMore() {
        if (page >= 20) {
            new Handler().post(this::showLoadEnd);
        } else {
            new Handler().post(this::nextPage);
        }
    }

    /**
     * Shows the spinner once the layout is attached, then runs the normal refresh path. That path
     * resets page to 1.
     */
    private void onErrorReload(View v) {
        binding.refreshLayout.post(this::startRefreshingInner);
        onRefresh();
    }

    /**
     * The thread screen is chosen in order, so the puzzle branch wins when both could match.
     * Typeid 71 with tid at least 54886, or typeid 17, opens the puzzle screen. Typeid 72 with tid
     * at least 54885, or typeid 15, opens the answer screen. Everything else opens the normal
     * screen. Only the tid is passed.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        if ((newsAdapter.getItem(position).getTid() >= 54886 && newsAdapter.getItem(position).getTypeid() == 71) || newsAdapter.getItem(position).getTypeid() == 17) {
            intent = new Intent(activity, ViewthreadPuzzleActivity.class);
        } else if ((newsAdapter.getItem(position).getTypeid() == 72 && newsAdapter.getItem(position).getTid() >= 54885) || newsAdapter.getItem(position).getTypeid() == 15) {
            intent = new Intent(activity, ViewthreadAnswerActivity.class);
        } else {
            intent = new Intent(activity, ViewthreadActivity.class);
        }
        intent.putExtra("tid", newsAdapter.getItem(position).getTid());
        startActivity(intent);
    }

    /**
     * The child view id picks the action. The more button opens the menu, the forum label opens
     * the forum, and any other child opens the author's profile with their authorid.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.moreBtn) {
            String moreList;
            // Options are a '|'-separated string. The report option is left out when the thread's
            // author is the logged-in user.
            if (newsAdapter.getItem(position).getAuthorid() == AppUtils.getUid(activity)) {
                moreList = "share|fav|opb";
            } else {
                moreList = "share|fav|report|opb";
            }
            String threadURL = "https://www.forum.example/thread-" + newsAdapter.getItem(position).getTid() + "-1-1.html";
            // The menu gets fragmentId and the row position. The share, favourite and report
            // events that carry that key and position back are handled by onShare, onFavorite,
            // onShareAll and onReport.
            ListmoreAllDialog listmoreMenu = new ListmoreAllDialog(activity, moreList, fragmentId, position, threadURL);
            listmoreMenu.show();
        } else if (view.getId() == R.id.threadlist_fname_layout) {
            // Fid 7 and fid 42 have dedicated screens. Any other fid opens the generic forum
            // display with the fid and forum name.
            if (newsAdapter.getItem(position).getFid() == 7) {
                startActivity(new Intent(activity, ForumComActivity.class));
            } else if (newsAdapter.getItem(position).getFid() == 42) {
                startActivity(new Intent(activity, ForumWeekActivity.class));
            } else {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                intent.putExtra("forum_fid", newsAdapter.getItem(position).getFid());
                intent.putExtra("forum_name", newsAdapter.getItem(position).getFname());
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, UserProfileActivity.class);
            intent.putExtra("uid", newsAdapter.getItem(position).getAuthorid());
            startActivity(intent);
        }
    }

    private void showGuideDelayed() {
        showGuide();
    }

    private void startRefreshingInner() {
        binding.refreshLayout.setRefreshing(true);
    }

    /**
     * Pauses the carousel on a ScrollSignal, but only after the header exists.
     */
    @Subscribe
    public void onBannerStop(ScrollSignal event) {
        if (headerReady) {
            bannerView.pause();
        }
    }

    /**
     * event.getCount() is the adapter position of the row being shared, and getType() names the
     * target. A type not matched by any case does nothing. The title is the row's osubject with
     * HTML entities decoded.
     */
    @Subscribe
    public void onShare(TypedAmountEvent event) {
        if (event.getRandomKey() != fragmentId) return;

        final UMImage thumb = new UMImage(activity, R.drawable.weixin108);
        String threadLink = "https://www.forum.example/thread-" + newsAdapter.getItem(event.getCount()).getTid() + "-1-1.html";
        UMWeb web = new UMWeb(threadLink);
        String threadTitle = AppUtils.decodeHtml(newsAdapter.getItem(event.getCount()).getOsubject());
        web.setTitle(threadTitle);
        web.setThumb(thumb);
        String threadAuthor = newsAdapter.getItem(event.getCount()).getAuthor();

        switch (event.getType()) {
            case "pm":
                // The message target gets the title plus a link wrapped in [url] tags, passed as
                // the "isshare" extra to the user picker.
                String shareContent = "【" + threadTitle + "】 [url]" + threadLink + "[/url]";
                Intent pmIntent = new Intent(activity, SearchUserAtActivity.class);
                pmIntent.putExtra("isshare", shareContent);
                startActivity(pmIntent);
                break;
            case "engram":
                Intent intent = new Intent(activity, EngramSendActivity.class);
                intent.putExtra("subject", threadTitle);
                intent.putExtra("link", threadLink);
                startActivity(intent);
                break;
            case "copy":
                String copyText = "【" + threadTitle + "】" + threadLink;
                // Copies the title and link as plain text to the system clipboard.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cData = ClipData.newPlainText("text", copyText);
                cm.setPrimaryClip(cData);
                ToastUtils.show("复制成功");
                break;
            case "wechat":
                // The web card is shared, and its description text varies by platform.
                web.setDescription("作者：" + threadAuthor + " | 推理是一种态度");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case "wechatmoment":
                web.setDescription("作者：" + threadAuthor);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case "qq":
                web.setDescription("作者：" + threadAuthor);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;
            case "qzone":
                web.setDescription("作者：" + threadAuthor + "| 分享自 @示例社区");
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;
            case "weibo":
                // This platform gets plain text holding the title and link instead of the web
                // card.
                String shareWeibo = threadTitle + " " + threadLink + " (分享自 @示例社区 )";
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText(shareWeibo).setCallback(shareListener).share();
                break;
            case "more":
                // Opens the system chooser with a plain-text message holding title, author and
                // link.
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.setType("text/plain");
                mailIntent.putExtra(Intent.EXTRA_TEXT, threadTitle + "\n作者：" + threadAuthor + "\n" + threadLink);
                startActivity(Intent.createChooser(mailIntent, "分享到..."));
                break;
        }
    }

    /**
     * Restarts the carousel on a LogoutSignal, once the header exists.
     */
    @Subscribe
    public void onBannerStart(LogoutSignal event) {
        if (headerReady) {
            bannerView.start();
        }
    }

    /**
     * Opens the favourite list for the thread at the event's index, passing -1 as the second
     * argument.
     */
    @Subscribe
    public void onFavorite(IndexWeightEvent event) {
        if (event.getRandomKey() != fragmentId) return;

        FavListFragment.newInstance(newsAdapter.getItem(event.getIndex()).getTid(), -1).show(activity.getSupportFragmentManager(), "favlist_fragment");
    }

    /**
     * Opens the share sheet for the same key and position. Its choice returns as a
     * TypedAmountEvent handled by onShare.
     */
    @Subscribe
    public void onShareAll(CountRatioEvent event) {
        if (event.getRandomKey() != fragmentId) return;

        ShareAllSheetDialog shareAllSheetDialog = new ShareAllSheetDialog(activity, fragmentId, event.getPosition(), false);
        shareAllSheetDialog.show();
    }

    /**
     * Only index 0 is handled, and only while the fragment is visible. For a list of over 30 items
     * it first jumps to position 15, so the smooth scroll covers at most 15 rows. When already at
     * the top it refreshes instead.
     */
    @Subscribe
    public void onScrollToTop(IndexEvent2 event) {
        if (event.getIndex() != 0) return;

        if (isVisibleToUser) {
            if (!atTop) {
                if (newsAdapter.getItemCount() > 30)
                    binding.recyclerView.scrollToPosition(15);
                binding.recyclerView.smoothScrollToPosition(0);
            } else {
                binding.refreshLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }

    /**
     * Only events whose getEnabled is false are handled. They show the spinner, start a network
     * refresh and clear needLoad, so lazyLoad does not load again.
     */
    @Subscribe
    public void onPreloadError(ToggleEvent event) {
        if (event.getEnabled()) {
            return;
        }

        LogUtils.d("dataPreloadErrorEvent");
        binding.refreshLayout.post(this::startRefreshing);
        onRefresh();
        needLoad = false;
    }

    /**
     * Handles only news-mode events, and needLoad is not checked. Data present is handled like a
     * cache hit. Null data shows the network error and resets the spinner.
     */
    @Subscribe
    public void onPreloaded(NewsOrFollowEvent event) {
        if (!event.isNewsMode()) {
            return;
        }

        LogUtils.d("dataPreloadedEvent");
        net.evlafen.app.data.NewsData data = event.getNews();

        if (data != null) {
            handleNewsData(data);
            bindLoadMore();
            needLoad = false;
        } else {
            showErrorView(R.string.error_network, R.drawable.place_holder_neterror, true);
            binding.refreshLayout.setRefreshing(false);
            binding.refreshLayout.setEnabled(true);
        }
    }

    @Subscribe
    public void onReport(ItemVisibilityEvent event) {
        if (event.getRandomKey() != fragmentId) return;

        // 举报
        showReportDialog(event.getLimit());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment registers on the event bus before anything else, so events can arrive as
        // soon as the view exists. onDestroy unregisters it.
        binding = FragmentBaseRecyclerviewRefreshBinding.inflate(inflater, container, false);
        EventBus.getInstance().register(this);
        // A new key is generated for each created view. Dialogs opened from an earlier view hold
        // the old key, so their events are ignored.
        fragmentId = Math.random();
        activity = (AppCompatActivity) getActivity();

        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(R.color.newBlue);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(activity, R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        // newsList is passed as the adapter's initial data, and setNewData later replaces it.
        newsAdapter = new NewslistAdapter(activity, R.layout.item_newslist, newsList);
        binding.recyclerView.setAdapter(newsAdapter);
        bindAdapterListeners();

        // Every scroll event updates atTop. The subscription is kept with the fragment's other
        // disposables.
        addDisposable(RxRecyclerView.scrollEvents(binding.recyclerView).subscribe(this::onScrolled));

        // 开始加载
        needLoad = true;
        lazyLoad();

        return binding.getRoot();
    }

    /**
     * Unregisters in onDestroy, pairing with the registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Pauses the carousel when the fragment pauses, once the header exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (headerReady) {
            bannerView.pause();
        }
    }

    /**
     * Posts refreshNews to a Handler on the calling thread's looper, so the load starts after the
     * current callback finishes.
     */
    @Override
    public void onRefresh() {
        new Handler().post(this::refreshNews);
    }

    /**
     * Restarts the carousel on every call once the header exists. Loading itself happens only
     * while needLoad is set and the fragment is visible.
     */
    @Override
    protected void lazyLoad() {
        if (headerReady) {
            bannerView.start();
        }
        if (!needLoad || !isVisibleToUser) return;

        net.evlafen.app.data.NewsData data = DataCache.getInstance().getNewsData();
        // Three cases. Preloaded data is used directly. If a preload is still running, the spinner
        // shows and needLoad stays true, so the preload event finishes the job. Otherwise a
        // network refresh starts.
        if (data != null) {
            LogUtils.d("喵~ HomeNewsFragment 使用了预加载的数据!");
            handleNewsData(data);
            bindLoadMore();
            needLoad = false;
        } else if (DataCache.getInstance().isLoading()) {
            LogUtils.d("喵~ HomeNewsFragment 等待预加载数据完成...");
            binding.refreshLayout.post(this::waitPreloadRefresh);
        } else {
            binding.refreshLayout.post(this::startLoadRefresh);
            onRefresh();
            needLoad = false;
        }
    }

    /**
     * Pauses the carousel whenever the fragment stops being visible, once the header exists.
     */
    @Override
    protected void onVisibilityLost() {
        super.onVisibilityLost();
        if (headerReady) {
            bannerView.pause();
        }
    }

    /**
     * Each page view inflates one banner item, and createView keeps its image view in the img
     * field for onBind.
     */
    private static class BannerImageHolder implements MZViewHolder<Bannerlist> {
        private ImageView img;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mzbanner, null);
            img = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Bannerlist data) {
            // The image path is read from the static banners list at the given position, not from
            // the data argument. Glide caches every variant on disk, centre-crops the image and
            // shows a placeholder colour until it loads. A colour filter then overlays the image.
            Glide.with(context)
                    .load(banners.get(position).getPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.color.placeholderColor)
                    .into(img);
            img.setColorFilter(AppUtils.getColor(context, R.color.imgLayerBg));
        }
    }
}
