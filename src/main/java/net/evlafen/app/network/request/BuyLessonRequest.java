/*
 * Each constructor picks one course endpoint by its parameter list and starts it straight away.
 * All three use the same chain: the call runs on io, then mapping and delivery happen on the main
 * thread. The result is kept in the inherited subscription field.
 */
package net.evlafen.app.network.request;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.data.LearnAddCommentData;
import net.evlafen.app.data.LearnCommentSingleData;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The courses' writes: buying a subject, commenting on a subject or a lesson, and reading one
 * comment back.
 */
public class BuyLessonRequest extends BaseApiModel {

    /**
     * Buying is mapped by MessageMapper into MessageData, while the two other constructors map
     * their replies with DataMapper into their own data types.
     */
    public BuyLessonRequest(Subscriber<MessageData> subscriber, int sid, String formhash) {
        subscription = apiService.buyLearnSubject(sid, formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * Every value, including type, lid and tuid, goes to addLearnComment as given, so the caller
     * decides what each holds for a subject or a lesson comment.
     */
    public BuyLessonRequest(Subscriber<LearnAddCommentData> subscriber, String type, int sid, int lid, String message, int tuid, String formhash) {
        subscription = apiService.addLearnComment(type, sid, lid, message, tuid, formhash).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Three ints select this read: rid names the single comment inside lesson lid of subject sid.
     */
    public BuyLessonRequest(Subscriber<LearnCommentSingleData> subscriber, int sid, int lid, int rid) {
        subscription = apiService.getLearnComment(sid, lid, rid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
