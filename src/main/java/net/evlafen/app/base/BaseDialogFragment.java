package net.evlafen.app.base;

import androidx.fragment.app.DialogFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's dialog fragments: ends the requests (RxJava 1 subscriptions) and view bindings
 * (RxJava 3 disposables) it started when it is destroyed.
 */
public class BaseDialogFragment extends DialogFragment {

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
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        disposables.dispose();
    }
}
