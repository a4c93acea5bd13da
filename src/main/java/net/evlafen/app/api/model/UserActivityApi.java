/*
 * Starts paged requests for one user's activity: posts typed "reply", threads, puzzles filtered by
 * a type string, and liked threads. All four share page and uid, so trailing booleans that are
 * never read are what pick among the overloads. Each request runs on the io scheduler, delivers on
 * the Android main thread and keeps its handle in the inherited subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.UserPuzzleData;
import net.evlafen.app.data.UserpostData;
import net.evlafen.app.data.UserthreadData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserActivityApi extends BaseApiModel {

    // 用户最新发言
    public UserActivityApi(rx.Subscriber<UserpostData> subscriber,int page, int uid){
        // The literal "reply" fixes the post type here, and the caller cannot change it.
        subscription = ApiClient.getUserPostsByType("reply",page,uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<UserpostData>())
                .subscribe(subscriber);
    }

    // 用户最新话题
    public UserActivityApi(rx.Subscriber<UserthreadData> subscriber,int page, int uid, boolean array){
        // array is never read. It separates this threads request from the (int, int) reply
        // overload.
        subscription = ApiClient.getUserPosts(page,uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<UserthreadData>())
                .subscribe(subscriber);
    }

    // 用户谜题
    public UserActivityApi(rx.Subscriber<UserPuzzleData> subscriber,  int page, int uid, String type){
        // type is forwarded unchanged, and its String type is what selects this overload.
        subscription = ApiClient.getUserPuzzles(page, uid, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<UserPuzzleData>())
                .subscribe(subscriber);
    }

    // 参与过的帖子
    public UserActivityApi(rx.Subscriber<UserthreadData> subscriber,int page,  int uid, boolean array, boolean id){
        // array and id are never read. Two booleans are needed because one would make this
        // signature match the threads constructor after erasure.
        subscription = ApiClient.getUserLikes(page,uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<UserthreadData>())
                .subscribe(subscriber);
    }



}
