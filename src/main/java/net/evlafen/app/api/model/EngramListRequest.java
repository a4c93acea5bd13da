package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.EngramDetailData;
import net.evlafen.app.data.EngramListData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Engram lists (hot, new, we), one user's engrams, and one engram with a page of its comments.
 * Each constructor starts its request at once; the subscriber type tells the overloads apart.
 */
public class EngramListRequest extends BaseApiModel {

    public EngramListRequest(Subscriber<EngramListData> subscriber, String view, int page) {
        subscription = apiService.getEngramList(view, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    public EngramListRequest(Subscriber<EngramListData> subscriber, int uid, int page) {
        subscription = apiService.getMyEngram(uid, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    public EngramListRequest(Subscriber<EngramDetailData> subscriber, int uid, int doid, int page) {
        subscription = apiService.getEngramDetail(uid, doid, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
