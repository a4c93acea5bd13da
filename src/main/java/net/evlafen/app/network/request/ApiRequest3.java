/*
 * Builds the collection follow or unfollow call and subscribes at once. The call runs on the io
 * scheduler, and MessageMapper turns the reply into MessageData on the main thread before the
 * subscriber gets it. The subscription goes in the inherited subscription field.
 */
package net.evlafen.app.network.request;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes to ("follow") or unsubscribes from ("unfo") a collection; the request starts at once.
 */
public class ApiRequest3 extends BaseApiModel {

    public ApiRequest3(Subscriber<MessageData> subscriber, String action, int ctid, String formhash) {
        subscription = apiService.followCollection(action, ctid, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
