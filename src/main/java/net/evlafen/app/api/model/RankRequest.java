/*
 * Loads ranking data, with the overload choosing the query: a ranking by type, the same narrowed
 * by a rank id, the competition ranking, or a credits list ordered by an int. Each constructor
 * subscribes its call on an io thread and delivers DataMapper output on the Android main thread,
 * typed by the subscriber.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.RankCompetitionData;
import net.evlafen.app.data.RankCredisData;
import net.evlafen.app.data.RankData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankRequest extends BaseApiModel {

    /**
     * type is forwarded to getRankByType unchecked, with no id or ordering.
     */
    public RankRequest( Subscriber<RankData> subscriber, String type) {
        subscription = apiClient.getRankByType(type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * Same as the single-argument rank call, plus a rank id passed straight through.
     */
    public RankRequest( Subscriber<RankData> subscriber, String type, int rankid) {
        subscription = apiClient.getRank(type,rankid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * Takes no query input; the subscriber is the only argument.
     */
    public RankRequest( Subscriber<RankCompetitionData> subscriber) {
        subscription = apiClient.getRankCompetition()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The flag is never read; it only keeps this signature apart from the (type, rankid) overload.
     */
    public RankRequest( Subscriber<RankCredisData> subscriber, String type, int orderby, boolean flag) {//排行榜积分列表
        // Here the int is named orderby and goes to getRankCredits along with type. In the (type,
        // rankid) overload, the int goes to getRank as a rank id instead.
        subscription = apiClient.getRankCredits(type,orderby)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
