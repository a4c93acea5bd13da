package net.evlafen.app.api.request;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.FriendData;
import net.evlafen.app.network.request.BaseRequest;

import rx.Subscriber;

/**
 * One page of the member's friends (ui.FriendActivity), sent by execute().
 */
public class FriendRequest extends BaseRequest<FriendData> {

    public FriendRequest(Subscriber<FriendData> subscriber, int page) {
        super(subscriber);
        observable = apiService.getFriends(page).map(new DataMapper<>());
    }
}
