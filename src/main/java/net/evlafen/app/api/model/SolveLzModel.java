/*
 * Marks a post as the solution of a thread and manages that choice: confirming it, reading the
 * confirmation data, selecting it with a score, and removing it. All four constructors take tid
 * and pid, and the overloads are told apart by extra values or by parameter order. The (int, int,
 * Subscriber) form removes, while the (Subscriber, int, int) form confirms.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.SolveLzData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SolveLzModel extends BaseApiModel {

    public SolveLzModel(Subscriber<MessageData> subscriber, int tid, int pid) {
        super();
        subscription = apiService.confirmSolve(tid, pid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * The cssolve flag separates this read from the confirming overload, which takes the same tid
     * and pid. The result arrives as SolveLzData.
     */
    public SolveLzModel(Subscriber<SolveLzData> subscriber, int tid, int pid, boolean cssolve) {
        super();
        subscription = apiService.getSolveLzConfirm(tid, pid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The score and formhash are sent unchanged to selectSolve.
     */
    public SolveLzModel(Subscriber<MessageData> subscriber, int tid, int pid, int score, String formhash) {
        super();
        subscription = apiService.selectSolve(tid, pid, score, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * Placing the subscriber last is what selects removal. The same values in (subscriber, tid,
     * pid) order would call confirmSolve instead.
     */
    public SolveLzModel(int tid, int pid, Subscriber<MessageData> subscriber) {
        super();
        subscription = apiService.removeSolve(tid, pid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
