/*
 * Handles daily sign-in in three ways: fetching SignData with no input, signing with a qdword
 * string, or signing with a fixedday int. The read maps through DataMapper, and both sign actions
 * return MessageData through MessageMapper. Each call runs on an io thread and reports on the
 * Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.SignData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignRequest extends BaseApiModel {
    /**
     * Only the subscriber is given, so getSign receives no parameters.
     */
    public SignRequest( Subscriber<SignData> subscriber) {
        subscription = apiClient.getSign()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    public SignRequest( Subscriber<MessageData> subscriber, String qdword, String formhash) {//签到
        // qdword and formhash are both Strings, so the compiler does not check their order at the
        // call site.
        subscription = apiClient.sign(qdword,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The (int, String) shape separates this from the (String, String) sign overload. The fixedday
     * value is passed through unchecked.
     */
    public SignRequest( Subscriber<MessageData> subscriber, int fixedday, String formhash) {//签到签名
        subscription = apiClient.signFixedDay(fixedday, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
