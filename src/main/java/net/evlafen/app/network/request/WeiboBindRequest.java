package net.evlafen.app.network.request;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;

/**
 * Binds Weibo to the account with the token and uid of a Weibo authorisation, or unbinds it.
 */
public class WeiboBindRequest extends BaseRequest<MessageData> {

    public WeiboBindRequest(Subscriber<MessageData> subscriber, String accessToken, String uid) {
        super(subscriber);
        observable = apiService.weiboCallback(accessToken, uid).map(new MessageMapper<>());
        execute();
    }

    public WeiboBindRequest(Subscriber<MessageData> subscriber, String formhash) {
        super(subscriber);
        observable = apiService.unbindWeibo(formhash).map(new MessageMapper<>());
        execute();
    }
}
