/*
 * Starts requests through getMyRepeat, switchRepeat, addMyRepeat and qqCallback. Only the first
 * reply is mapped to data; the others become MessageData. Two of the constructors read the form
 * hash from the application context at call time rather than taking it as a parameter. Each
 * request runs on the io scheduler, delivers on the Android main thread and stores its handle in
 * the inherited subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.MyrepeatData;
import net.evlafen.app.widget.utils.AppUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RepeatPostApi extends BaseApiModel {
    /**
     * 获取我的重复发帖信息
     */
    public RepeatPostApi(rx.Subscriber<MyrepeatData> subscriber){


        // No arguments are sent, and the reply is mapped into MyrepeatData.
        subscription = ApiClient.getMyRepeat()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<MyrepeatData>())
                .subscribe(subscriber);
    }
    /**
     * 设置隐身不可见/重复发帖可见
     */
    public RepeatPostApi(rx.Subscriber<MessageData> subscriber, String username){


        // The literal "switch" is sent with the username, and the form hash is fetched fresh on
        // each construction.
        subscription = ApiClient.switchRepeat("switch", username, AppUtils.getFormhash(BaseApplication.getContext()))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);

    }

    /**
     * 设置重复发帖具体操作
     */
    public RepeatPostApi(rx.Subscriber<MessageData> subscriber, String username,String password, int questionid,String answer){

        // The argument order differs from this constructor's: answer is passed before questionid.
        subscription = ApiClient.addMyRepeat(username, password, answer, questionid,AppUtils.getFormhash(BaseApplication.getContext()))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);

    }
    /**
     * 拼手气发帖
     */
    public RepeatPostApi(rx.Subscriber<MessageData> subscriber, String accessToken, String openid){


        // Forwards accessToken and openid to ApiClient.qqCallback. Its two-String shape is what
        // separates it from the one-String switch constructor.
        subscription = ApiClient.qqCallback(accessToken, openid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<MessageData>())
                .subscribe(subscriber);

    }
}
