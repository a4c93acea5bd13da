/*
 * Binds the views of the activity_account_bindphone layout to typed fields. Callers either inflate
 * the layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which finds eleven required views below the root and builds the binding
 * through the private constructor. A binding exists only when every lookup succeeded, so each
 * public field is non-null and never reassigned. Otherwise bind throws and returns nothing.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.ProgressWheel;

public final class ActivityAccountBindphoneBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView getsec;

  @NonNull
  public final TextView myphone;

  @NonNull
  public final TextView myphoneTitle;

  @NonNull
  public final ProgressWheel phoneLoginButtonProw;

  @NonNull
  public final TextView phoneLoginButtonText;

  @NonNull
  public final TextInputLayout phonenumber;

  @NonNull
  public final TextInputEditText phonenumberInput;

  @NonNull
  public final TextInputLayout seccode;

  @NonNull
  public final TextInputEditText seccodeInput;

  /**
   * Only bind calls this constructor, after all eleven lookups have returned non-null views.
   */
  private ActivityAccountBindphoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout button, @NonNull TextView getsec,
      @NonNull TextView myphone, @NonNull TextView myphoneTitle,
      @NonNull ProgressWheel phoneLoginButtonProw, @NonNull TextView phoneLoginButtonText,
      @NonNull TextInputLayout phonenumber, @NonNull TextInputEditText phonenumberInput,
      @NonNull TextInputLayout seccode, @NonNull TextInputEditText seccodeInput) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.button = button;
    this.getsec = getsec;
    this.myphone = myphone;
    this.myphoneTitle = myphoneTitle;
    this.phoneLoginButtonProw = phoneLoginButtonProw;
    this.phoneLoginButtonText = phoneLoginButtonText;
    this.phonenumber = phonenumber;
    this.phonenumberInput = phonenumberInput;
    this.seccode = seccode;
    this.seccodeInput = seccodeInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBindphoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is inflated without layout parameters from a
    // container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBindphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, so any given parent only supplies layout
    // parameters for the root. The attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_account_bindphone, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBindphoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block, skipping the return and landing on the
    // throw. Views are checked in the order listed, so when several are missing only the first one
    // is reported.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the views below rootView, so the root itself never counts as a
      // match for any of these ids.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.getsec;
      TextView getsec = ViewBindings.findChildViewById(rootView, id);
      if (getsec == null) {
        break missingId;
      }

      id = R.id.myphone;
      TextView myphone = ViewBindings.findChildViewById(rootView, id);
      if (myphone == null) {
        break missingId;
      }

      id = R.id.myphone_title;
      TextView myphoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (myphoneTitle == null) {
        break missingId;
      }

      id = R.id.phone_login_button_prow;
      ProgressWheel phoneLoginButtonProw = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginButtonProw == null) {
        break missingId;
      }

      id = R.id.phone_login_button_text;
      TextView phoneLoginButtonText = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginButtonText == null) {
        break missingId;
      }

      id = R.id.phonenumber;
      TextInputLayout phonenumber = ViewBindings.findChildViewById(rootView, id);
      if (phonenumber == null) {
        break missingId;
      }

      id = R.id.phonenumber_input;
      TextInputEditText phonenumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberInput == null) {
        break missingId;
      }

      id = R.id.seccode;
      TextInputLayout seccode = ViewBindings.findChildViewById(rootView, id);
      if (seccode == null) {
        break missingId;
      }

      id = R.id.seccode_input;
      TextInputEditText seccodeInput = ViewBindings.findChildViewById(rootView, id);
      if (seccodeInput == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. A root of any other type that
      // contains all eleven ids fails here with a ClassCastException.
      return new ActivityAccountBindphoneBinding((ConstraintLayout) rootView, appBarLayout, button,
          getsec, myphone, myphoneTitle, phoneLoginButtonProw, phoneLoginButtonText, phonenumber,
          phonenumberInput, seccode, seccodeInput);
    }
    // id still holds the lookup that failed. For example, if only phonenumber_input is absent, the
    // first eight checks pass and the message ends with that id's full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
