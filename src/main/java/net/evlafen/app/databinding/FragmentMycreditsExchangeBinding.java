/*
 * Wraps the inflated fragment_mycredits_exchange layout and keeps typed references to eight of its
 * child views, under a ConstraintLayout root. Both inflate overloads build the view tree and then
 * call bind. bind can also be called directly on an existing root. bind looks up every required
 * child by id, and only when all are found does it build the instance through the private
 * constructor. Every field is final and set once, so a binding always refers to the views of the
 * one tree it was bound to.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public final class FragmentMycreditsExchangeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout exchangeAmount;

  @NonNull
  public final TextInputEditText exchangeAmountInput;

  @NonNull
  public final TextView exchangeFromcredits;

  @NonNull
  public final TextInputLayout exchangePassword;

  @NonNull
  public final TextInputEditText exchangePasswordInput;

  @NonNull
  public final AppCompatButton exchangeSave;

  @NonNull
  public final TextView exchangeTipheader;

  @NonNull
  public final TextView tocreditsBtn;

  private FragmentMycreditsExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout exchangeAmount, @NonNull TextInputEditText exchangeAmountInput,
      @NonNull TextView exchangeFromcredits, @NonNull TextInputLayout exchangePassword,
      @NonNull TextInputEditText exchangePasswordInput, @NonNull AppCompatButton exchangeSave,
      @NonNull TextView exchangeTipheader, @NonNull TextView tocreditsBtn) {
    this.rootView = rootView;
    this.exchangeAmount = exchangeAmount;
    this.exchangeAmountInput = exchangeAmountInput;
    this.exchangeFromcredits = exchangeFromcredits;
    this.exchangePassword = exchangePassword;
    this.exchangePasswordInput = exchangePasswordInput;
    this.exchangeSave = exchangeSave;
    this.exchangeTipheader = exchangeTipheader;
    this.tocreditsBtn = tocreditsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMycreditsExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMycreditsExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is still passed so the inflater can give the
    // root layout params that suit it. Attaching happens separately below. A true attachToParent
    // with a null parent throws NullPointerException at addView, so true requires a parent.
    View root = inflater.inflate(R.layout.fragment_mycredits_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on every freshly inflated root, so a layout lacking a required view fails here
    // at inflation time rather than later on first use.
    return bind(root);
  }

  @NonNull
  public static FragmentMycreditsExchangeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read which id was
    // being looked up when a break left it.
    int id;
    missingId: {
      // Lookups run in this fixed order, and each one assigns id first. The first null breaks out
      // at once, so only the first missing id is reported, even if later ones are absent too.
      id = R.id.exchange_amount;
      TextInputLayout exchangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAmount == null) {
        break missingId;
      }

      id = R.id.exchange_amount_input;
      TextInputEditText exchangeAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAmountInput == null) {
        break missingId;
      }

      id = R.id.exchange_fromcredits;
      TextView exchangeFromcredits = ViewBindings.findChildViewById(rootView, id);
      if (exchangeFromcredits == null) {
        break missingId;
      }

      id = R.id.exchange_password;
      TextInputLayout exchangePassword = ViewBindings.findChildViewById(rootView, id);
      if (exchangePassword == null) {
        break missingId;
      }

      id = R.id.exchange_password_input;
      TextInputEditText exchangePasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (exchangePasswordInput == null) {
        break missingId;
      }

      id = R.id.exchange_save;
      AppCompatButton exchangeSave = ViewBindings.findChildViewById(rootView, id);
      if (exchangeSave == null) {
        break missingId;
      }

      id = R.id.exchange_tipheader;
      TextView exchangeTipheader = ViewBindings.findChildViewById(rootView, id);
      if (exchangeTipheader == null) {
        break missingId;
      }

      id = R.id.tocredits_btn;
      TextView tocreditsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tocreditsBtn == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view exception.
      return new FragmentMycreditsExchangeBinding((ConstraintLayout) rootView, exchangeAmount,
          exchangeAmountInput, exchangeFromcredits, exchangePassword, exchangePasswordInput,
          exchangeSave, exchangeTipheader, tocreditsBtn);
    }
    // Reached only through a break. getResourceName turns the number into package:type/entry form,
    // so a missing exchange_amount yields "Missing required view with ID:
    // <package>:id/exchange_amount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
