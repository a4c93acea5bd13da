package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.FriendData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * The overloads fetch, remove from or add to the blacklist.
 */
public class FriendModel extends BaseApiModel {

    public FriendModel(n<FriendData> subscriber, int page) {
        super();
        subscription = apiService.getBlacklist(page).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The f value is never read. It keeps this overload apart from the paged fetch.
     */
    public FriendModel(n<MessageData> subscriber, int uid, boolean f) {
        super();
        subscription = apiService.removeFromBlacklist(uid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The u and e values are passed to addToBlacklist in the same order.
     */
    public FriendModel(n<MessageData> subscriber, String u, String e) {
        super();
        subscription = apiService.addToBlacklist(u, e).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
