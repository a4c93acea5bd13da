/*
 * Wraps the nickname-entry layout, a text input layout around an edit field plus a submit button,
 * in typed non-null view fields. Both inflate methods build the view tree from the layout resource
 * and pass its root to bind. bind looks up each required child by id and either constructs the
 * binding or throws with the name of the first id it could not find.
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

public final class DialogCompetitionSetnickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout nick;

  @NonNull
  public final TextInputEditText nickInput;

  @NonNull
  public final AppCompatButton submit;

  private DialogCompetitionSetnickBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout nick, @NonNull TextInputEditText nickInput,
      @NonNull AppCompatButton submit) {
    this.rootView = rootView;
    this.nick = nick;
    this.nickInput = nickInput;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompetitionSetnickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompetitionSetnickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here stops the inflater from attaching, so parent only supplies layout parameters;
    // attaching happens below, which means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_competition_setnick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompetitionSetnickBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the view that failed; with
    // nick found but nick_input absent, the exception message ends with the resource name of
    // nick_input.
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

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new DialogCompetitionSetnickBinding((LinearLayout) rootView, nick, nickInput, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
