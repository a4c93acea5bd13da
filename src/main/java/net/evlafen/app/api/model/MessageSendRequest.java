package net.evlafen.app.api.model;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor takes hash last, but submitReport takes it first. Keep this mapping in step if
 * either order changes.
 */
public class MessageSendRequest extends BaseApiModel{
    public MessageSendRequest(Subscriber<MessageData> subscriber, int pmid,int daterange,String summary,String dots,String hash) {
        subscription = apiClient.submitReport(hash,pmid,daterange,summary,dots)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
