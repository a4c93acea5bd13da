/*
 * Keeps typed references into the fragment_mycredits_transfer layout, rooted at a LinearLayout.
 * The references cover a nested LinearLayout with a TextView, two TextInputLayout and two
 * TextInputEditText fields, an AppCompatEditText and a button. Both inflate overloads produce the
 * view tree and defer to bind. bind resolves all eight children by id before the private
 * constructor stores them. A single missing child aborts binding with an exception, so no instance
 * ever exists with only some of its fields filled.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public final class FragmentMycreditsTransferBinding implements ViewBinding {
  /**
   * A LinearLayout like chooseUser, but this one is the root and is reached through getRoot rather
   * than a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chooseUser;

  @NonNull
  public final TextView chooseUserText;

  @NonNull
  public final TextInputLayout transferAmount;

  @NonNull
  public final TextInputEditText transferAmountInput;

  @NonNull
  public final AppCompatEditText transferMessage;

  @NonNull
  public final TextInputLayout transferPassword;

  @NonNull
  public final TextInputEditText transferPasswordInput;

  @NonNull
  public final AppCompatButton transferSave;

  /**
   * Private, so bind is the only way to get an instance, and it passes views only after checking
   * each one.
   */
  private FragmentMycreditsTransferBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chooseUser, @NonNull TextView chooseUserText,
      @NonNull TextInputLayout transferAmount, @NonNull TextInputEditText transferAmountInput,
      @NonNull AppCompatEditText transferMessage, @NonNull TextInputLayout transferPassword,
      @NonNull TextInputEditText transferPasswordInput, @NonNull AppCompatButton transferSave) {
    this.rootView = rootView;
    this.chooseUser = chooseUser;
    this.chooseUserText = chooseUserText;
    this.transferAmount = transferAmount;
    this.transferAmountInput = transferAmountInput;
    this.transferMessage = transferMessage;
    this.transferPassword = transferPassword;
    this.transferPasswordInput = transferPasswordInput;
    this.transferSave = transferSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMycreditsTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMycreditsTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false while the parent is still supplied for layout params. A caller
    // asking to attach must pass a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mycredits_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMycreditsTransferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The eight lookups run in the order written, and each first records its id. A null at any
      // step jumps past the return, leaving id set to the view that was not found.
      id = R.id.chooseUser;
      LinearLayout chooseUser = ViewBindings.findChildViewById(rootView, id);
      if (chooseUser == null) {
        break missingId;
      }

      id = R.id.chooseUser_text;
      TextView chooseUserText = ViewBindings.findChildViewById(rootView, id);
      if (chooseUserText == null) {
        break missingId;
      }

      id = R.id.transfer_amount;
      TextInputLayout transferAmount = ViewBindings.findChildViewById(rootView, id);
      if (transferAmount == null) {
        break missingId;
      }

      id = R.id.transfer_amount_input;
      TextInputEditText transferAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountInput == null) {
        break missingId;
      }

      id = R.id.transfer_message;
      AppCompatEditText transferMessage = ViewBindings.findChildViewById(rootView, id);
      if (transferMessage == null) {
        break missingId;
      }

      id = R.id.transfer_password;
      TextInputLayout transferPassword = ViewBindings.findChildViewById(rootView, id);
      if (transferPassword == null) {
        break missingId;
      }

      id = R.id.transfer_password_input;
      TextInputEditText transferPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (transferPasswordInput == null) {
        break missingId;
      }

      id = R.id.transfer_save;
      AppCompatButton transferSave = ViewBindings.findChildViewById(rootView, id);
      if (transferSave == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentMycreditsTransferBinding((LinearLayout) rootView, chooseUser,
          chooseUserText, transferAmount, transferAmountInput, transferMessage, transferPassword,
          transferPasswordInput, transferSave);
    }
    // The id number is turned back into its resource name for the message. For example, a missing
    // transfer_save gives "Missing required view with ID: <package>:id/transfer_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
