/*
 * Starts one of two ad-reward requests as soon as the model is constructed, and the constructor's
 * signature decides which one. Each request runs on the IO scheduler and delivers to the
 * subscriber on the Android main thread. The request's Subscription is kept in the inherited field
 * so the caller can unsubscribe later.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.ADRewardData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ADRewardModel extends BaseApiModel {

    /**
     * The adtype, commonid and formhash are passed to addAdReward in that order.
     */
    public ADRewardModel(Subscriber<ADRewardData> subscriber, String adtype, int commonid, String formhash) {
        super();
        subscription = apiService.addAdReward(adtype, commonid, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Submits the ad-check token with the formhash. The MessageMapper stage comes after observeOn,
     * so the mapping runs on the main thread, not on the IO scheduler.
     */
    public ADRewardModel(Subscriber<MessageData> subscriber, String token, String formhash) {
        super();
        subscription = apiService.submitAdChecked(token, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
