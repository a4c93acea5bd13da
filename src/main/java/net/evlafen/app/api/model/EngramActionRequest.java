/*
 * Sends the three engram actions, and each constructor subscribes at once with work on the io
 * scheduler and delivery on the main thread. Like and delete yield only the server's Message
 * through MessageMapper, so the subscriber checks messageval for the outcome; the comment returns
 * the reply's Variables through DataMapper.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.EngramReplyData;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * What is done to one engram: like it, delete it (the boolean only tells this overload apart), or
 * comment on it (id: the comment replied to, 0 for none).
 */
public class EngramActionRequest extends BaseApiModel {

    public EngramActionRequest(Subscriber<MessageData> subscriber, int doid, String formhash) {
        subscription = apiService.recommendEngram(doid, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Takes the same arguments as the like call plus delete, whose value is not passed on, so true
     * and false both delete.
     */
    public EngramActionRequest(Subscriber<MessageData> subscriber, int doid, String formhash, boolean delete) {
        subscription = apiService.deleteEngram(doid, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }

    /**
     * id is passed straight through, and the reply is unwrapped to EngramReplyData rather than to
     * a Message.
     */
    public EngramActionRequest(Subscriber<EngramReplyData> subscriber, int doid, int id, String message, String formhash) {
        subscription = apiService.submitEngramComment(doid, id, message, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
}
