package net.evlafen.app.api.model;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * QQ login: hands the token and openid that the QQ authorisation gave to the server's QQ callback.
 */
public class QqLoginRequest extends BaseApiModel {

    public QqLoginRequest(Subscriber<MessageData> subscriber, String accessToken, String openid) {
        subscription = apiService.qqCallback(accessToken, openid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
