/*
 * Gives typed access to fourteen TextViews of the view_dailysign_weeklist layout, a day view and a
 * fix view for each of seven numbered slots. The layout is inflated straight into a caller's
 * parent, and bind then looks up all fourteen by id under that parent. The binding is built only
 * when every lookup succeeds; otherwise an exception names the first id not found. getRoot returns
 * the view bind was given, which after inflate is the parent itself.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewDailysignWeeklistBinding implements ViewBinding {
  @NonNull
  private final View root;

  /**
   * Fields come in pairs per slot: the day view comes from sign_weekN_day and the fix view from
   * sign_weekN_fix, with N from 1 to 7.
   */
  @NonNull
  public final TextView signWeek1Day;

  @NonNull
  public final TextView signWeek1Fix;

  @NonNull
  public final TextView signWeek2Day;

  @NonNull
  public final TextView signWeek2Fix;

  @NonNull
  public final TextView signWeek3Day;

  @NonNull
  public final TextView signWeek3Fix;

  @NonNull
  public final TextView signWeek4Day;

  @NonNull
  public final TextView signWeek4Fix;

  @NonNull
  public final TextView signWeek5Day;

  @NonNull
  public final TextView signWeek5Fix;

  @NonNull
  public final TextView signWeek6Day;

  @NonNull
  public final TextView signWeek6Fix;

  @NonNull
  public final TextView signWeek7Day;

  @NonNull
  public final TextView signWeek7Fix;

  private ViewDailysignWeeklistBinding(@NonNull View root, @NonNull TextView signWeek1Day,
      @NonNull TextView signWeek1Fix, @NonNull TextView signWeek2Day,
      @NonNull TextView signWeek2Fix, @NonNull TextView signWeek3Day,
      @NonNull TextView signWeek3Fix, @NonNull TextView signWeek4Day,
      @NonNull TextView signWeek4Fix, @NonNull TextView signWeek5Day,
      @NonNull TextView signWeek5Fix, @NonNull TextView signWeek6Day,
      @NonNull TextView signWeek6Fix, @NonNull TextView signWeek7Day, @NonNull TextView signWeek7Fix) {
    this.root = root;
    this.signWeek1Day = signWeek1Day;
    this.signWeek1Fix = signWeek1Fix;
    this.signWeek2Day = signWeek2Day;
    this.signWeek2Fix = signWeek2Fix;
    this.signWeek3Day = signWeek3Day;
    this.signWeek3Fix = signWeek3Fix;
    this.signWeek4Day = signWeek4Day;
    this.signWeek4Fix = signWeek4Fix;
    this.signWeek5Day = signWeek5Day;
    this.signWeek5Fix = signWeek5Fix;
    this.signWeek6Day = signWeek6Day;
    this.signWeek6Fix = signWeek6Fix;
    this.signWeek7Day = signWeek7Day;
    this.signWeek7Fix = signWeek7Fix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * No attach flag is offered: the views are always added into parent, and parent then serves as
   * the binding's root.
   */
  @NonNull
  public static ViewDailysignWeeklistBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs despite @NonNull because that annotation is not enforced at run time; without
    // it a null parent would reach inflate and bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind is given parent
    // rather than the inflated view and searches among everything parent holds.
    inflater.inflate(R.layout.view_dailysign_weeklist, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDailysignWeeklistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run week1 day, week1 fix, week2 day and on to week7 fix, each setting id first. If
    // sign_week3_day is absent, the first four are found, the break leaves id at sign_week3_day,
    // and the rest are never looked up.
    missingId: {
      id = R.id.sign_week1_day;
      // findChildViewById searches below rootView and yields null when rootView is not a
      // ViewGroup, so such a root fails on sign_week1_day.
      TextView signWeek1Day = ViewBindings.findChildViewById(rootView, id);
      if (signWeek1Day == null) {
        break missingId;
      }

      id = R.id.sign_week1_fix;
      TextView signWeek1Fix = ViewBindings.findChildViewById(rootView, id);
      if (signWeek1Fix == null) {
        break missingId;
      }

      id = R.id.sign_week2_day;
      TextView signWeek2Day = ViewBindings.findChildViewById(rootView, id);
      if (signWeek2Day == null) {
        break missingId;
      }

      id = R.id.sign_week2_fix;
      TextView signWeek2Fix = ViewBindings.findChildViewById(rootView, id);
      if (signWeek2Fix == null) {
        break missingId;
      }

      id = R.id.sign_week3_day;
      TextView signWeek3Day = ViewBindings.findChildViewById(rootView, id);
      if (signWeek3Day == null) {
        break missingId;
      }

      id = R.id.sign_week3_fix;
      TextView signWeek3Fix = ViewBindings.findChildViewById(rootView, id);
      if (signWeek3Fix == null) {
        break missingId;
      }

      id = R.id.sign_week4_day;
      TextView signWeek4Day = ViewBindings.findChildViewById(rootView, id);
      if (signWeek4Day == null) {
        break missingId;
      }

      id = R.id.sign_week4_fix;
      TextView signWeek4Fix = ViewBindings.findChildViewById(rootView, id);
      if (signWeek4Fix == null) {
        break missingId;
      }

      id = R.id.sign_week5_day;
      TextView signWeek5Day = ViewBindings.findChildViewById(rootView, id);
      if (signWeek5Day == null) {
        break missingId;
      }

      id = R.id.sign_week5_fix;
      TextView signWeek5Fix = ViewBindings.findChildViewById(rootView, id);
      if (signWeek5Fix == null) {
        break missingId;
      }

      id = R.id.sign_week6_day;
      TextView signWeek6Day = ViewBindings.findChildViewById(rootView, id);
      if (signWeek6Day == null) {
        break missingId;
      }

      id = R.id.sign_week6_fix;
      TextView signWeek6Fix = ViewBindings.findChildViewById(rootView, id);
      if (signWeek6Fix == null) {
        break missingId;
      }

      id = R.id.sign_week7_day;
      TextView signWeek7Day = ViewBindings.findChildViewById(rootView, id);
      if (signWeek7Day == null) {
        break missingId;
      }

      id = R.id.sign_week7_fix;
      TextView signWeek7Fix = ViewBindings.findChildViewById(rootView, id);
      if (signWeek7Fix == null) {
        break missingId;
      }

      return new ViewDailysignWeeklistBinding(rootView, signWeek1Day, signWeek1Fix, signWeek2Day,
          signWeek2Fix, signWeek3Day, signWeek3Fix, signWeek4Day, signWeek4Fix, signWeek5Day,
          signWeek5Fix, signWeek6Day, signWeek6Fix, signWeek7Day, signWeek7Fix);
    }
    // getResourceName turns the numeric id back into its resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
