package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.RatePuzzleData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both constructors subscribe immediately, and each emits a nested type of RatePuzzleData.
 */
public class RatePuzzleRequest extends BaseApiModel {

    /**
     * The json map is handed to ratePuzzle as is. Changes the caller makes before the request is
     * built are what get sent.
     */
    public RatePuzzleRequest( Subscriber<RatePuzzleData.S> subscriber, String hash, Map<String, Integer> json, int id, int tid, int puid, String reason) {
        subscription = apiClient.ratePuzzle(hash,json,id,tid,puid,reason)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Fetches the existing rating for a post; the argument order matches getPuzzleRate.
     */
    public RatePuzzleRequest( Subscriber<RatePuzzleData.E> subscriber, int posid, int tid) {
        subscription = apiClient.getPuzzleRate(posid ,tid )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
