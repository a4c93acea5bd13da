package net.evlafen.app.widget.datamanager;

import android.content.Context;

import net.evlafen.app.api.model.NewsApi;
import net.evlafen.app.data.HomeFollowData;
import net.evlafen.app.data.NewsData;
import net.evlafen.app.event.NewsOrFollowEvent;
import net.evlafen.app.event.ToggleEvent;
import net.evlafen.app.widget.EventBus;
import net.evlafen.app.widget.utils.AppUtils;

import rx.Subscriber;

/**
 * The first page of the news feed and of the follow feed, loaded while the splash screen hands on
 * to the main screen. A feed that opens before its page arrives waits for NewsOrFollowEvent, or
 * for ToggleEvent(false) when the load failed; a feed that opens later takes the page from here
 * and clears it, so later loads go to the server. An answer without a feed (the server's alert)
 * is not kept: the feed shows the error view, as after a failed load.
 */
public class DataCache {
    private static DataCache instance;

    private NewsData newsData;
    private HomeFollowData homeFollowData;
    private boolean loading;
    private boolean homeFollowLoading;

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public void preload(Context context) {
        loading = true;
        new NewsApi(new Subscriber<NewsData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                EventBus.getInstance().post(new ToggleEvent(false));
            }

            @Override
            public void onNext(NewsData data) {
                loading = false;
                // only a feed answer is kept: the server's alert (a closed site, a banned member) has no feed
                newsData = data.data == null ? null : data;
                EventBus.getInstance().post(new NewsOrFollowEvent(newsData));
            }
        }, 1);
        // The follow feed needs a logged-in user; the fragment shows the login hint itself.
        if (AppUtils.getUid(context) == 0) return;
        String fidlist = AppUtils.getPreferences(context, "choosefid").getString("fidlist", "0|");
        homeFollowLoading = true;
        new NewsApi(new Subscriber<HomeFollowData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                homeFollowLoading = false;
                EventBus.getInstance().post(new ToggleEvent(false));
            }

            @Override
            public void onNext(HomeFollowData data) {
                homeFollowLoading = false;
                homeFollowData = data.data == null ? null : data;
                EventBus.getInstance().post(new NewsOrFollowEvent(homeFollowData));
            }
        }, 1, fidlist.equals("0|") ? "0" : fidlist);
    }

    public NewsData getNewsData() {
        return newsData;
    }

    public boolean isLoading() {
        return loading;
    }

    public void clear() {
        newsData = null;
    }

    public HomeFollowData getHomeFollowData() {
        return homeFollowData;
    }

    public boolean isHomeFollowLoading() {
        return homeFollowLoading;
    }

    public void clearHomeFollowData() {
        homeFollowData = null;
    }
}
