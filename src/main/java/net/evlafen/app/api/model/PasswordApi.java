/*
 * Starts password requests: getPassword loads the page's setup data, getPasswordInfo loads data
 * for one level, and guessPassword submits an answer, with that reply reduced to MessageData by
 * MessageMapper. The other two go through DataMapper. Each runs on the io scheduler and delivers
 * on the Android main thread, with the handle kept in the inherited subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PasswordData;
import net.evlafen.app.data.PasswordindexData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordApi extends BaseApiModel {

    // 密码页初始化数据
    public PasswordApi(rx.Subscriber<PasswordindexData> subscriber){
        // The three overloads differ in arity: none, one int, and String-int-String.
        subscription = ApiClient.getPassword()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PasswordindexData>())
                .subscribe(subscriber);
    }

    // 密码信息
    public PasswordApi(rx.Subscriber<PasswordData> subscriber, int level){
        // Here the level comes alone, while the guess constructor takes it after the formhash.
        subscription = ApiClient.getPasswordInfo(level)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PasswordData>())
                .subscribe(subscriber);
    }

    // 密码猜测
    public PasswordApi(rx.Subscriber<MessageData> subscriber, String formhash, int level, String answer){
        // formhash, level and answer are sent unchanged, with no check on answer.
        subscription = ApiClient.guessPassword(formhash, level, answer)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }
}
