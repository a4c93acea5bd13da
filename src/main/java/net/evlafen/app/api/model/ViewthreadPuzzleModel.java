package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.ViewthreadAnswerData;
import net.evlafen.app.data.ViewthreadPuzzleData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * The four overloads cover puzzle and answer threads, each with an ordered and an unordered
 * version. The boolean parameters only select the overload.
 */
public class ViewthreadPuzzleModel extends BaseApiModel {

    public ViewthreadPuzzleModel(n<ViewthreadPuzzleData> subscriber, int tid, int page, int ordtype) {
        super();
        subscription = apiService.getPuzzleThreadOrdered(tid, page, ordtype).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The f value is never read. It keeps this signature apart from the ordered puzzle request.
     */
    public ViewthreadPuzzleModel(n<ViewthreadPuzzleData> subscriber, int tid, int page, boolean f) {
        super();
        subscription = apiService.getPuzzleThread(tid, page).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The f value is never read. It marks the answer-thread version of the ordered request.
     */
    public ViewthreadPuzzleModel(n<ViewthreadAnswerData> subscriber, int tid, int page, int ordtype, boolean f) {
        super();
        subscription = apiService.getAnswerThreadOrdered(tid, page, ordtype).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * Neither f nor b is read. Together they select the unordered answer-thread request.
     */
    public ViewthreadPuzzleModel(n<ViewthreadAnswerData> subscriber, int tid, int page, boolean f, boolean b) {
        super();
        subscription = apiService.getAnswerThread(tid, page).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }
}
