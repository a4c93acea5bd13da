/*
 * Requests hot content in one of two forms, picked by overload: threads ordered by a
 * caller-supplied string, or members, for which the fixed "hotmember" string is sent. Both calls
 * are subscribed on an io thread and report through DataMapper on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.HotMemberData;
import net.evlafen.app.data.HotThreadData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotRequest extends BaseApiModel {
    /**
     * The orderby string is forwarded to getHotThread as is.
     */
    public HotRequest(Subscriber<HotThreadData> subscriber, String orderby) {
        subscription = apiClient.getHotThread(orderby)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * Only a subscriber is taken, so this form carries no ordering input.
     */
    public HotRequest(Subscriber<HotMemberData> subscriber) {
        subscription = apiClient.getHotMember("hotmember")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
