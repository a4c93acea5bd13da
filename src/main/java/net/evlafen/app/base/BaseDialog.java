/*
 * Dialogs register the requests and view bindings they start, and dismiss cancels all of them
 * before the window closes.
 */
package net.evlafen.app.base;

import android.app.Dialog;
import android.content.Context;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's dialogs: ends the requests and view bindings it started when it is dismissed.
 */
public class BaseDialog extends Dialog {

    /**
     * The set is created eagerly, so addSubscription needs no null check of its own.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void addSubscription(Subscription subscription) {
        if (subscription != null) subscriptions.add(subscription);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) disposables.add(disposable);
    }

    @Override
    public void dismiss() {
        // clear rather than unsubscribe leaves both sets usable, so a dialog shown again can add
        // new work that stays active.
        subscriptions.clear();
        disposables.clear();
        super.dismiss();
    }
}
