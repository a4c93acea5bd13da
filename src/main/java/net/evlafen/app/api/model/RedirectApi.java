/*
 * Resolves a redirect for a thread id and post id through ApiClient.getRedirect, and delivers the
 * mapped RedirectData on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.RedirectData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedirectApi extends BaseApiModel {

    public RedirectApi(rx.Subscriber<RedirectData> subscriber, int tid, int pid){
        // The request runs on the io scheduler and begins during construction.
        subscription = ApiClient.getRedirect(tid, pid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<RedirectData>())
                .subscribe(subscriber);
    }


}
