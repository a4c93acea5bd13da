package net.evlafen.app.network.request;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;

/**
 * Binds QQ to the account with the token and openid of a QQ authorisation, or unbinds it.
 */
public class QqBindRequest extends BaseRequest<MessageData> {

    public QqBindRequest(Subscriber<MessageData> subscriber, String accessToken, String openid) {
        super(subscriber);
        observable = apiService.qqCallback(accessToken, openid).map(new MessageMapper<>());
        execute();
    }

    public QqBindRequest(Subscriber<MessageData> subscriber, String formhash) {
        super(subscriber);
        observable = apiService.bindQq(formhash).map(new MessageMapper<>());
        execute();
    }
}
