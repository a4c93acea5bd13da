/*
 * Binds the dialog_competition_addmember layout: two text-input layouts, nick and user, each with
 * an edit field, plus a submit button. The inflate overloads build the view tree and pass its root
 * to bind, which resolves the five children in the order nick, nickInput, submit, user, userInput.
 * The first one not found stops the search and is reported by resource name in a
 * NullPointerException; otherwise the private constructor stores all five.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public final class DialogCompetitionAddmemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout nick;

  @NonNull
  public final TextInputEditText nickInput;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TextInputLayout user;

  @NonNull
  public final TextInputEditText userInput;

  private DialogCompetitionAddmemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout nick, @NonNull TextInputEditText nickInput,
      @NonNull AppCompatButton submit, @NonNull TextInputLayout user,
      @NonNull TextInputEditText userInput) {
    this.rootView = rootView;
    this.nick = nick;
    this.nickInput = nickInput;
    this.submit = submit;
    this.user = user;
    this.userInput = userInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompetitionAddmemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompetitionAddmemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root even when
    // a parent is given, which bind requires. The optional attach follows by hand.
    View root = inflater.inflate(R.layout.dialog_competition_addmember, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompetitionAddmemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nick;
      TextInputLayout nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.nick_input;
      TextInputEditText nickInput = ViewBindings.findChildViewById(rootView, id);
      if (nickInput == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.user;
      TextInputLayout user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_input;
      TextInputEditText userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new DialogCompetitionAddmemberBinding((LinearLayout) rootView, nick, nickInput, submit,
          user, userInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
