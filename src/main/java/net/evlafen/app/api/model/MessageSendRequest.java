package net.evlafen.app.api.model;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor takes rtypestr last, but submitReport takes it first. Keep this mapping in step if
 * either order changes.
 */
public class MessageSendRequest extends BaseApiModel{
    public MessageSendRequest(Subscriber<MessageData> subscriber, int firstid,int secondid,String reason,String formhash,String rtypestr) {
        subscription = apiClient.submitReport(rtypestr,firstid,secondid,reason,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
