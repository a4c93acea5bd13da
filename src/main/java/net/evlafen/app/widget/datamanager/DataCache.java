package net.evlafen.app.widget.datamanager;

import net.evlafen.app.data.HomeFollowData;
import net.evlafen.app.data.NewsData;

/**
 * Home page data loaded ahead of its page (the news list and the followed list), with whether a
 * load is under way; the pages take it instead of loading again, and clear it on a refresh.
 */
public class DataCache {

    private static final DataCache INSTANCE = new DataCache();

    private NewsData newsData;
    private HomeFollowData homeFollowData;
    private boolean loading;
    private boolean homeFollowLoading;

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public NewsData getNewsData() {
        return newsData;
    }

    public boolean isLoading() {
        return loading;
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

    public void clear() {
        newsData = null;
        homeFollowData = null;
    }
}
