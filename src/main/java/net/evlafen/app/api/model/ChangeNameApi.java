/*
 * Starts the rename requests: loading the current rename info, loading the rename log, and
 * submitting a new name. Each constructor fires its request as soon as it runs, does the network
 * work on the io scheduler and delivers results to the given subscriber on the Android main
 * thread. The handle returned by subscribe goes into the inherited subscription field, so a caller
 * can cancel the request later.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.ChangenameData;
import net.evlafen.app.data.ChangenameLogData;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeNameApi extends BaseApiModel {

    // 获取更名信息
    public ChangeNameApi(rx.Subscriber<ChangenameData> subscriber){
        // Because map comes after observeOn, the DataMapper step runs on the main thread along
        // with the subscriber callbacks.
        subscription = ApiClient.getChangenameInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<ChangenameData>())
                .subscribe(subscriber);
    }

    // 获取日志
    public ChangeNameApi(rx.Subscriber<ChangenameLogData> subscriber,boolean array){
        // array is never read. Generic types are erased, so without it this overload would clash
        // with the no-argument one that takes only a Subscriber.
        subscription = ApiClient.getChangenameLog()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<ChangenameLogData>())
                .subscribe(subscriber);
    }

    // 修改
    public ChangeNameApi(rx.Subscriber<MessageData> subscriber, String newName, int pricetype , String formhash){
        // pricetype and formhash are passed through unchanged, with no checks here.
        subscription = ApiClient.changeName(newName, pricetype, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }

}
