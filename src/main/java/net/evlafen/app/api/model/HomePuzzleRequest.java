/*
 * Loads one page of the home puzzle list by sending the fixed "puzzle" string with the page to
 * getHomePuzzle. DataMapper output is delivered as HomePuzzleData on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.HomePuzzleData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePuzzleRequest extends BaseApiModel {
    public HomePuzzleRequest( Subscriber<HomePuzzleData> subscriber, int page) {
        subscription = apiClient.getHomePuzzle("puzzle",page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
