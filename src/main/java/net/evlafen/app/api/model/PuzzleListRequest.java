/*
 * Two constructors each start one paged list call at once, on the io scheduler, with delivery and
 * the DataMapper step on the main thread. The inherited subscription is the cancel handle.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.MySolvepuzzleData;
import net.evlafen.app.data.MypuzzleData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * My puzzles, or with an acttype such as "mysolved" the puzzles I solved, one page at a time.
 */
public class PuzzleListRequest extends BaseApiModel {

    public PuzzleListRequest(Subscriber<MypuzzleData> subscriber, int page) {
        subscription = apiService.getMyPuzzles(page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * acttype goes to getSolvedPuzzles unchanged with the page. The result type is
     * MySolvepuzzleData rather than MypuzzleData.
     */
    public PuzzleListRequest(Subscriber<MySolvepuzzleData> subscriber, int page, String acttype) {
        subscription = apiService.getSolvedPuzzles(page, acttype)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
