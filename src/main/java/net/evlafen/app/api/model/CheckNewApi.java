/*
 * Asks ApiClient.checkNew on the io scheduler and hands the mapped CheckNewData to the subscriber
 * on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.CheckNewData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckNewApi extends BaseApiModel {

    public CheckNewApi(rx.Subscriber<CheckNewData> subscriber){
        // The call starts here, and the stored subscription is what a caller would unsubscribe.
        subscription = ApiClient.checkNew()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<CheckNewData>())
                .subscribe(subscriber);
    }


}
