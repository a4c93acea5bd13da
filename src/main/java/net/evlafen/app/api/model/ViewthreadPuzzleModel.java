/*
 * Loads pages of a puzzle thread or of its answer thread, each either in a chosen order or in the
 * default order. The four constructors share tid and page and are told apart by the ordtype int
 * and by one or two trailing booleans. A wrong extra flag therefore switches the request to the
 * other thread kind.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.ViewthreadAnswerData;
import net.evlafen.app.data.ViewthreadPuzzleData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ViewthreadPuzzleModel extends BaseApiModel {

    public ViewthreadPuzzleModel(Subscriber<ViewthreadPuzzleData> subscriber, int tid, int page, int ordtype) {
        super();
        subscription = apiService.getPuzzleThreadOrdered(tid, page, ordtype).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * One boolean and no ordtype selects the puzzle thread in the default order.
     */
    public ViewthreadPuzzleModel(Subscriber<ViewthreadPuzzleData> subscriber, int tid, int page, boolean f) {
        super();
        subscription = apiService.getPuzzleThread(tid, page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * An ordtype plus one boolean selects the ordered answer thread.
     */
    public ViewthreadPuzzleModel(Subscriber<ViewthreadAnswerData> subscriber, int tid, int page, int ordtype, boolean f) {
        super();
        subscription = apiService.getAnswerThreadOrdered(tid, page, ordtype).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Two booleans select the answer thread in the default order. Dropping one of them would load
     * the puzzle thread instead.
     */
    public ViewthreadPuzzleModel(Subscriber<ViewthreadAnswerData> subscriber, int tid, int page, boolean f, boolean b) {
        super();
        subscription = apiService.getAnswerThread(tid, page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
