/*
 * Fetches download info for one attachment and delivers the mapped DownloadAttachData to the
 * subscriber on the Android main thread, with the network call on the io scheduler.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.DownloadAttachData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadAttachApi extends BaseApiModel {

    /**
     * The aid is sent as given, and only the reply is mapped.
     */
    public DownloadAttachApi(rx.Subscriber<DownloadAttachData> subscriber, String aid){
        // The request fires during construction, and the kept subscription lets the caller cancel
        // it.
        subscription = ApiClient.getDownloadAttach(aid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<DownloadAttachData>())
                .subscribe(subscriber);
    }

}
