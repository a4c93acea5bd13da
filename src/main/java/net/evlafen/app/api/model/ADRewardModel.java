package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.ADRewardData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * The two overloads differ by subscriber type and by the number of string arguments.
 */
public class ADRewardModel extends BaseApiModel {

    /**
     * The id, amount and task are passed to addAdReward in that order.
     */
    public ADRewardModel(n<ADRewardData> subscriber, String id, int amount, String task) {
        super();
        subscription = apiService.addAdReward(id, amount, task).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    public ADRewardModel(n<MessageData> subscriber, String uid, String task) {
        super();
        subscription = apiService.submitAdChecked(uid, task).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
