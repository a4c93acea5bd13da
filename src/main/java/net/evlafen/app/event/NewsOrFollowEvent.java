/*
 * Carries either a HomeFollowData or a NewsData, never both. The constructor chosen leaves the
 * other field null and records which one is present in newsMode.
 */
package net.evlafen.app.event;

import net.evlafen.app.data.HomeFollowData;
import net.evlafen.app.data.NewsData;

public class NewsOrFollowEvent {

    private HomeFollowData follow;
    private NewsData news;

    private boolean newsMode;

    public NewsOrFollowEvent(HomeFollowData follow) {
        this.follow = follow;
        newsMode = false;
    }

    public NewsOrFollowEvent(NewsData news) {
        this.news = news;
        newsMode = true;
    }

    public HomeFollowData getFollow() {
        return follow;
    }

    public NewsData getNews() {
        return news;
    }

    /**
     * Check this before calling getNews or getFollow, since the getter for the absent kind returns
     * null.
     */
    public boolean isNewsMode() {
        return newsMode;
    }
}
