/*
 * Shows the home news feed: a vertical list of threads under a header with a rotating banner, an
 * announcement marquee and shortcut tiles to other screens. The first lazyLoad while visible calls
 * onRefresh, which after 150 ms resets page and the insertion offset and calls loadNews. Each
 * current-page reply adds threads at newsOffset and, on page 1, stores banner and announcement
 * data; every reply refreshes the header, and page 1 may show a first-run guide. On completion the
 * load-more listener is set, which requests further pages up to page 20. Visibility changes and
 * bus events pause or restart the banner once loaded is true, and a bus event scrolls the list to
 * the top or refreshes it.
 */
package net.evlafen.app.fragment.home;

import com.squareup.otto.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gongwen.marqueen.MarqueeView;
import com.zhouwei.mzbanner.MZBannerView;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import me.samlss.lighter.Lighter;
import me.samlss.lighter.parameter.MarginOffset;

import net.evlafen.app.R;
import net.evlafen.app.adapter.BannerMarqueeFactory;
import net.evlafen.app.adapter.NewslistAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.bean.Announcementlist;
import net.evlafen.app.bean.Bannerlist;
import net.evlafen.app.bean.Newslist;
import net.evlafen.app.api.model.NewsApi;
import net.evlafen.app.event.ScrollSignal;
import net.evlafen.app.event.LogoutSignal;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.data.NewsData;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.ui.game.GameActivity;
import net.evlafen.app.ui.home.CollectionActivity;
import net.evlafen.app.ui.home.HotActivity;
import net.evlafen.app.ui.home.LearnActivity;
import net.evlafen.app.ui.home.RankActivity;
import net.evlafen.app.ui.setting.CheckNewActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.GuideViewHelper;
import net.evlafen.app.widget.HeaderItemDecoration;

