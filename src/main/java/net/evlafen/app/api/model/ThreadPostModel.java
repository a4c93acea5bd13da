package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * Login, registration, logout and password-recovery requests are chosen by parameter list. Every
 * one of them returns a MessageData.
 */
public class ThreadPostModel extends BaseApiModel {

    public ThreadPostModel(n<MessageData> subscriber, String username, String password, int fid, String formhash) {
        super();
        subscription = apiService.login(username, password, fid, formhash).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The final argument to registerAccount is always true here.
     */
    public ThreadPostModel(n<MessageData> subscriber, String username, String password, String email, String question, String answer) {
        super();
        subscription = apiService.registerAccount(username, password, email, question, answer, true).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The f value is never read. It separates this overload from the two-string lost-password
     * overload.
     */
    public ThreadPostModel(n<MessageData> subscriber, String email, String formhash, boolean f) {
        super();
        subscription = apiService.submitRegisterMail(email, formhash).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    public ThreadPostModel(n<MessageData> subscriber, String formhash) {
        super();
        subscription = apiService.logout(formhash).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The parameter order is (answer, email), but the arguments are passed as (email, answer).
     * Keep this in mind when changing either side.
     */
    public ThreadPostModel(n<MessageData> subscriber, String answer, String email) {
        super();
        subscription = apiService.submitLostPassword(email, answer).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
