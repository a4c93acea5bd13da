/*
 * Shows the home news feed: a pull-to-refresh list of threads under a header with an image banner,
 * a scrolling announcement strip and shortcut tiles. Loading starts through lazyLoad once the
 * fragment is visible. onRefresh resets page and insertPosition and calls loadNews, whose
 * subscriber fills the adapter, keeps banner and announcement data from page 1, rebuilds the
 * header and then installs load-more paging up to page 20. Banner playback is paused and restarted
 * from lifecycle callbacks and event-bus signals, each guarded by headerAdded, because the banner
 * exists only after the first header build. Failures reveal an error stub whose reload button
 * repeats the refresh.
 */
package net.evlafen.app.fragment;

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

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.umeng.analytics.MobclickAgent;
import com.zhouwei.mzbanner.MZBannerView;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.adapter.BannerMarqueeFactory;
import net.evlafen.app.adapter.NewslistAdapter;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.base.BaseQuickAdapter;
import net.evlafen.app.bean.Announcementlist;
import net.evlafen.app.bean.Bannerlist;
import net.evlafen.app.bean.Newslist;
import net.evlafen.app.data.NewsData;
import net.evlafen.app.event.ScrollSignal;
import net.evlafen.app.event.LogoutSignal;
import net.evlafen.app.event.IndexEvent2;
import net.evlafen.app.api.model.NewsApi;
import net.evlafen.app.ui.setting.CheckNewActivity;
import net.evlafen.app.ui.home.CollectionActivity;
import net.evlafen.app.ui.forumdisplay.ForumdisplayActivity;
import net.evlafen.app.ui.game.GameActivity;
import net.evlafen.app.ui.home.HotActivity;
import net.evlafen.app.ui.home.LearnActivity;
import net.evlafen.app.ui.home.RankActivity;
import net.evlafen.app.ui.ViewthreadActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.HeaderItemDecoration;
import net.evlafen.app.widget.EventBus;

