package net.evlafen.app.api.model;

import java.util.HashMap;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A thread's favourite from the thread screen: added with no folder chosen, or removed. The two
 * forms differ in argument order only.
 */
public class FavoriteRequest extends BaseApiModel {

    public FavoriteRequest(Subscriber<MessageData> subscriber, int tid, String formhash) {
        subscription = apiService.submitToFav(tid, new HashMap<>(), formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }

    public FavoriteRequest(Subscriber<MessageData> subscriber, String formhash, int tid) {
        subscription = apiService.deleteFav(tid, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