public class NewsFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;
    private View errorView;
    /**
     * Inflated once by setupHeader and reused afterwards; the child views below are looked up from
     * it at that time.
     */
    private View headerView;
    private NewslistAdapter adapter;
    private AppCompatActivity activity;
    private List<Newslist> newsList = new ArrayList<>();
    /**
     * Page of the current request; onRefresh resets it to 1 and the load-more listener raises it,
     * never past 20.
     */
    private int page = 1;
    /**
     * Updated on every scroll; onScrollTopEvent reads it to choose between scrolling up and
     * refreshing.
     */
    private boolean atTop = true;
    private MarqueeView<LinearLayout, Announcementlist> marqueeView;
    private com.gongwen.marqueen.MarqueeFactory<LinearLayout, Announcementlist> marqueeFactory;
    private LinearLayout learnLayout;
    private LinearLayout lastedLayout;
    private LinearLayout passwordLayout;
    private LinearLayout rankLayout;
    private LinearLayout announcementLayout;
    private LinearLayout collectionLayout;

    /**
     * Static so the static BannerViewHolder can read it; replaced from each page-1 reply and
     * indexed by banner position both when binding pages and when handling clicks.
     */
    private static List<Bannerlist> banners = new ArrayList<>();
    private MZBannerView bannerView;

    private ImageView iconView;
    private ImageView iconRight;
    private ImageView iconLeft;
    private TextView gameText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView moreText;

    private boolean pendingLoad;
    /**
     * Set by setupHeader once bannerView exists; every banner start and pause is guarded by it,
     * because bannerView is null before then.
     */
    private boolean loaded;

    private List<Announcementlist> announcements = new ArrayList<>();
    /**
     * Adapter index for the next thread, counting across pages: after two pages of 10 items it is
     * 20, and onRefresh sets it back to 0 together with page.
     */
    private int newsOffset = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);

        activity = (AppCompatActivity) getActivity();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(getContext(), R.color.SwipeColor));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(getContext(), llm.getOrientation(), false, false));
        adapter = new NewslistAdapter(getContext(), R.layout.item_newslist, newsList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list cannot move further up,
                // meaning its first row is fully shown.
                if (mRecyclerView.canScrollVertically(-1)) {
                    atTop = false;
                } else {
                    atTop = true;
                }
            }
        });
        // Marks the first load as wanted; lazyLoad starts it right away if the fragment is
        // visible, otherwise pendingLoad stays true for a later call.
        pendingLoad = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // bannerView is assigned only in setupHeader, which also sets loaded.
        if (loaded) {
            bannerView.pause();
        }
    }

    @Override
    public void onRefresh() {
        // newsOffset has to reset with page; otherwise, after a refresh, page-1 items would be
        // inserted at the old offset in the cleared list.
        new Handler().postDelayed(() -> {
            newsOffset = 0;
            page = 1;
            loadNews();
        }, 150);
    }

    /**
     * 加载列表
     */
    private void loadNews() {
        // Captured so onNext can drop a reply whose page has changed meanwhile, such as a page-2
        // reply arriving after a refresh reset page to 1.
        final int requestPage = page;
        addSubscription(new NewsApi(new Subscriber<NewsData>() {
            @Override
            public void onNext(NewsData newsData) {
                if (requestPage != page) return;
                // Clearing first makes a refresh replace the list instead of adding to it;
                // newsOffset is already 0 at that point.
                if (page == 1) adapter.clearAll();
                hideErrorView();
                for (NewsData.F item : newsData.data) {
                    adapter.addItem(
                            newsOffset,
                            new Newslist(Newslist.NORMAL, item.author,
                                    item.subject, item.lastpost,
                                    item.fname, item.tid,
                                    item.allreplies, item.type, item.authorid,
                                    item.recommend, item.recommend_add,
                                    item.authoravt, item.threadimage, item.message, item.price,
                                    item.replycredit, item.iconid, item.sortid, item.fid, item.typeid)
                    );
                    newsOffset++;
                }
                // Copies the server's isqiandao value into the memberinfo preferences only when it
                // differs from the stored one.
                if (AppUtils.getIsqiandao(getContext()) != newsData.isqiandao) {
                    SharedPreferences.Editor userInfoSpe = AppUtils.getPreferences(activity, "memberinfo").edit();
                    userInfoSpe.putInt("isqiandao", newsData.isqiandao);
                    userInfoSpe.apply();
                }

                // Banner and announcement data come only from the first page; replies for later
                // pages leave these lists unchanged.
                if (page == 1) {
                    banners = newsData.banner;
                    announcements = newsData.ann;
                }

                // Runs on every reply; setupHeader builds the header views only the first time and
                // refreshes the marquee, banner and click handlers each time.
                setupHeader(newsData.open_competition == 1, newsData.open_learn == 1);

                // The guide is scheduled only for page 1, when the news guide has not been shown
                // yet, or when the user id is positive and the game guide has not been shown; it
                // is posted to run after the current message, since showGuide looks up the list
                // row at position 1.
                if (page == 1 && (!AppUtils.isGuideShown(activity, "index_news") || (AppUtils.getUid(activity) > 0 && !AppUtils.isGuideShown(activity, "index_news_game")))) {
                    mSwipeLayout.post(() -> showGuide());
                }

                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onCompleted() {
                // The load-more listener is first set when a request finishes, and set again after
                // each later request.
                loadMore();
            }

            @Override
            public void onError(Throwable t) {
                adapter.loadMoreEnd(false);
                // The retry button calls onRefresh, so a failure on any page reloads from page 1.
                show_error(R.string.error_network, R.drawable.place_holder_neterror, true);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, page).getSubscription());

        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(activity, ViewthreadActivity.class);
            intent.putExtra("tid", adapter.getItem(position).getTid());
            startActivity(intent);
        });
    }

    private void loadMore() {
        adapter.setOnLoadMoreListener(() -> {
            // Load-more stops at page 20 whatever the server holds: at page 20 the trigger
            // switches load-more off instead of asking for page 21.
            if (page >= 20) {
                new Handler().post(() -> adapter.setLoadMoreEnabled(false));
            } else {
                // After 500 ms, advances page, requests that page and turns load-more back on.
                new Handler().postDelayed(() -> {
                    page++;
                    loadNews();
                    adapter.setLoadMoreEnabled(true);
                }, 500);
            }
        });
    }

    private void hideErrorView() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    private Lighter guideLighter;
    /**
     * Builds a single overlay with up to two highlights: the list row at position 1 while the news
     * guide is unseen, and the password tile when the user id is positive. Dismissing the overlay
     * marks the news guide as shown, and the game guide too when the user id is positive.
     */
    private void showGuide() {
        guideLighter = Lighter.with(activity)
                .setBackgroundColor(AppUtils.getColor(activity, R.color.transparent_65))
                .setOnLighterListener(new me.samlss.lighter.interfaces.OnLighterListener() {
                    @Override
                    public void onDismiss() {
                        AppUtils.setGuideShown(activity, "index_news", true);
                        if (AppUtils.getUid(activity) > 0) {
                            AppUtils.setGuideShown(activity, "index_news_game", true);
                        }
                    }

                    @Override
                    public void onShow(int i) {}
                });
        if (!AppUtils.isGuideShown(activity, "index_news")) {
            guideLighter.addHighlight(
                    GuideViewHelper.create(mRecyclerView.getLayoutManager().findViewByPosition(1), R.layout.view_guide_news_list, 2)
            );
        }
        if (AppUtils.getUid(activity) > 0) {
            guideLighter.addHighlight(
                    GuideViewHelper.create(passwordLayout, R.layout.view_guide_news_game, 1, new MarginOffset(20, 0, 0, 0))
            );
        }
        guideLighter.show();
    }

    private void showErrorRetry() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        errorView.findViewById(R.id.error_reload).setOnClickListener(view -> {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
        });
    }

    /**
     * Text, image and retry button are set only on the first call, when the stub is inflated;
     * later calls just make the existing panel visible again and return.
     */
    private void show_error(int msg, int img, boolean showRetry) {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView = stub_error.inflate();
        ((TextView) errorView.findViewById(R.id.error_text)).setText(msg);
        ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(img);
        if (showRetry) {
            showErrorRetry();
        } else {
            hideErrorRetry();
        }
    }

    private void hideErrorRetry() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }

    /**
     * Creates the view for one banner page and binds it by reading the static banners list at the
     * given position.
     */
    private static class BannerViewHolder implements com.zhouwei.mzbanner.holder.MZViewHolder<Bannerlist> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mzbanner, null);
            imageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Bannerlist data) {
            Glide.with(context)
                    .load(banners.get(position).getPath())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .centerCrop()
                    .placeholder(R.color.placeholderColor)
                    .into(imageView);
            imageView.setColorFilter(AppUtils.getColor(context, R.color.imgLayerBg));
        }
    }

    private void setupHeader(boolean openCompetition, boolean openLearn) {
        // Runs only on the first call; later calls reuse headerView and the child views already
        // found, and update only the parts below the block.
        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.view_news_header, null);
            headerView.setLayoutParams(new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.WRAP_CONTENT));

            bannerView = headerView.findViewById(R.id.banner);
            gameText = headerView.findViewById(R.id.gameText);

            learnLayout = headerView.findViewById(R.id.exploreLearn);

            rankLayout = headerView.findViewById(R.id.exploreRank);
            LinearLayout hotLayout = headerView.findViewById(R.id.exploreHot);

            rankLayout.setOnClickListener(view -> startActivity(new Intent(activity, RankActivity.class)));
            hotLayout.setOnClickListener(view -> startActivity(new Intent(activity, HotActivity.class)));
            learnLayout = headerView.findViewById(R.id.exploreLearn);
            passwordLayout = headerView.findViewById(R.id.explorePassword);
            lastedLayout = headerView.findViewById(R.id.exploreLasted);
            collectionLayout = headerView.findViewById(R.id.exploreCollection);

            marqueeFactory = new BannerMarqueeFactory(activity);
            marqueeView = headerView.findViewById(R.id.simpleMarqueeView);
            marqueeView.setMarqueeFactory(marqueeFactory);
            announcementLayout = headerView.findViewById(R.id.ann_layout);
        }

        marqueeFactory.setData(announcements);
        // With no announcements the strip is hidden and the marquee stops; otherwise the strip is
        // shown and the marquee scrolls.
        if (announcements.size() == 0) {
            announcementLayout.setVisibility(View.GONE);
            marqueeView.stopFlipping();
        } else {
            announcementLayout.setVisibility(View.VISIBLE);
            marqueeView.startFlipping();
        }

        setupBanner();
        marqueeView.setOnItemClickListener((marqueeLayout, announcementlist, i) -> {
            // Type 1 opens the thread whose tid is the announcement message parsed as an integer,
            // and a non-numeric message throws NumberFormatException here; type 2 opens
            // CheckNewActivity; any other type shows the subject and message in a dialog.
            if (announcementlist.getType() == 1) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", Integer.valueOf(announcementlist.getMessage()));
                intent.putExtra("page", 1);
                startActivity(intent);
            } else if (announcementlist.getType() == 2) {
                startActivity(new Intent(activity, CheckNewActivity.class));
            } else {
                showAnnouncementDialog(announcementlist.getSubject(), announcementlist.getMessage());
            }
        });

        lastedLayout.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ForumdisplayActivity.class);
            intent.putExtra("forum_fid", 7);
            intent.putExtra("forum_name", "贝克街杯推理大赛");
            startActivity(intent);
        });

        collectionLayout.setOnClickListener(view -> startActivity(new Intent(activity, CollectionActivity.class)));
        passwordLayout.setOnClickListener(view -> startActivity(new Intent(activity, GameActivity.class)));
        learnLayout.setOnClickListener(view -> startActivity(new Intent(activity, LearnActivity.class)));

        adapter.addHeaderView(headerView);

        // From here on bannerView is set, so lazyLoad, onPause, onVisibilityLost and the bus
        // handlers may start or pause it.
        loaded = true;
    }

    /**
     * Pages rotate every 5000 ms; a click opens the thread of banners.get(position), so banners
     * must be the same list that is passed to setPages below.
     */
    private void setupBanner() {
        // 设置页面点击事件
        bannerView.setDelayedTime(5000);
        bannerView.setBannerPageClickListener((view, position) -> {
            Intent intent = new Intent(activity, ViewthreadActivity.class);
            intent.putExtra("tid", banners.get(position).getTid());
            startActivity(intent);
        });

        // 设置数据
        bannerView.setPages(banners, () -> new BannerViewHolder());

        // 开始轮播
        bannerView.start();
    }

    @Override
    protected void lazyLoad() {
        // Restarts the banner on every call once the header exists; the first refresh starts only
        // once, because pendingLoad is cleared here and set again only in onCreateView.
        if (loaded) {
            bannerView.start();
        }
        if (pendingLoad && isVisibleToUser) {
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(true));
            onRefresh();
            pendingLoad = false;
        }
    }

    @Override
    protected void onVisibilityLost() {
        super.onVisibilityLost();
        if (loaded) {
            bannerView.pause();
        }
    }

    // 弹出公告内容
    private void showAnnouncementDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // The announcement body is rendered as HTML in the dialog.
        builder.setMessage(Html.fromHtml(message));
        builder.create().show();
    }

    @Subscribe
    public void onScrollTopEvent(IndexEvent2 event) {
        // Acts only for index 0 and only while this fragment is visible: the first tap scrolls to
        // the top, and a tap while already at the top starts a refresh.
        if (event.getIndex() != 0) return;
        if (isVisibleToUser) {
            if (!atTop) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mSwipeLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }

    @Subscribe
    public void onPauseEvent(ScrollSignal event) {
        // A ScrollSignal pauses the banner and a LogoutSignal restarts it, both only after the
        // header has been built.
        if (loaded) {
            bannerView.pause();
        }
    }

    @Subscribe
    public void onResumeEvent(LogoutSignal event) {
        if (loaded) {
            bannerView.start();
        }
    }
}
