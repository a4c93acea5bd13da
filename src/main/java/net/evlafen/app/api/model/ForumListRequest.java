/*
 * Fetches the forum list with no parameters. The call is subscribed on an io thread, and
 * DataMapper output reaches the ForumData subscriber on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.ForumData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForumListRequest extends BaseApiModel{
    public ForumListRequest( Subscriber<ForumData> subscriber) {
        subscription = apiClient.getForumList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
