package net.evlafen.app.api.model;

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
    public PasswordApi(rx.n<PasswordindexData> subscriber){
        subscription = ApiClient.getPassword()
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<PasswordindexData>())
                .o5(subscriber);
    }

    // 密码信息
    public PasswordApi(rx.n<PasswordData> subscriber, int id){
        // Here id is an int, while the guess constructor takes id as a String.
        subscription = ApiClient.getPasswordInfo(id)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<PasswordData>())
                .o5(subscriber);
    }

    // 密码猜测
    public PasswordApi(rx.n<MessageData> subscriber, String id, int num, String ans){
        // id, num and ans are sent unchanged, with no check on ans.
        subscription = ApiClient.guessPassword(id, num, ans)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new MessageMapper<MessageData>())
                .o5(subscriber);
    }
}
