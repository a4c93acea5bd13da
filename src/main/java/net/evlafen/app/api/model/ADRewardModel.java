package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.ADRewardData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The two overloads differ by subscriber type and by the number of string arguments.
 */
public class ADRewardModel extends BaseApiModel {

    /**
     * The id, amount and task are passed to addAdReward in that order.
     */
    public ADRewardModel(Subscriber<ADRewardData> subscriber, String id, int amount, String task) {
        super();
        subscription = apiService.addAdReward(id, amount, task).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    public ADRewardModel(Subscriber<MessageData> subscriber, String uid, String task) {
        super();
        subscription = apiService.submitAdChecked(uid, task).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
