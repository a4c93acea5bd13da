/*
 * Runs the two steps of a favourite notice, and each constructor subscribes at once on the io
 * scheduler with results on the main thread. The cost query returns the reply's Variables through
 * DataMapper, while the send returns only the server Message through MessageMapper, whose
 * messageval tells whether it worked.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.FavoriteNotiData;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The favourite notice of a thread: what sending one costs, and the send itself, which tells the
 * users who favourited the thread.
 */
public class FavNotifyRequest extends BaseApiModel {

    public FavNotifyRequest(Subscriber<FavoriteNotiData> subscriber, int tid) {
        subscription = apiService.getFavNotification(tid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Only the send carries formhash; the cost query is a plain fetch by tid.
     */
    public FavNotifyRequest(Subscriber<MessageData> subscriber, int tid, String customtext, String formhash) {
        subscription = apiService.sendFavNotification(tid, customtext, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
