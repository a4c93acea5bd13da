package net.evlafen.app.network.api;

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
 * The bank screen's requests, sent by execute(): the account, a current-deposit operation ("cur":
 * "in" or "out" an amount) and opening an account ("open"). The action names what the arguments
 * already tell apart; the formhash is the member's.
 */
public class ApiRequest extends BaseApiModel {

    private final Subscriber<?> subscriber;
    private final Observable<?> observable;

    public ApiRequest(Subscriber<BankData> subscriber) {
        this.subscriber = subscriber;
        observable = apiService.getBank().map(new DataMapper<>());
    }

    public ApiRequest(Subscriber<MessageData> subscriber, String action, String operation, int amount, String password) {
        this.subscriber = subscriber;
        observable = apiService.bankCur(operation, amount, password, BaseApplication.getFormhash()).map(new MessageMapper<>());
    }

    public ApiRequest(Subscriber<MessageData> subscriber, String action, String password, String password2) {
        this.subscriber = subscriber;
        observable = apiService.openBank(password, password2, BaseApplication.getFormhash()).map(new MessageMapper<>());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Subscription execute() {
        subscription = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Subscriber) subscriber);
        return subscription;
    }
}
