package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.FindpasswordByPhoneData;
import net.evlafen.app.data.LoginByPhoneData;
import net.evlafen.app.data.MessageData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The overloads are told apart only by parameter types and order. The unused boolean and
 * int-vs-String positions exist to keep them distinct.
 */
public                class LoginRequest                extends BaseApiModel                 {

    /**
     * The constructor order is (dots, reason, formhash), but sendSmsCode receives formhash first.
     */
    public LoginRequest(Subscriber<MessageData> subscriber, String dots, String reason, String formhash) {
        subscription = apiClient.sendSmsCode(formhash,dots,reason)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    //手机登陆
    public LoginRequest(Subscriber<LoginByPhoneData> subscriber, String phone, String smsCode, String formhash, boolean phonemode) {
        // phonemode is never read; it separates this from the verify overload, which has the
        // boolean in third place.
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
    public LoginRequest(Subscriber<MessageData> subscriber, String account, String password, String formhash, String dots, String reason) {//验证码登陆码该
        subscription = apiClient.registerByPhone(account,password,formhash,dots,true,reason)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    /**
     * A literal true is always sent to bindNewAccount in fourth position, before formhash.
     */
    public LoginRequest(Subscriber<MessageData> subscriber, String account, String password, String loginid, String formhash) {//答案登陆码该
        subscription = apiClient.bindNewAccount(account,password,loginid,true,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    //登陆短信验证
    public LoginRequest(Subscriber<MessageData> subscriber, String account, String password, String loginid, int phonenumber, String phonenumberid, String formhash) {
        // phonenumber is an int here and is forwarded without conversion, alongside its id string.
        subscription = apiClient.bindOldAccount(account,password,loginid,phonenumber, phonenumberid,formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
    //找回密码1
    public LoginRequest(Subscriber<FindpasswordByPhoneData> subscriber, String findpass_text, boolean flag, String dots, String reason) {
        // The flag is never read; it keeps this signature apart from the other four-argument
        // String overloads.
        subscription = apiClient.findPassword(findpass_text,dots,reason)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<>())
                .subscribe(subscriber);
    }
    //找回密码2
    public LoginRequest(Subscriber<MessageData> subscriber, int usid, String utype, String ucode, String ukey, String dots, String reason) {
        // All six values are forwarded in the same order to resetPassword.
        subscription = apiClient.resetPassword(usid,utype,ucode,ukey,dots,reason)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new MessageMapper<>())
                .subscribe(subscriber);
    }
}
