package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.TurtleAnswerData;
import net.evlafen.app.data.TurtleAnswerNextData;
import net.evlafen.app.data.TurtleIndexData;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.data.TurtleToAnswerData;
import net.evlafen.app.data.TurtleToAskData;
import net.evlafen.app.data.TurtleViewData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * Several overloads differ only in where the subscriber sits or in a flag that is never read.
 */
public class TurtleModel extends BaseApiModel {

    public TurtleModel(n<TurtleIndexData> subscriber, int page) {
        super();
        subscription = apiService.getTurtleIndex(page).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The monkey value is never read. Only tid is sent.
     */
    public TurtleModel(n<TurtleViewData> subscriber, int tid, String monkey) {
        super();
        subscription = apiService.getTurtleView(tid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    public TurtleModel(n<TurtleToAskData> subscriber, int aid, int tid) {
        super();
        subscription = apiService.getTurtleQuiz(aid, tid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The f value is never read. It keeps this overload apart from the (aid, tid) quiz request.
     */
    public TurtleModel(n<TurtleAnswerData> subscriber, int aid, boolean f) {
        super();
        subscription = apiService.getTurtleAnswer(aid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The parameters arrive as (content, aid), but submitTurtleAnswer receives (aid, content).
     */
    public TurtleModel(n<TurtleToAnswerData> subscriber, String content, int aid) {
        super();
        subscription = apiService.submitTurtleAnswer(aid, content).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The subscriber comes last here so this signature differs from the index request.
     */
    public TurtleModel(int aid, n<TurtleAnswerNextData> subscriber) {
        super();
        subscription = apiService.loadTurtleAnswer(aid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The aid, oid and tid are sent to checkTurtleAnswer in that order.
     */
    public TurtleModel(int aid, int oid, int tid, n<TurtleAnswerData> subscriber) {
        super();
        subscription = apiService.checkTurtleAnswer(aid, oid, tid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * This undoes an answer, and it is identified by oid and tid only.
     */
    public TurtleModel(int oid, int tid, n<TurtleAnswerData> subscriber) {
        super();
        subscription = apiService.undoTurtleAnswer(oid, tid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    public TurtleModel(n<TurtleRankData> subscriber, String type) {
        super();
        subscription = apiService.getTurtleRank(type).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }
}
