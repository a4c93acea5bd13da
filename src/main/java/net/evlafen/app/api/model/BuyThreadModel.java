/*
 * Starts one of three thread-purchase requests from its constructors: buying a thread, reading a
 * thread's payment list, or buying an attachment. Each chain subscribes on the IO scheduler and
 * observes on the main thread, so the subscriber's callbacks may update views. The resulting
 * Subscription is kept so the caller can unsubscribe later.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.BuyThreadViewData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BuyThreadModel extends BaseApiModel {

    public BuyThreadModel(Subscriber<MessageData> subscriber, int tid, String formHash) {
        super();
        subscription = apiService.buyThread(tid, formHash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    public BuyThreadModel(Subscriber<BuyThreadViewData> subscriber, int tid) {
        super();
        subscription = apiService.getThreadPayments(tid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Unlike the (tid, formHash) overload, the extra aid selects an attachment purchase. Both
     * purchase overloads report their result through MessageMapper.
     */
    public BuyThreadModel(Subscriber<MessageData> subscriber, int tid, int aid, String formHash) {
        super();
        subscription = apiService.buyAttach(tid, aid, formHash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
