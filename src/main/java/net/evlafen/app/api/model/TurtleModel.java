/*
 * Drives the turtle puzzle features: index pages, viewing a puzzle, asking and answering
 * questions, checking or undoing an answer, and rankings. Every constructor starts its request at
 * once on the IO scheduler, maps it with DataMapper and delivers it on the Android main thread.
 * Which overload runs depends on the subscriber's position and on the parameter types.
 * Subscriber-first forms read or submit, while subscriber-last forms load, check or undo answers.
 * With the subscriber last, two ints undo an answer and three ints check one.
 */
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

public class TurtleModel extends BaseApiModel {

    /**
     * The page number is the only query value sent for the index.
     */
    public TurtleModel(Subscriber<TurtleIndexData> subscriber, int page) {
        super();
        subscription = apiService.getTurtleIndex(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The monkey value is never read. Only puzzleid is sent.
     */
    public TurtleModel(Subscriber<TurtleViewData> subscriber, int puzzleid, String monkey) {
        super();
        subscription = apiService.getTurtleView(puzzleid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Two ints with the subscriber first ask about a puzzle question. The same pair with the
     * subscriber last would undo an answer instead.
     */
    public TurtleModel(Subscriber<TurtleToAskData> subscriber, int puzzleid, int pqid) {
        super();
        subscription = apiService.getTurtleQuiz(puzzleid, pqid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The f value is never read. It keeps this overload apart from the (puzzleid, pqid) quiz request.
     */
    public TurtleModel(Subscriber<TurtleAnswerData> subscriber, int puzzleid, boolean f) {
        super();
        subscription = apiService.getTurtleAnswer(puzzleid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The parameters arrive as (formhash, puzzleid), but submitTurtleAnswer receives (puzzleid, formhash).
     */
    public TurtleModel(Subscriber<TurtleToAnswerData> subscriber, String formhash, int puzzleid) {
        super();
        subscription = apiService.submitTurtleAnswer(puzzleid, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * A single int before the subscriber loads the next answer data. The subscriber's position
     * keeps this apart from the (Subscriber, int) index overload.
     */
    public TurtleModel(int puzzleid, Subscriber<TurtleAnswerNextData> subscriber) {
        super();
        subscription = apiService.loadTurtleAnswer(puzzleid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The puzzleid, aqid and choice are sent to checkTurtleAnswer in that order.
     */
    public TurtleModel(int puzzleid, int aqid, int choice, Subscriber<TurtleAnswerData> subscriber) {
        super();
        subscription = apiService.checkTurtleAnswer(puzzleid, aqid, choice).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * This undoes an answer, and it is identified by puzzleid and aqid only.
     */
    public TurtleModel(int puzzleid, int aqid, Subscriber<TurtleAnswerData> subscriber) {
        super();
        subscription = apiService.undoTurtleAnswer(puzzleid, aqid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The type string is forwarded unchanged to getTurtleRank. A String second argument keeps this
     * apart from the (Subscriber, int) index request.
     */
    public TurtleModel(Subscriber<TurtleRankData> subscriber, String type) {
        super();
        subscription = apiService.getTurtleRank(type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
