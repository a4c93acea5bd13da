/*
 * Fetches the given url as a raw okhttp3 ResponseBody with no mapper step. The subscriber receives
 * the body itself on the Android main thread after the call runs on an io thread.
 */
package net.evlafen.app.api.model;

import okhttp3.ResponseBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResponseBodyRequest extends BaseApiModel {
    public ResponseBodyRequest( Subscriber<ResponseBody> subscriber, String url) {
        subscription = apiClient.getResponseBody(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
