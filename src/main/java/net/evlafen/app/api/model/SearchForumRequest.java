/*
 * Searches forum posts in two ways, both yielding SearchForumData: by keyword within a forum id,
 * or by a user within a forum. The two overloads differ only in whether the first value is a
 * String or an int.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.SearchForumData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchForumRequest extends BaseApiModel {
    public SearchForumRequest( Subscriber<SearchForumData> subscriber, String keyword,int inforum,int page) {
        // Swapping the first two arguments at a call site selects the by-user search instead of
        // failing to compile.
        subscription = apiClient.searchForum(keyword,inforum,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The constructor takes isuid first, but searchForumByUser takes finduser first.
     */
    public SearchForumRequest( Subscriber<SearchForumData> subscriber,int isuid, String finduser, int page) {//查找指定论坛下的用户发帖
        subscription = apiClient.searchForumByUser(finduser,isuid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }


}
