/*
 * Wraps the activity_account layout so callers reach its text fields, buttons, groups and input
 * views through typed final fields. inflate builds the view tree from the layout and passes it to
 * bind. bind looks up each required child by id in a fixed order, stops at the first one absent
 * and throws, or else casts the root to ConstraintLayout and stores every view in a new instance.
 * getRoot returns that root.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView changepasswordTip;

  @NonNull
  public final TextView emailBeenActive;

  /**
   * A ConstraintLayout Group: changing its visibility changes every view it references, so
   * emailContent and passwordContent show or hide the views they list together.
   */
  @NonNull
  public final Group emailContent;

  @NonNull
  public final TextView emailNoActive;

  @NonNull
  public final TextView nowEmailTip;

  @NonNull
  public final Group passwordContent;

  @NonNull
  public final Button resend;

  @NonNull
  public final Button tosaveEmail;

  @NonNull
  public final Button tosavePassword;

  @NonNull
  public final TextInputLayout userEmail;

  /**
   * userEmail and userEmailInput are two separate views, a TextInputLayout and a
   * TextInputEditText; typed text is read from the Input one, and the same pairing holds for each
   * password field.
   */
  @NonNull
  public final TextInputEditText userEmailInput;

  @NonNull
  public final TextInputLayout userNewPassword;

  @NonNull
  public final TextInputLayout userNewPassword2;

  @NonNull
  public final TextInputEditText userNewPassword2Input;

  @NonNull
  public final TextInputEditText userNewPasswordInput;

  @NonNull
  public final TextInputLayout userOldPassword;

  @NonNull
  public final TextInputEditText userOldPasswordInput;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView changepasswordTip,
      @NonNull TextView emailBeenActive, @NonNull Group emailContent,
      @NonNull TextView emailNoActive, @NonNull TextView nowEmailTip,
      @NonNull Group passwordContent, @NonNull Button resend, @NonNull Button tosaveEmail,
      @NonNull Button tosavePassword, @NonNull TextInputLayout userEmail,
      @NonNull TextInputEditText userEmailInput, @NonNull TextInputLayout userNewPassword,
      @NonNull TextInputLayout userNewPassword2,
      @NonNull TextInputEditText userNewPassword2Input,
      @NonNull TextInputEditText userNewPasswordInput, @NonNull TextInputLayout userOldPassword,
      @NonNull TextInputEditText userOldPasswordInput) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.changepasswordTip = changepasswordTip;
    this.emailBeenActive = emailBeenActive;
    this.emailContent = emailContent;
    this.emailNoActive = emailNoActive;
    this.nowEmailTip = nowEmailTip;
    this.passwordContent = passwordContent;
    this.resend = resend;
    this.tosaveEmail = tosaveEmail;
    this.tosavePassword = tosavePassword;
    this.userEmail = userEmail;
    this.userEmailInput = userEmailInput;
    this.userNewPassword = userNewPassword;
    this.userNewPassword2 = userNewPassword2;
    this.userNewPassword2Input = userNewPassword2Input;
    this.userNewPasswordInput = userNewPasswordInput;
    this.userOldPassword = userOldPassword;
    this.userOldPasswordInput = userOldPasswordInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params declared on the layout's root are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, then adds the view itself, so parent
    // still supplies layout params. With attachToParent true and parent null, parent.addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id, which the code
    // after the block turns into a message. Lookups run in a fixed order, so only the first absent
    // view is reported; if both user_email and user_oldpassword are absent, the message names
    // user_email.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.changepassword_tip;
      TextView changepasswordTip = ViewBindings.findChildViewById(rootView, id);
      if (changepasswordTip == null) {
        break missingId;
      }

      id = R.id.email_been_active;
      TextView emailBeenActive = ViewBindings.findChildViewById(rootView, id);
      if (emailBeenActive == null) {
        break missingId;
      }

      id = R.id.email_content;
      Group emailContent = ViewBindings.findChildViewById(rootView, id);
      if (emailContent == null) {
        break missingId;
      }

      id = R.id.email_no_active;
      TextView emailNoActive = ViewBindings.findChildViewById(rootView, id);
      if (emailNoActive == null) {
        break missingId;
      }

      // This id is written in camelCase unlike the others, so the layout must declare exactly
      // nowEmailTip.
      id = R.id.nowEmailTip;
      TextView nowEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (nowEmailTip == null) {
        break missingId;
      }

      id = R.id.password_content;
      Group passwordContent = ViewBindings.findChildViewById(rootView, id);
      if (passwordContent == null) {
        break missingId;
      }

      id = R.id.resend;
      Button resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.tosave_email;
      Button tosaveEmail = ViewBindings.findChildViewById(rootView, id);
      if (tosaveEmail == null) {
        break missingId;
      }

      id = R.id.tosave_password;
      Button tosavePassword = ViewBindings.findChildViewById(rootView, id);
      if (tosavePassword == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextInputLayout userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_input;
      TextInputEditText userEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (userEmailInput == null) {
        break missingId;
      }

      // userNewPassword, userNewPassword2 and their Input fields come from ids spelled
      // user_newpassword, so search the layout by that form.
      id = R.id.user_newpassword;
      TextInputLayout userNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (userNewPassword == null) {
        break missingId;
      }

      id = R.id.user_newpassword2;
      TextInputLayout userNewPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (userNewPassword2 == null) {
        break missingId;
      }

      id = R.id.user_newpassword2_input;
      TextInputEditText userNewPassword2Input = ViewBindings.findChildViewById(rootView, id);
      if (userNewPassword2Input == null) {
        break missingId;
      }

      id = R.id.user_newpassword_input;
      TextInputEditText userNewPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (userNewPasswordInput == null) {
        break missingId;
      }

      id = R.id.user_oldpassword;
      TextInputLayout userOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (userOldPassword == null) {
        break missingId;
      }

      id = R.id.user_oldpassword_input;
      TextInputEditText userOldPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (userOldPasswordInput == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAccountBinding((ConstraintLayout) rootView, appBarLayout,
          changepasswordTip, emailBeenActive, emailContent, emailNoActive, nowEmailTip,
          passwordContent, resend, tosaveEmail, tosavePassword, userEmail, userEmailInput,
          userNewPassword, userNewPassword2, userNewPassword2Input, userNewPasswordInput,
          userOldPassword, userOldPasswordInput);
    }
    // getResourceName gives the package:type/name form of the id for the message, and throws
    // Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