public class NewsFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_layout)
    ViewStub stub_error;

    private AppCompatActivity activity;
    private NewslistAdapter newsAdapter;
    /**
     * Backing list handed to the adapter when it is created; after that, items are added and
     * cleared through the adapter.
     */
    private List<Newslist> newsList = new ArrayList<>();
    private List<Announcementlist> announcements = new ArrayList<>();
    /**
     * Static so that the static BannerHolder can read it at bind time; page-1 responses replace
     * it, so every instance of this fragment shares the latest banner data.
     */
    private static List<Bannerlist> bannerList = new ArrayList<>();

    private MZBannerView banner;
    private LinearLayout explorePasswordLayout, exploreLastedLayout, exploreCollectionLayout, exploreLearnLayout, annLayout;
    private ImageView imageView1, imageView2, imageView3;
    private TextView gameText, textLabel1, textLabel2, textLabel3;

    private MarqueeFactory<LinearLayout, Announcementlist> marqueeFactory;
    private MarqueeView<LinearLayout, Announcementlist> marqueeView;
    /**
     * errorView stays null until the error stub is first inflated, and headerView stays null until
     * the first successful response builds the header.
     */
    private View errorView, headerView;
    /**
     * page is the next page to request and is 1 after each refresh. atTop is kept current by the
     * scroll listener. pendingLoad marks a first load still owed by lazyLoad. headerAdded becomes
     * true once the header and banner exist.
     */
    private int page = 1;
    private boolean atTop = true,pendingLoad, headerAdded;
    /**
     * Adapter index for the next news item; it grows by one per item and goes back to 0 on
     * refresh. Example: a first page of 10 items fills indexes 0 to 9 and leaves 10, so page 2
     * starts at index 10.
     */
    private int insertPosition = 0;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainhome_child, container, false);
        // Binding must come before any use of the annotated fields below, and this registration is
        // paired with the unregister call in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getInstance().register(this);
        activity = (AppCompatActivity) this.getActivity();

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.newBlue);
        mSwipeLayout.setProgressBackgroundColorSchemeColor(AppUtils.getColor(getContext(), R.color.SwipeColor));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new HeaderItemDecoration(
                this.getContext(), linearLayoutManager.getOrientation(), false, false));
        newsAdapter = new NewslistAdapter(this.getContext(), R.layout.item_newslist, newsList);
        mRecyclerView.setAdapter(newsAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // canScrollVertically(-1) is false only when the list cannot move further up, so
                // atTop is true at the top; onScrollToTopEvent uses it to choose between scrolling
                // and refreshing.
                atTop = !mRecyclerView.canScrollVertically(-1);
            }
        });
        // lazyLoad returns early unless isVisibleToUser is set, so a view created while hidden
        // keeps pendingLoad true for a later call.
        pendingLoad = true;
        lazyLoad();

        return view;
    }

    @Override
    protected void lazyLoad() {
        // Once the header exists, the banner restarts on every call, even when no load is pending.
        if (headerAdded) {
            banner.start();
        }
        if (!pendingLoad || !isVisibleToUser) return;
        // setRefreshing is posted to the layout's queue, so the spinner is set after the current
        // pass rather than inside it.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
        onRefresh();
        // Cleared once the refresh is scheduled, so later visibility changes do not reload the
        // feed.
        pendingLoad = false;
    }

    private void updateHeader(boolean competitionOpen, boolean learnOpen) {
        // Views are looked up and the fixed tiles wired only on the first call; later calls reuse
        // them and only refresh the announcements, the banner and the listeners.
        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.view_news_header, null);
            headerView.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            banner = (MZBannerView) headerView.findViewById(R.id.banner);
            gameText = (TextView) headerView.findViewById(R.id.gameText);
            exploreLearnLayout = (LinearLayout) headerView.findViewById(R.id.exploreLearn);

            LinearLayout rankLayout = (LinearLayout) headerView.findViewById(R.id.exploreRank);
            LinearLayout hotLayout = (LinearLayout) headerView.findViewById(R.id.exploreHot);
            rankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, RankActivity.class);					startActivity(intent);
                }
            });
            hotLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, HotActivity.class);					startActivity(intent);
                }
            });
            exploreLearnLayout = (LinearLayout) headerView.findViewById(R.id.exploreLearn);
            explorePasswordLayout = (LinearLayout) headerView.findViewById(R.id.explorePassword);
            exploreLastedLayout = (LinearLayout) headerView.findViewById(R.id.exploreLasted);
            exploreCollectionLayout = (LinearLayout) headerView.findViewById(R.id.exploreCollection);

            marqueeFactory = new BannerMarqueeFactory(activity);
            marqueeView = (MarqueeView) headerView.findViewById(R.id.simpleMarqueeView);
            marqueeView.setMarqueeFactory(marqueeFactory);
            annLayout = (LinearLayout) headerView.findViewById(R.id.ann_layout);
        }
        marqueeFactory.setData(announcements);
        // With no announcements the strip is hidden and stops flipping; otherwise it is shown and
        // flips through the new data.
        if (announcements.size() == 0) {
            annLayout.setVisibility(View.GONE);
            marqueeView.stopFlipping();
        } else {
            annLayout.setVisibility(View.VISIBLE);
            marqueeView.startFlipping();
        }

        setupBanner();
        marqueeView.setOnItemClickListener(new com.gongwen.marqueen.util.OnItemClickListener<LinearLayout, Announcementlist>() {
            @Override
            public void onItemClickListener(LinearLayout constraintLayout, Announcementlist announcementlist, int position) {
                // Type 1 treats the message as a numeric thread id, so Integer.valueOf throws if
                // it is not a number. Type 2 opens CheckNewActivity, and any other type shows the
                // subject and message in a dialog.
                if (announcementlist.getType() == 1) {
                    Intent intent = new Intent(activity, ViewthreadActivity.class);
                    intent.putExtra("tid", Integer.valueOf(announcementlist.getMessage()));
                    intent.putExtra("page", 1);
                    NewsFragment.this.startActivity(intent);
                } else if (announcementlist.getType() == 2) {
                    Intent intent = new Intent(activity, CheckNewActivity.class);
                    NewsFragment.this.startActivity(intent);
                } else {            //公告
                    showAnnouncementDialog(announcementlist.getSubject(), announcementlist.getMessage());
                }
            }
        });

        exploreLastedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForumdisplayActivity.class);
                // Opens a fixed forum id with a fixed display name instead of values from the
                // response.
                intent.putExtra("forum_fid", 7);
                intent.putExtra("forum_name", "贝克街杯推理大赛");
                startActivity(intent);
            }
        });
        exploreCollectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CollectionActivity.class);
                startActivity(intent);
            }
        });
        explorePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameActivity.class);
                startActivity(intent);
            }
        });
        exploreLearnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LearnActivity.class);
                startActivity(intent);
            }
        });
        // Runs on every response, later pages included, after all the listeners above are set.
        newsAdapter.addHeaderView(headerView);
        headerAdded = true;
    }


    private void setupBanner() {
        // Pages advance every 5000 ms.
        banner.setDelayedTime(5000);
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                // The clicked position indexes the shared bannerList, which must still match the
                // pages set below.
                intent.putExtra("tid", bannerList.get(position).getTid());
                NewsFragment.this.startActivity(intent);
            }
        });
        banner.setPages(bannerList, new com.zhouwei.mzbanner.holder.MZHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createViewHolder() {
                return new BannerHolder();
            }
        });
        banner.start();
    }

    private void loadNews() {
        // The subscriber's three callbacks drive the rest of loading: onNext fills the list and
        // header, onError shows the error stub, and onCompleted enables paging.
        NewsApi newsRequest = new NewsApi(new Subscriber<NewsData>() {
            @Override
            public void onCompleted() {
                // Load-more is installed again after each completed request, so paging stays off
                // until the first page has arrived.
                setupLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner is stopped and swiping is re-enabled, as on success, so
                // the user can pull again.
                showError(R.string.error_network, R.drawable.place_holder_neterror, true);
                MobclickAgent.reportError(activity, e);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onNext( NewsData newsData) {
                // Only a first-page response clears the adapter; later pages append after the
                // items already shown.
                if (page==1) {
                    newsAdapter.clearAll();
                }
                hideError();

                for (NewsData.F newsItem: newsData.data) {
                    newsAdapter.addItem(insertPosition, new Newslist(Newslist.NORMAL, newsItem.author, newsItem.subject, newsItem.lastpost, newsItem.fname, newsItem.tid, newsItem.allreplies, newsItem.type, newsItem.authorid, newsItem.recommend, newsItem.recommend_add, newsItem.authoravt, newsItem.threadimage, newsItem.message, newsItem.price, newsItem.replycredit, newsItem.iconid, newsItem.sortid, newsItem.fid, newsItem.typeid));
                    insertPosition++;
                }

                // The sign-in flag is written to the memberinfo preferences only when the response
                // differs from the stored value, which avoids a write on every load.
                if (AppUtils.getIsqiandao(getContext()) != newsData.isqiandao) {
                    //插入签到状态到SharedPreferences中
                    SharedPreferences memberinfo = AppUtils.getPreferences(activity, "memberinfo");
                    SharedPreferences.Editor editor = memberinfo.edit();
                    editor.putInt("isqiandao", newsData.isqiandao);
                    editor.apply();
                }

                // Banner and announcements come only from page 1; later pages keep the data
                // already shown but still rebuild the header below.
                if (page == 1) {
                    bannerList = newsData.banner;
                    announcements = newsData.ann;
                }
                updateHeader(newsData.open_competition == 1, newsData.open_learn == 1);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(true);
            }
        }, page);
        addSubscription(newsRequest.getSubscription());

        // The item listener is set again on each call; it opens the thread whose tid belongs to
        // the clicked adapter item.
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, ViewthreadActivity.class);
                intent.putExtra("tid", newsAdapter.getItem(position).getTid());
                startActivity(intent);
            }
        });
    }

    private void setupLoadMore() {
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 最多加载20页
                if (page >= 20) {
                    // Example: after page 20 loads, the next load-more request lands here and
                    // turns paging off, while at page 19 the other branch requests page 20. The
                    // change is posted so it runs after the current listener call returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            newsAdapter.setLoadMoreEnabled(false);
                        }
                    });
                } else {
                    // Waits 1000 ms, then raises page, requests it and re-enables load-more for
                    // the next request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadNews();
                            newsAdapter.setLoadMoreEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    private void showAnnouncementDialog(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // The message is parsed as HTML, so tags in the announcement text are rendered rather than
        // shown as text.
        builder.setMessage(Html.fromHtml(content));
        builder.create().show();
    }

    @Override
    public void onRefresh() {
        // After 200 ms the page and insert index return to the start, so the response counts as
        // page 1 and clears the list before items are placed from index 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                insertPosition = 0;
                page = 1;
            loadNews();
            }
        }, 200);
    }

    private void showError(int strId, int image, boolean showReload) {
        // A ViewStub can be inflated only once. After that the inflated view is only made visible,
        // so its text, image and reload button keep the values from the first call.
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView = stub_error.inflate();
            ((TextView) errorView.findViewById(R.id.error_text)).setText(strId);
            ((ImageView) errorView.findViewById(R.id.error_img)).setImageResource(image);
            if (showReload) {
                showReloadButton();
            } else {
                hideReloadButton();
            }
        }
    }

    private void hideReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.GONE);
    }
    private void showReloadButton() {
        errorView.findViewById(R.id.error_reload).setVisibility(View.VISIBLE);
        // Reload shows the spinner and runs the same delayed refresh as a pull.
        errorView.findViewById(R.id.error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(true);
                    }
                });
                onRefresh();
            }
        });
    }

    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onScrollToTopEvent(IndexEvent2 event) {
        if (event.getIndex() != 0) {//不是当前pager
            return;
        }
        if (!isVisibleToUser) return;
        // Only the visible feed reacts: away from the top it scrolls back smoothly, and at the top
        // it refreshes instead.
        if (!atTop) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mSwipeLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Subscribe
    public void onBannerPauseEvent(ScrollSignal event) {
        // A ScrollSignal pauses banner playback; the header check keeps this from touching a
        // banner that was never created.
        if (headerAdded) {
            banner.pause();
        }
    }

    @Subscribe
    public void onBannerStartEvent(LogoutSignal event) {
        // A LogoutSignal restarts banner playback.
        if (headerAdded) {
            banner.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so events stop reaching this fragment once
        // its view is gone.
        EventBus.getInstance().unregister(this);
    }

    /**
     * Holds one image view per banner page; as a static nested class it reads the outer static
     * bannerList.
     */
    private static class BannerHolder implements com.zhouwei.mzbanner.holder.MZViewHolder<Bannerlist> {
        private ImageView bannerImage;

        @Override
        public View createView( Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mzbanner, null);
            bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }
        @Override
        public void onBind( Context context, int position,  Bannerlist data) {
            // The image comes from the shared bannerList at this position, not from the data
            // argument. The fetched data is cached on disk, and the image is center-cropped with a
            // color placeholder, then tinted with a layer color.
            Glide.with(context)
                    .load(bannerList.get(position).getPath())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .placeholder(R.color.placeholderColor)
                    .into(bannerImage);
            bannerImage.setColorFilter(AppUtils.getColor(context, R.color.imgLayerBg));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the fragment pauses or loses visibility; lazyLoad starts it again.
        if (headerAdded) {
            banner.pause();
        }
    }

    @Override
    protected void onVisibilityLost() {
        super.onVisibilityLost();
        if (headerAdded) {
            banner.pause();
        }
    }
}
