/*
 * Either reads the rate list for a post identified by tid and pid, or submits a rating for the
 * same pair with score, reason and formhash. Reads map through DataMapper to RatelistData;
 * submissions map through MessageMapper to MessageData.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.RatelistData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RateListRequest extends BaseApiModel {
    public RateListRequest( Subscriber<RatelistData> subscriber, int tid, int pid) {
        subscription = apiClient.getRateList(tid, pid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    public RateListRequest( Subscriber<MessageData> subscriber, int tid,int pid,int score,String reason,String formhash) {

        // score is passed through with no range check, so any int, negative included, reaches
        // rate.
        subscription = apiClient.rate(tid,pid,score,reason,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
