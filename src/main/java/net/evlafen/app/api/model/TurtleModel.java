package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.TurtleAnswerData;
import net.evlafen.app.data.TurtleAnswerNextData;
import net.evlafen.app.data.TurtleIndexData;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.data.TurtleToAnswerData;
import net.evlafen.app.data.TurtleToAskData;
import net.evlafen.app.data.TurtleViewData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Several overloads differ only in where the subscriber sits or in a flag that is never read.
 */
public class TurtleModel extends BaseApiModel {

    public TurtleModel(Subscriber<TurtleIndexData> subscriber, int page) {
        super();
        subscription = apiService.getTurtleIndex(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The monkey value is never read. Only tid is sent.
     */
    public TurtleModel(Subscriber<TurtleViewData> subscriber, int tid, String monkey) {
        super();
        subscription = apiService.getTurtleView(tid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    public TurtleModel(Subscriber<TurtleToAskData> subscriber, int aid, int tid) {
        super();
        subscription = apiService.getTurtleQuiz(aid, tid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The f value is never read. It keeps this overload apart from the (aid, tid) quiz request.
     */
    public TurtleModel(Subscriber<TurtleAnswerData> subscriber, int aid, boolean f) {
        super();
        subscription = apiService.getTurtleAnswer(aid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The parameters arrive as (content, aid), but submitTurtleAnswer receives (aid, content).
     */
    public TurtleModel(Subscriber<TurtleToAnswerData> subscriber, String content, int aid) {
        super();
        subscription = apiService.submitTurtleAnswer(aid, content).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The subscriber comes last here so this signature differs from the index request.
     */
    public TurtleModel(int aid, Subscriber<TurtleAnswerNextData> subscriber) {
        super();
        subscription = apiService.loadTurtleAnswer(aid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The aid, oid and tid are sent to checkTurtleAnswer in that order.
     */
    public TurtleModel(int aid, int oid, int tid, Subscriber<TurtleAnswerData> subscriber) {
        super();
        subscription = apiService.checkTurtleAnswer(aid, oid, tid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * This undoes an answer, and it is identified by oid and tid only.
     */
    public TurtleModel(int oid, int tid, Subscriber<TurtleAnswerData> subscriber) {
        super();
        subscription = apiService.undoTurtleAnswer(oid, tid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    public TurtleModel(Subscriber<TurtleRankData> subscriber, String type) {
        super();
        subscription = apiService.getTurtleRank(type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
