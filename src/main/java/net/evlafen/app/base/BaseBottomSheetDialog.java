package net.evlafen.app.base;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the app's bottom sheets: ends the view bindings it started when it is dismissed.
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseBottomSheetDialog(Context context) {
        super(context);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) disposables.add(disposable);
    }

    @Override
    public void dismiss() {
        disposables.clear();
        super.dismiss();
    }
}
