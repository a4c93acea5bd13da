/*
 * Adds or removes a thread's favourite from the thread screen, and each constructor subscribes at
 * once on the io scheduler with delivery on the main thread. Both unwrap the server Message
 * through MessageMapper, so the subscriber reads messageval to learn whether the change took.
 */
package net.evlafen.app.api.model;

import java.util.HashMap;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A thread's favourite from the thread screen: added with no folder chosen (by the thread's id), or
 * removed (by the favourite's id).
 */
public class FavoriteRequest extends BaseApiModel {

    public FavoriteRequest(Subscriber<MessageData> subscriber, int tid, String formhash) {
        // An empty map sends no flids[...] fields, so no folder is named, unlike ApiRequest2's
        // folder add.
        subscription = apiService.submitToFav(tid, new HashMap<>(), formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }

    public FavoriteRequest(Subscriber<MessageData> subscriber, String formhash, int favid) {
        subscription = apiService.deleteFav(favid, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
