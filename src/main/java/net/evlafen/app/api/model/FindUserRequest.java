/*
 * Looks up users by a query string and page number. The API call runs on an io thread, and the
 * mapped FinduserData reaches the subscriber on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.FinduserData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindUserRequest extends BaseApiModel {
    public FindUserRequest(Subscriber<FinduserData> subscriber, String finduser, int page) {
        // map comes after observeOn, so DataMapper also runs on the main thread, not the io
        // thread.
        subscription = apiClient.findUser(finduser,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

}
