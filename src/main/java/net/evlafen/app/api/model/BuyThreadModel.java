package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.BuyThreadViewData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * The purchase requests return a MessageData, while the payments view returns BuyThreadViewData.
 */
public class BuyThreadModel extends BaseApiModel {

    public BuyThreadModel(n<MessageData> subscriber, int tid, String formHash) {
        super();
        subscription = apiService.buyThread(tid, formHash).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * This fetches the payments for a thread and does not buy anything.
     */
    public BuyThreadModel(n<BuyThreadViewData> subscriber, int tid) {
        super();
        subscription = apiService.getBuyThreadPayments(tid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * Buying an attachment requires tid, aid and formHash, in that order.
     */
    public BuyThreadModel(n<MessageData> subscriber, int tid, int aid, String formHash) {
        super();
        subscription = apiService.buyAttach(tid, aid, formHash).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
