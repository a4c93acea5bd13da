package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.EditReplyData;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The edit-reply requests: load a post for editing, submit the edit, or delete the post. All
 * three go to editreply and subscribe at once.
 */
public class DeletePostRequest extends BaseApiModel {

    /**
     * Loads the post's text and attachments for the editor.
     */
    public DeletePostRequest(Subscriber<EditReplyData> subscriber, int tid, int pid) {
        subscription = apiService.getEditReply(tid, pid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Submits the edited text; params carries the attachment fields.
     */
    public DeletePostRequest(Subscriber<EditReplyData> subscriber, int tid, int pid, int anonymous, String formhash, String message, String posttime, Map<String, String> params) {
        subscription = apiService.submitEditReply(tid, pid, anonymous, formhash, message, posttime, params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }

    /**
     * Deletes the post; the flag only selects this overload.
     */
    public DeletePostRequest(Subscriber<MessageData> subscriber, boolean delete, int tid, int pid, String formhash) {
        subscription = apiService.deleteReply(tid, pid, formhash, 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }

    public Subscription subscribe() {
        return subscription;
    }
}
