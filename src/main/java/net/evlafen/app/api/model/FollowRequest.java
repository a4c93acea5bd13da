package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.FollowData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listing and following go through DataMapper. Unfollowing and special follow return a MessageData
 * through MessageMapper.
 */
public class FollowRequest extends BaseApiModel {
    public FollowRequest( Subscriber<FollowData> subscriber, String choice,int uid,int page) {
        subscription = apiClient.getFollowList(choice,uid,page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * This overload and the four-argument one share (userid, formhash). Only the trailing int picks
     * addFollowSpecial instead.
     */
    public FollowRequest( Subscriber<FollowMessageData> subscriber, int userid,String formhash) {
        subscription = apiClient.addFollow(userid,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The unfollow call sends the user id alone, with no formhash.
     */
    public FollowRequest( Subscriber<MessageData> subscriber, int userid) {
        subscription = apiClient.removeFollow(userid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    /**
     * The special value is forwarded as is; nothing here checks or defaults it.
     */
    public FollowRequest( Subscriber<MessageData> subscriber, int userid,String formhash,int special) {
        subscription = apiClient.addFollowSpecial(userid,formhash,special)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
