package net.evlafen.app.network.request;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.EvlafenApi;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the account requests: a request is built with its subscriber, and sent by execute(),
 * which answers on the main thread and returns the subscription.
 */
public class BaseRequest<T> {

    protected final EvlafenApi apiService = ApiClient.getInstance().getApiService();
    private final Subscriber<T> subscriber;
    protected Observable<T> observable;

    public BaseRequest(Subscriber<T> subscriber) {
        this.subscriber = subscriber;
    }

    public Subscription execute() {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
