/*
 * Gives typed access to the eight views of the dialog_addmyrepeat layout: three text-input layouts
 * with their edit fields, a question text and an add button. Both inflate methods end in bind, and
 * bind can also take a root inflated elsewhere. bind finds every view before the private
 * constructor runs, so an instance never holds a null field. If a view is missing, bind throws
 * with the resource name of the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public final class DialogAddmyrepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout anwser;

  @NonNull
  public final TextInputEditText anwserInput;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextView setQuestion;

  @NonNull
  public final AppCompatButton toAdd;

  @NonNull
  public final TextInputLayout username;

  @NonNull
  public final TextInputEditText usernameInput;

  private DialogAddmyrepeatBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout anwser,
      @NonNull TextInputEditText anwserInput, @NonNull TextInputLayout password,
      @NonNull TextInputEditText passwordInput, @NonNull TextView setQuestion,
      @NonNull AppCompatButton toAdd, @NonNull TextInputLayout username,
      @NonNull TextInputEditText usernameInput) {
    this.rootView = rootView;
    this.anwser = anwser;
    this.anwserInput = anwserInput;
    this.password = password;
    this.passwordInput = passwordInput;
    this.setQuestion = setQuestion;
    this.toAdd = toAdd;
    this.username = username;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddmyrepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddmyrepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the parent only supplies
    // layout params and the inflater returns the layout's own root, which is what bind needs.
    // Attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.dialog_addmyrepeat, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddmyrepeatBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id still holding the id that
    // failed. Lookups run in field order, so when several views are missing only the first is
    // named, and anwser comes before the others.
    missingId: {
      id = R.id.anwser;
      TextInputLayout anwser = ViewBindings.findChildViewById(rootView, id);
      if (anwser == null) {
        break missingId;
      }

      id = R.id.anwser_input;
      TextInputEditText anwserInput = ViewBindings.findChildViewById(rootView, id);
      if (anwserInput == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.set_question;
      TextView setQuestion = ViewBindings.findChildViewById(rootView, id);
      if (setQuestion == null) {
        break missingId;
      }

      id = R.id.toAdd;
      AppCompatButton toAdd = ViewBindings.findChildViewById(rootView, id);
      if (toAdd == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_input;
      TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      return new DialogAddmyrepeatBinding((LinearLayout) rootView, anwser, anwserInput, password,
          passwordInput, setQuestion, toAdd, username, usernameInput);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
