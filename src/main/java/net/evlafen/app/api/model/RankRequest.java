package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.RankCompetitionData;
import net.evlafen.app.data.RankCredisData;
import net.evlafen.app.data.RankData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each constructor starts its network call at once and keeps the resulting subscription in the
 * inherited field. The request runs on the IO scheduler and results reach the subscriber on the
 * Android main thread.
 */
public class RankRequest extends BaseApiModel {

    /**
     * The mapper sits after observeOn, so DataMapper runs on the main thread, not the IO thread.
     */
    public RankRequest( Subscriber<RankData> subscriber, String rankid) {
        subscription = apiClient.getRankByType(rankid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * Same as the single-argument rank call, plus a page number passed straight through.
     */
    public RankRequest( Subscriber<RankData> subscriber, String rankid, int page) {
        subscription = apiClient.getRank(rankid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    public RankRequest( Subscriber<RankCompetitionData> subscriber) {
        subscription = apiClient.getRankCompetition()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The flag is never read; it only keeps this signature apart from the (rankid, page) overload.
     */
    public RankRequest( Subscriber<RankCredisData> subscriber, String rankid, int page, boolean flag) {//排行榜积分列表
        subscription = apiClient.getRankCredits(rankid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
