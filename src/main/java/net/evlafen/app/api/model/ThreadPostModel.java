/*
 * Runs the account flows: login, registration, sending the registration mail, logout, and
 * lost-password submission. Each flow is a constructor that starts its request immediately, and
 * every result goes through MessageMapper and arrives on the Android main thread. Across these
 * String-heavy overloads, the number of String parameters and the trailing boolean choose the
 * endpoint. Argument order at call sites must therefore match exactly.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ThreadPostModel extends BaseApiModel {

    /**
     * The questionid and answer are sent to login along with the credentials, in the given order.
     */
    public ThreadPostModel(Subscriber<MessageData> subscriber, String username, String password, int questionid, String answer) {
        super();
        subscription = apiService.login(username, password, questionid, answer).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * The final argument to register is always true here.
     */
    public ThreadPostModel(Subscriber<MessageData> subscriber, String formhash, String username, String password, String email, String mailcode) {
        super();
        subscription = apiService.register(formhash, username, password, email, mailcode, true).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * As with the lost-password overload, email comes before formhash here, but sendRegisterMail
     * receives (formhash, email). The boolean keeps the two signatures apart.
     */
    public ThreadPostModel(Subscriber<MessageData> subscriber, String email, String formhash, boolean f) {
        super();
        subscription = apiService.sendRegisterMail(formhash, email).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * A single String is taken as the formhash and starts a logout.
     */
    public ThreadPostModel(Subscriber<MessageData> subscriber, String formhash) {
        super();
        subscription = apiService.logout(formhash).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }

    /**
     * The parameter order is (email, formhash), but the arguments are passed as (formhash, email).
     * Keep this in mind when changing either side.
     */
    public ThreadPostModel(Subscriber<MessageData> subscriber, String email, String formhash) {
        super();
        subscription = apiService.submitLostPassword(formhash, email).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
