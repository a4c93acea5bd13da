/*
 * Holds typed references to the eleven child views of the dialog_replycredit layout under a
 * ConstraintLayout root, among them two Material TextInputLayout wrappers, each looked up together
 * with the TextInputEditText inside it, plus a divider typed only as View. inflate creates the
 * layout and hands its root to bind. bind resolves each child in turn and builds the object only
 * when all of them are present; otherwise it throws, naming the first missing id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.evlafen.app.R;

public final class DialogReplycreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Looked up as plain View, so whatever class the layout uses for the line element is accepted;
   * for the other fields, a layout view of the wrong class would throw a ClassCastException when
   * assigned in bind.
   */
  @NonNull
  public final View divider;

  /**
   * Each TextInputLayout and the edit text inside it are bound separately (rc_extcredits and
   * rc_extcredits_input, rc_times and rc_times_input); the wrapper carries Material's hint and
   * error display, while the inner field holds the text.
   */
  @NonNull
  public final TextInputLayout extCreditsLayout;

  @NonNull
  public final TextInputEditText extCreditsInput;

  @NonNull
  public final TextView memberTimesText;

  @NonNull
  public final TextView randomText;

  @NonNull
  public final TextInputLayout timesLayout;

  @NonNull
  public final TextInputEditText timesInput;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, once all eleven lookups have returned non-null views.
   */
  private DialogReplycreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull View divider,
      @NonNull TextInputLayout extCreditsLayout, @NonNull TextInputEditText extCreditsInput,
      @NonNull TextView memberTimesText, @NonNull TextView randomText,
      @NonNull TextInputLayout timesLayout, @NonNull TextInputEditText timesInput,
      @NonNull TextView saveText, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.extCreditsLayout = extCreditsLayout;
    this.extCreditsInput = extCreditsInput;
    this.memberTimesText = memberTimesText;
    this.randomText = randomText;
    this.timesLayout = timesLayout;
    this.timesInput = timesInput;
    this.saveText = saveText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplycreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller decides where the root ends up.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplycreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams for parent but
    // returns the root itself, which bind requires.
    View root = inflater.inflate(R.layout.dialog_replycredit, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplycreditBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the failure path can name it.
    int id;
    // Every lookup that returns null breaks out of this labelled block straight to the exception
    // below; only a full pass reaches the constructor.
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rc_extcredits;
      TextInputLayout extCreditsLayout = ViewBindings.findChildViewById(rootView, id);
      if (extCreditsLayout == null) {
        break missingId;
      }

      id = R.id.rc_extcredits_input;
      TextInputEditText extCreditsInput = ViewBindings.findChildViewById(rootView, id);
      if (extCreditsInput == null) {
        break missingId;
      }

      id = R.id.rc_membertimes;
      TextView memberTimesText = ViewBindings.findChildViewById(rootView, id);
      if (memberTimesText == null) {
        break missingId;
      }

      id = R.id.rc_random;
      TextView randomText = ViewBindings.findChildViewById(rootView, id);
      if (randomText == null) {
        break missingId;
      }

      id = R.id.rc_times;
      TextInputLayout timesLayout = ViewBindings.findChildViewById(rootView, id);
      if (timesLayout == null) {
        break missingId;
      }

      id = R.id.rc_times_input;
      TextInputEditText timesInput = ViewBindings.findChildViewById(rootView, id);
      if (timesInput == null) {
        break missingId;
      }

      id = R.id.save;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown here.
      return new DialogReplycreditBinding((ConstraintLayout) rootView, closeButton, divider,
          extCreditsLayout, extCreditsInput, memberTimesText, randomText, timesLayout, timesInput,
          saveText, subtitleText, titleText);
    }
    // Example: if rc_extcredits exists but rc_extcredits_input is missing, id is
    // R.id.rc_extcredits_input, and the exception text ends with that resource's package:id/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
