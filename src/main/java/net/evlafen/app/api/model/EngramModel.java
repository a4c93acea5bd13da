/*
 * Sends like actions for threads and posts, and pages through recommended likes, each as a request
 * started in the constructor. The overloads are told apart only by parameter count and types.
 * (int, String) likes a thread, (int, int, String) likes a post, and (int, int) reads a page of
 * likes.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.EngramRecommendlistData;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EngramModel extends BaseApiModel {

    /**
     * The tid and formhash are passed to likeThread in the same order.
     */
    public EngramModel(Subscriber<MessageData> subscriber, int tid, String formhash) {
        super();
        subscription = apiService.likeThread(tid, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * The tid, pid and formhash arguments are forwarded unchanged to likePost.
     */
    public EngramModel(Subscriber<MessageData> subscriber, int tid, int pid, String formhash) {
        super();
        subscription = apiService.likePost(tid, pid, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * Here the second int is a page number. Because this overload takes no formhash string, its
     * signature stays distinct from the post-like overload, and its result goes through DataMapper
     * rather than MessageMapper.
     */
    public EngramModel(Subscriber<EngramRecommendlistData> subscriber, int tid, int page) {
        super();
        subscription = apiService.getRecommendLikes(tid, page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
