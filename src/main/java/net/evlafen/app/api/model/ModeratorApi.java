/*
 * Sends fid, tid, an options map and a formhash to ApiClient.submitPollVote, then delivers the
 * MessageData reply on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import java.util.Map;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The single constructor fires the request immediately, and its handle lands in the inherited
 * subscription field.
 */
public class ModeratorApi extends BaseApiModel {

    // 操作处理
    public ModeratorApi(rx.Subscriber<MessageData> subscriber, int fid, int tid, Map<String,Integer> options, String formhash){
        // The options map and formhash are sent unchanged.
        subscription = ApiClient.submitPollVote(fid, tid, options, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }
}
