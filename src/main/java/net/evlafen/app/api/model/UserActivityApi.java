package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.UserPuzzleData;
import net.evlafen.app.data.UserpostData;
import net.evlafen.app.data.UserthreadData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each constructor sends one request as soon as it is built. The trailing boolean parameters are
 * never read; they exist only so that overloads with matching int parameters can be told apart.
 */
public class UserActivityApi extends BaseApiModel {

    // 用户最新发言
    public UserActivityApi(rx.n<UserpostData> subscriber,int page, int uid){
        // The literal "reply" selects which kind of user posts is returned.
        subscription = ApiClient.getUserPosts("reply",page,uid)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<UserpostData>())
                .o5(subscriber);
    }

    // 用户最新话题
    public UserActivityApi(rx.n<UserthreadData> subscriber,int page, int uid, boolean array){
        // The array flag is never read. It only separates this overload from the user-posts one,
        // which has the same (int, int) parameters.
        subscription = ApiClient.getUserThreads(page,uid)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<UserthreadData>())
                .o5(subscriber);
    }

    // 用户谜题
    public UserActivityApi(rx.n<UserPuzzleData> subscriber,  int page, int uid, String type){
        subscription = ApiClient.getUserPuzzles(page, uid, type)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<UserPuzzleData>())
                .o5(subscriber);
    }

    // 参与过的帖子
    public UserActivityApi(rx.n<UserthreadData> subscriber,int page,  int uid, boolean array, boolean id){
        // The array and id flags are never read. They only separate this overload from the
        // user-threads one.
        subscription = ApiClient.getParticipatedThreads(page,uid)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<UserthreadData>())
                .o5(subscriber);
    }



}
