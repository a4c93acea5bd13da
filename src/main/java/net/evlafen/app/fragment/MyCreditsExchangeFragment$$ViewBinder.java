/*
 * Binds the credit-exchange fragment's views and click handlers from a source by resource id, and
 * undoes that binding. bind looks up each required view, casts it to its field's type and stores
 * it in the target. The two clickable views are also kept in the unbinder, and a debouncing
 * listener on each forwards to a target method. The unbinder's unbind clears those fields and
 * removes both listeners, and it may run only once.
 */
package net.evlafen.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public class MyCreditsExchangeFragment$$ViewBinder<T extends MyCreditsExchangeFragment> implements ViewBinder<T> {
    /**
     * The unbinder is created first so that the clickable views can be recorded in it as they are
     * found. The string passed to each lookup names the field or method, for the error Butter
     * Knife reports if the id is missing.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        MyCreditsExchangeFragment$$ViewBinder.ExchangeUnbinder<T> unbinder = this.createUnbinder(target);
        target.exchange_amount = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.exchange_amount, "field \'exchange_amount\'"), R.id.exchange_amount, "field \'exchange_amount\'");
        target.exchange_fromcredits = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_fromcredits, "field \'exchange_fromcredits\'"), R.id.exchange_fromcredits, "field \'exchange_fromcredits\'");
        target.exchange_password = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.exchange_password, "field \'exchange_password\'"), R.id.exchange_password, "field \'exchange_password\'");
        target.exchange_password_input = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.exchange_password_input, "field \'exchange_password_input\'"), R.id.exchange_password_input, "field \'exchange_password_input\'");
        target.exchange_amount_input = (TextInputEditText) finder.castView((View) finder.findRequiredView(source, R.id.exchange_amount_input, "field \'exchange_amount_input\'"), R.id.exchange_amount_input, "field \'exchange_amount_input\'");
        // This one view fills a field and also gets a click handler, so its description names
        // both.
        View view = (View) finder.findRequiredView(source, R.id.tocredits_btn, "field \'tocreditsBtn\' and method \'chooseTocredits\'");
        target.tocreditsBtn = (TextView) finder.castView(view, R.id.tocredits_btn, "field \'tocreditsBtn\'");
        // Kept here so unbindFields can still remove the listener after the target's field has
        // been set to null.
        unbinder.tocreditsBtnView = view;
        // A debouncing listener ignores a click that arrives right after another, so a fast double
        // tap calls chooseTocredits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseTocredits();
            }
        });
        target.exchangeTipHeader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exchange_tipheader, "field \'exchangeTipHeader\'"), R.id.exchange_tipheader, "field \'exchangeTipHeader\'");
        // The save button has no field in the target, only a handler, so the unbinder holds the
        // only reference to it.
        view = (View) finder.findRequiredView(source, R.id.exchange_save, "method \'toExchange\'");
        unbinder.exchangeSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toExchange();
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass can return its own unbinder type.
     */
    protected MyCreditsExchangeFragment$$ViewBinder.ExchangeUnbinder<T> createUnbinder(T target) {
        return new MyCreditsExchangeFragment$$ViewBinder.ExchangeUnbinder<>(target);
    }

    protected static class ExchangeUnbinder<T extends MyCreditsExchangeFragment> implements Unbinder {
        private T target;
        View tocreditsBtnView;
        View exchangeSaveView;

        protected ExchangeUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the cleared flag: it is set to null only after unbindFields has
            // run, so a second unbind throws instead of clearing again.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindFields(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls every field bind set and removes both click listeners. The save button is only
         * detached, because the target has no field for it.
         */
        protected void unbindFields(T target) {
            target.exchange_amount = null;
            target.exchange_fromcredits = null;
            target.exchange_password = null;
            target.exchange_password_input = null;
            target.exchange_amount_input = null;
            this.tocreditsBtnView.setOnClickListener(null);
            target.tocreditsBtn = null;
            target.exchangeTipHeader = null;
            this.exchangeSaveView.setOnClickListener(null);
        }
    }
}
