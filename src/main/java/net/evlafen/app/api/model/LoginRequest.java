/*
 * Wraps phone-based account flows: sending an SMS code, phone login, binding a phone, registering,
 * binding a new or existing account, and two password recovery steps. Each constructor subscribes
 * its own call immediately, on an io thread, and observes the result on the Android main thread.
 * Overloads are told apart only by parameter types and order, so three of them carry a boolean
 * that is never read. Most calls map to MessageData through MessageMapper, while phone login and
 * the first recovery step use DataMapper.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.FindpasswordByPhoneData;
import net.evlafen.app.data.LoginByPhoneData;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public                class LoginRequest                extends BaseApiModel                 {

    /**
     * The constructor order is (userphone, action, formhash), but sendSmsCode receives formhash first.
     */
    public LoginRequest(Subscriber<MessageData> subscriber, String userphone, String action, String formhash) {
        // userphone, action and formhash are all Strings, so a caller who swaps them still
        // compiles; only the parameter order keeps them apart.
        subscription = apiClient.sendSmsCode(formhash,userphone,action)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    //手机登陆
    public LoginRequest(Subscriber<LoginByPhoneData> subscriber, String phone, String smsCode, String formhash, boolean phonemode) {
        // phonemode is never read. Its place after three Strings is what separates this overload
        // from the three-String SMS call and the four-String account binding.
        subscription = apiClient.loginByPhone(phone,smsCode,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    /**
     * Same values as the phone login, but with the boolean moved, so it calls bindPhone
     * instead.
     */
    public LoginRequest(Subscriber<MessageData> subscriber, String phone, String smsCode, boolean phonemode, String formhash) {
        // The boolean is not read here either, and the result comes back through MessageMapper
        // rather than as a login data type.
        subscription = apiClient.bindPhone(phone,smsCode,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    /**
     * A literal true is always sent to registerByPhone in fifth position.
     */
    public LoginRequest(Subscriber<MessageData> subscriber, String userphone, String smscode, String username, String password, String formhash) {//验证码登陆码该
        // This is the only overload with five Strings in a row. username and password are
        // forwarded unchanged after the SMS code.
        subscription = apiClient.registerByPhone(userphone,smscode,username,password,true,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    /**
     * A literal true is always sent to bindNewAccount in fourth position, before formhash.
     */
    public LoginRequest(Subscriber<MessageData> subscriber, String auth, String username, String password, String formhash) {//答案登陆码该
        // Four Strings select this overload. auth leads, and unlike registration, no phone number
        // or SMS code is sent.
        subscription = apiClient.bindNewAccount(auth,username,password,true,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    //登陆短信验证
    public LoginRequest(Subscriber<MessageData> subscriber, String auth, String username, String password, int questionid, String answer, String formhash) {
        // questionid is an int here and is forwarded without conversion, alongside its answer string.
        subscription = apiClient.bindOldAccount(auth,username,password,questionid, answer,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    //找回密码1
    public LoginRequest(Subscriber<FindpasswordByPhoneData> subscriber, String userphone, boolean flag, String smscode, String formhash) {
        // The boolean's position alone separates three overloads: second here for recovery, third
        // for binding a phone, and fourth for phone login. Its value is never read.
        subscription = apiClient.findPassword(userphone,smscode,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    //找回密码2
    public LoginRequest(Subscriber<MessageData> subscriber, int uid, String id, String verify, String newpasswd, String newpasswd2, String formhash) {
        // The leading int uid sets this apart from the bindOldAccount form, which also takes six
        // values. Both new passwords are sent as given, with no local comparison.
        subscription = apiClient.resetPassword(uid,id,verify,newpasswd,newpasswd2,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
