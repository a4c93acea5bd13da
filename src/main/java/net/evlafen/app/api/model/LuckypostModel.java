/*
 * Reads lucky-post data through two constructor-started requests: a page of entries together with
 * an op value, and overall statistics. Both use DataMapper, run on the IO scheduler and deliver on
 * the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.LuckypostData;
import net.evlafen.app.data.LuckypostStatData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LuckypostModel extends BaseApiModel {

    /**
     * The op value is a string, and it is forwarded unchanged.
     */
    public LuckypostModel(Subscriber<LuckypostData> subscriber, int page, String op) {
        super();
        subscription = apiService.getLuckypost(page, op).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * This takes no query arguments, so the subscriber alone starts the statistics request.
     */
    public LuckypostModel(Subscriber<LuckypostStatData> subscriber) {
        super();
        subscription = apiService.getLuckypostStat().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
