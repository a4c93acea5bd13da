package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.PasswordData;
import net.evlafen.app.data.PasswordindexData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads use DataMapper and the guess request uses MessageMapper.
 */
public class PasswordApi extends BaseApiModel {

    // 密码页初始化数据
    public PasswordApi(rx.Subscriber<PasswordindexData> subscriber){
        subscription = ApiClient.getPassword()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PasswordindexData>())
                .subscribe(subscriber);
    }

    // 密码信息
    public PasswordApi(rx.Subscriber<PasswordData> subscriber, int id){
        // Here id is an int, while the guess constructor takes id as a String.
        subscription = ApiClient.getPasswordInfo(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PasswordData>())
                .subscribe(subscriber);
    }

    // 密码猜测
    public PasswordApi(rx.Subscriber<MessageData> subscriber, String id, int num, String ans){
        // id, num and ans are sent unchanged, with no check on ans.
        subscription = ApiClient.guessPassword(id, num, ans)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);
    }
}
