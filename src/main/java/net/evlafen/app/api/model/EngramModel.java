package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.EngramRecommendlistData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * Each constructor starts its request at once, and results reach the given subscriber. Overloads
 * are told apart only by their parameter lists.
 */
public class EngramModel extends BaseApiModel {

    /**
     * The pid and htmlView are passed to likeThread in the same order.
     */
    public EngramModel(n<MessageData> subscriber, int pid, String htmlView) {
        super();
        subscription = apiService.likeThread(pid, htmlView).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The tid, delLid and htmlView arguments are forwarded unchanged to reviewPostLike.
     */
    public EngramModel(n<MessageData> subscriber, int tid, int delLid, String htmlView) {
        super();
        subscription = apiService.reviewPostLike(tid, delLid, htmlView).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * Uses DataMapper, so the subscriber receives the typed list data rather than a MessageData.
     */
    public EngramModel(n<EngramRecommendlistData> subscriber, int tid, int rtype) {
        super();
        subscription = apiService.getRecommendLikes(tid, rtype).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }
}
