/*
 * Builds and starts one of three account-settings requests: reading account settings, reading push
 * settings, or submitting privacy values. The request fires inside the constructor, so creating
 * the model is the call itself. Results reach the subscriber on the Android main thread, and the
 * Subscription stays available through getSubscription.
 */
package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.AccountSetData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PushSetData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AccountSetModel extends BaseApiModel {

    public AccountSetModel(Subscriber<AccountSetData> subscriber) {
        super();
        subscription = apiService.getAccountSet().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The pushset flag sets this parameter list apart from the one-argument constructor.
     * Subscriber<AccountSetData> and Subscriber<PushSetData> erase to the same type, so the
     * subscriber type alone could not tell the two overloads apart.
     */
    public AccountSetModel(Subscriber<PushSetData> subscriber, boolean pushset) {
        super();
        subscription = apiService.getPushSet().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The params map and formhash are forwarded unchanged to submitPrivacy.
     */
    public AccountSetModel(Subscriber<MessageData> subscriber, Map<String, Integer> params, String formhash) {
        super();
        subscription = apiService.submitPrivacy(params, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
