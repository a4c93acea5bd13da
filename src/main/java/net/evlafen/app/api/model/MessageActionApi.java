/*
 * Starts two requests whose replies are both reduced to MessageData. One forwards an access token
 * and uid to ApiClient.weiboCallback, and the other sends a formhash to ApiClient.unbindWeibo.
 * Each runs on the io scheduler and delivers on the main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActionApi extends BaseApiModel {

    // 删除
    public MessageActionApi(rx.Subscriber<MessageData> subscriber, String accessToken, String tokenUid){
        // accessToken and tokenUid are passed through as strings, with no parsing here.
        subscription = ApiClient.weiboCallback(accessToken, tokenUid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }

    // 屏蔽
    public MessageActionApi(rx.Subscriber<MessageData> subscriber, String formhash){
        // The two overloads differ only in arity, one String here against two above, so the
        // argument count alone picks the call.
        subscription = ApiClient.unbindWeibo(formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }

}
