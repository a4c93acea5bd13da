/*
 * Loads one page of notices through ApiClient.getNotice and delivers the mapped NoticeData to the
 * subscriber on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.NoticeData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeApi extends BaseApiModel {

    public NoticeApi(rx.Subscriber<NoticeData> subscriber, int page){
        // The call is made on the io scheduler and starts as soon as the constructor runs.
        subscription = ApiClient.getNotice(page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<NoticeData>())
                .subscribe(subscriber);
    }
    
}
