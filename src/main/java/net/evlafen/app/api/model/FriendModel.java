/*
 * Manages the blacklist through three constructor-started requests: paging the list, removing a
 * user by uid, and adding a user by name. Each request runs on the IO scheduler and reports on the
 * Android main thread. The Subscription of the running request is kept in the inherited field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.FriendData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FriendModel extends BaseApiModel {

    public FriendModel(Subscriber<FriendData> subscriber, int page) {
        super();
        subscription = apiService.getBlacklist(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The boolean keeps this (Subscriber, int, …) signature apart from the paging overload. Both
     * subscriber types erase to the same Subscriber class, so the generic type alone could not
     * separate them.
     */
    public FriendModel(Subscriber<MessageData> subscriber, int uid, boolean f) {
        super();
        subscription = apiService.removeFromBlacklist(uid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * The username and formhash values are passed to addToBlacklist in the same order.
     */
    public FriendModel(Subscriber<MessageData> subscriber, String username, String formhash) {
        super();
        subscription = apiService.addToBlacklist(username, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
