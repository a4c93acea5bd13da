package net.evlafen.app.base;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's activities: keeps the requests (RxJava 1 subscriptions) and view bindings
 * (RxJava 3 disposables) a screen starts, and ends them when it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    private CompositeSubscription subscriptions;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addSubscription(Subscription subscription) {
        if (subscription == null) return;
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        disposables.dispose();
    }
}
