/*
 * Reads or submits puzzle ratings for a post given by tid and pid. getPuzzleRate returns
 * RatePuzzleData.E, and ratePuzzle, which takes an action, a scoreId map and a score, returns
 * RatePuzzleData.S. Both map through DataMapper on the Android main thread.
 */
package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.RatePuzzleData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RatePuzzleRequest extends BaseApiModel {

    /**
     * The scoreId map is handed to ratePuzzle as is. Changes the caller makes before the request is
     * built are what get sent.
     */
    public RatePuzzleRequest( Subscriber<RatePuzzleData.S> subscriber, String action, Map<String, Integer> scoreId, int score, int tid, int pid, String formhash) {
        subscription = apiClient.ratePuzzle(action,scoreId,score,tid,pid,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Its (int, int) shape matches RateListRequest's read call, but this class calls getPuzzleRate
     * and returns the nested E type.
     */
    public RatePuzzleRequest( Subscriber<RatePuzzleData.E> subscriber, int tid, int pid) {
        subscription = apiClient.getPuzzleRate(tid ,pid )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
