/*
 * Binds the daily sign layout, rooted in a ConstraintLayout, to thirteen typed children: a close
 * image button, five LinearLayouts, five ImageViews numbered signmood1 to signmood5, and two
 * TextViews. inflate produces the tree from the layout resource and hands its root to bind. bind
 * resolves each child by id in declaration order and either returns a fully populated binding or
 * throws with the first id it could not find. Fields are final and set once, so a binding keeps
 * pointing at the tree it was created from.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogDailysignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton close;

  /**
   * signKx, signNg, signShuai, signWl and signYm are separate fields with no shared array or list,
   * so code treating them as a group has to name each one.
   */
  @NonNull
  public final LinearLayout signKx;

  @NonNull
  public final LinearLayout signNg;

  @NonNull
  public final LinearLayout signShuai;

  @NonNull
  public final TextView signWeekTitle;

  @NonNull
  public final LinearLayout signWl;

  @NonNull
  public final LinearLayout signYm;

  /**
   * signmood1 to signmood5 are likewise individual fields; picking one by number needs an explicit
   * mapping from index to field.
   */
  @NonNull
  public final ImageView signmood1;

  @NonNull
  public final ImageView signmood2;

  @NonNull
  public final ImageView signmood3;

  @NonNull
  public final ImageView signmood4;

  @NonNull
  public final ImageView signmood5;

  @NonNull
  public final TextView tosign;

  private DialogDailysignBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton close, @NonNull LinearLayout signKx, @NonNull LinearLayout signNg,
      @NonNull LinearLayout signShuai, @NonNull TextView signWeekTitle, @NonNull LinearLayout signWl,
      @NonNull LinearLayout signYm, @NonNull ImageView signmood1, @NonNull ImageView signmood2,
      @NonNull ImageView signmood3, @NonNull ImageView signmood4, @NonNull ImageView signmood5,
      @NonNull TextView tosign) {
    this.rootView = rootView;
    this.close = close;
    this.signKx = signKx;
    this.signNg = signNg;
    this.signShuai = signShuai;
    this.signWeekTitle = signWeekTitle;
    this.signWl = signWl;
    this.signYm = signYm;
    this.signmood1 = signmood1;
    this.signmood2 = signmood2;
    this.signmood3 = signmood3;
    this.signmood4 = signmood4;
    this.signmood5 = signmood5;
    this.tosign = tosign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailysignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailysignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only provides layout parameters, and a null
    // parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.dialog_dailysign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailysignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order the fields are declared; if sign_ng and signmood3 are both missing,
    // sign_ng is reported because its check runs earlier.
    missingId: {
      id = R.id.close;
      AppCompatImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.sign_kx;
      LinearLayout signKx = ViewBindings.findChildViewById(rootView, id);
      if (signKx == null) {
        break missingId;
      }

      id = R.id.sign_ng;
      LinearLayout signNg = ViewBindings.findChildViewById(rootView, id);
      if (signNg == null) {
        break missingId;
      }

      id = R.id.sign_shuai;
      LinearLayout signShuai = ViewBindings.findChildViewById(rootView, id);
      if (signShuai == null) {
        break missingId;
      }

      id = R.id.sign_week_title;
      TextView signWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (signWeekTitle == null) {
        break missingId;
      }

      id = R.id.sign_wl;
      LinearLayout signWl = ViewBindings.findChildViewById(rootView, id);
      if (signWl == null) {
        break missingId;
      }

      id = R.id.sign_ym;
      LinearLayout signYm = ViewBindings.findChildViewById(rootView, id);
      if (signYm == null) {
        break missingId;
      }

      id = R.id.signmood1;
      ImageView signmood1 = ViewBindings.findChildViewById(rootView, id);
      if (signmood1 == null) {
        break missingId;
      }

      id = R.id.signmood2;
      ImageView signmood2 = ViewBindings.findChildViewById(rootView, id);
      if (signmood2 == null) {
        break missingId;
      }

      id = R.id.signmood3;
      ImageView signmood3 = ViewBindings.findChildViewById(rootView, id);
      if (signmood3 == null) {
        break missingId;
      }

      id = R.id.signmood4;
      ImageView signmood4 = ViewBindings.findChildViewById(rootView, id);
      if (signmood4 == null) {
        break missingId;
      }

      id = R.id.signmood5;
      ImageView signmood5 = ViewBindings.findChildViewById(rootView, id);
      if (signmood5 == null) {
        break missingId;
      }

      id = R.id.tosign;
      TextView tosign = ViewBindings.findChildViewById(rootView, id);
      if (tosign == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass, so every field is non-null; the root must be
      // a ConstraintLayout or the cast throws ClassCastException.
      return new DialogDailysignBinding((ConstraintLayout) rootView, close, signKx, signNg,
          signShuai, signWeekTitle, signWl, signYm, signmood1, signmood2, signmood3, signmood4,
          signmood5, tosign);
    }
    // The name comes from id as it stood at the break, giving the full package:type/entry resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
