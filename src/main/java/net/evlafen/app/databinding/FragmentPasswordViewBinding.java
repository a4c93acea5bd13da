/*
 * Binds the fragment_password_view layout, a ConstraintLayout root holding a button, a Barrier, a
 * ViewStub, a plain View, a WebView, three TextViews and a LinearLayout. Inflation always ends in
 * bind, which resolves the nine children one by one and only then calls the private constructor.
 * Each public field therefore refers to a view found in that tree. A failed lookup ends in a
 * NullPointerException that names the resource id it could not find.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentPasswordViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionTostip;

  /**
   * Filled from R.id.barrier1 in bind, not from an id named barrier, so searching the layout by
   * field name will not find it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ViewStub errorLayout;

  /**
   * Typed only as View, so callers get no subclass methods without their own cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final WebView passwordContent;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toAnswer;

  @NonNull
  public final TextView toAnswerText;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private FragmentPasswordViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionTostip, @NonNull Barrier barrier,
      @NonNull ViewStub errorLayout, @NonNull View line, @NonNull WebView passwordContent,
      @NonNull TextView tips, @NonNull TextView title, @NonNull LinearLayout toAnswer,
      @NonNull TextView toAnswerText) {
    this.rootView = rootView;
    this.actionTostip = actionTostip;
    this.barrier = barrier;
    this.errorLayout = errorLayout;
    this.line = line;
    this.passwordContent = passwordContent;
    this.tips = tips;
    this.title = title;
    this.toAnswer = toAnswer;
    this.toAnswerText = toAnswerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached but lets the parent shape layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_password_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id and then looks it up, so when the block is left early, id names the view
      // that was missing.
      id = R.id.action_tostip;
      AppCompatButton actionTostip = ViewBindings.findChildViewById(rootView, id);
      if (actionTostip == null) {
        break missingId;
      }

      // The id constant differs from the field name, so an error for this view mentions barrier1.
      id = R.id.barrier1;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.password_content;
      WebView passwordContent = ViewBindings.findChildViewById(rootView, id);
      if (passwordContent == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toAnswer;
      LinearLayout toAnswer = ViewBindings.findChildViewById(rootView, id);
      if (toAnswer == null) {
        break missingId;
      }

      id = R.id.toAnswer_text;
      TextView toAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (toAnswerText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPasswordViewBinding((ConstraintLayout) rootView, actionTostip, barrier,
          errorLayout, line, passwordContent, tips, title, toAnswer, toAnswerText);
    }
    // For example, a missing password_content produces "Missing required view with ID:
    // <package>:id/password_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
