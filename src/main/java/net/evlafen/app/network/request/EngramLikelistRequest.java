package net.evlafen.app.network.request;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.data.EngramRecommendlistData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One page of the users who liked an engram; the request starts at once and the page reaches the
 * given subscriber.
 */
public class EngramLikelistRequest extends BaseApiModel {

    public EngramLikelistRequest(Subscriber<EngramRecommendlistData> subscriber, int doid, int page) {
        super();
        subscription = apiService.getEngramRecommend(doid, page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
