/*
 * Binds the dialog_torate layout: a LinearLayout root with an EditText, two TextViews, a
 * FlowTagLayout and an AppCompatButton. bind looks them up by id and stores the root twice, as
 * rootView and as layout. It throws a NullPointerException naming the first id it cannot find.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.taglayout.FlowTagLayout;

public final class DialogTorateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText rateReson;

  /**
   * The root itself, not a child view, so layout and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout layout;

  /**
   * Bound from id setReason, and score below from setScore, so error messages use those id names
   * rather than the field names.
   */
  @NonNull
  public final TextView reason;

  @NonNull
  public final FlowTagLayout score;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatButton toRate;

  private DialogTorateBinding(@NonNull LinearLayout rootView, @NonNull EditText rateReson,
      @NonNull LinearLayout layout, @NonNull TextView reason, @NonNull FlowTagLayout score,
      @NonNull TextView title, @NonNull AppCompatButton toRate) {
    this.rootView = rootView;
    this.rateReson = rateReson;
    this.layout = layout;
    this.reason = reason;
    this.score = score;
    this.title = title;
    this.toRate = toRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTorateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTorateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_torate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTorateBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.rate_reson;
      EditText rateReson = ViewBindings.findChildViewById(rootView, id);
      if (rateReson == null) {
        break missingId;
      }

      // Cast after the rate_reson lookup, so a missing rate_reson is reported before a root that
      // is not a LinearLayout would throw ClassCastException here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.setReason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.setScore;
      // FlowTagLayout is the app's own widget class, and the view at setScore must be of that
      // class or a subclass.
      FlowTagLayout score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toRate;
      AppCompatButton toRate = ViewBindings.findChildViewById(rootView, id);
      if (toRate == null) {
        break missingId;
      }

      // Passes the root cast twice, once as rootView and once as layout; reached only when all
      // five lookups succeed.
      return new DialogTorateBinding((LinearLayout) rootView, rateReson, layout, reason, score,
          title, toRate);
    }
    // If title and toRate are both absent, title is checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
