package net.evlafen.app.network.request;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.base.BaseApplication;
import net.evlafen.app.data.BankData;
import net.evlafen.app.data.MessageData;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The bank's requests, told apart by their arguments (the first after the subscriber names the
 * action): the account (none), "open" (password twice), "cur" (in or out, amount, password), "fix"
 * (a page of fixed deposits; "in" with amount, days and password; "out" with the deposit's id and
 * password) and "pas" ("cg": old password, new one twice). The request starts at once; execute()
 * hands back its subscription.
 */
public class ApiCall extends BaseApiModel {

    public ApiCall(Subscriber<BankData> subscriber) {
        start(apiService.getBank().map(new DataMapper<>()), subscriber);
    }

    public ApiCall(Subscriber<BankData> subscriber, String action, int page) {
        start(apiService.getBankFix(page).map(new DataMapper<>()), subscriber);
    }

    public ApiCall(Subscriber<MessageData> subscriber, String action, String pass, String pass2) {
        start(apiService.openBank(pass, pass2, BaseApplication.getFormhash()).map(new MessageMapper<>()), subscriber);
    }

    public ApiCall(Subscriber<MessageData> subscriber, String action, String op, int num, String pass) {
        start(apiService.bankCur(op, num, pass, BaseApplication.getFormhash()).map(new MessageMapper<>()), subscriber);
    }

    public ApiCall(Subscriber<MessageData> subscriber, String action, String op, int num, int days, String pass) {
        start(apiService.bankFixIn(num, days, pass, BaseApplication.getFormhash()).map(new MessageMapper<>()), subscriber);
    }

    public ApiCall(Subscriber<MessageData> subscriber, String action, String op, int fid, String pass, boolean out) {
        start(apiService.bankFixOut(fid, pass, BaseApplication.getFormhash()).map(new MessageMapper<>()), subscriber);
    }

    public ApiCall(Subscriber<MessageData> subscriber, String action, String op, String pass, String newpass, String newpass2) {
        start(apiService.changeBankPass(pass, newpass, newpass2, BaseApplication.getFormhash()).map(new MessageMapper<>()), subscriber);
    }

    private <T> void start(Observable<T> observable, Subscriber<T> subscriber) {
        subscription = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public Subscription execute() {
        return subscription;
    }
}
