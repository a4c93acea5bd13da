/*
 * Binds the activity_dailysign layout, a LinearLayout root holding twenty-six required views, to
 * public final fields. Both inflate overloads lead to the three-argument inflate, which builds the
 * tree from the layout and passes its root to bind. bind searches the root's descendants for each
 * id in a fixed order and builds the instance only when all are found. The first absent id ends
 * the search with a NullPointerException carrying that id's resource name. bind itself creates no
 * views; it only collects references to views already in the tree.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ActivityDailysignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under id error_layout, which does not match the field name. The field holds the ViewStub
   * itself: once ViewStub.inflate runs, the stub leaves the hierarchy and its layout takes its
   * place. That layout must therefore be taken from inflate's return value, not from this field.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final TextView headerSignSummary;

  @NonNull
  public final TextView lastReward;

  @NonNull
  public final TextView monthText;

  /**
   * moodIcon1 through moodIcon5 map one-to-one onto the ids mood_icon1 through mood_icon5.
   */
  @NonNull
  public final ImageView moodIcon1;

  @NonNull
  public final ImageView moodIcon2;

  @NonNull
  public final ImageView moodIcon3;

  @NonNull
  public final ImageView moodIcon4;

  @NonNull
  public final ImageView moodIcon5;

  /**
   * moodKx, moodNg, moodShuai, moodWl and moodYm are containers found under mood_kx, mood_ng,
   * mood_shuai, mood_wl and mood_ym; each must exist for binding to succeed.
   */
  @NonNull
  public final LinearLayout moodKx;

  @NonNull
  public final LinearLayout moodNg;

  @NonNull
  public final LinearLayout moodShuai;

  @NonNull
  public final LinearLayout moodWl;

  @NonNull
  public final LinearLayout moodYm;

  @NonNull
  public final TextView regDays;

  @NonNull
  public final AppCompatButton signButton;

  @NonNull
  public final TextView signDays;

  @NonNull
  public final TextView signLevel;

  @NonNull
  public final TextView signReward;

  @NonNull
  public final TextView signSummary;

  @NonNull
  public final TextView signTip;

  /**
   * signedLayout and unsignedLayout are both required, so the layout must contain both at bind
   * time; bind does not look at their visibility.
   */
  @NonNull
  public final LinearLayout signedLayout;

  @NonNull
  public final TextView signedStatus;

  /**
   * Looked up as a descendant rather than taken as the root, so the root stays the LinearLayout
   * and this container sits somewhere beneath it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout unsignedLayout;

  @NonNull
  public final LinearLayout weekCard;

  /**
   * Private and reached only from bind after all twenty-six lookups succeed, which is why every
   * field can be read without a null check.
   */
  private ActivityDailysignBinding(@NonNull LinearLayout rootView, @NonNull ViewStub errorStub,
      @NonNull TextView headerSignSummary, @NonNull TextView lastReward,
      @NonNull TextView monthText, @NonNull ImageView moodIcon1, @NonNull ImageView moodIcon2,
      @NonNull ImageView moodIcon3, @NonNull ImageView moodIcon4, @NonNull ImageView moodIcon5,
      @NonNull LinearLayout moodKx, @NonNull LinearLayout moodNg, @NonNull LinearLayout moodShuai,
      @NonNull LinearLayout moodWl, @NonNull LinearLayout moodYm, @NonNull TextView regDays,
      @NonNull AppCompatButton signButton, @NonNull TextView signDays, @NonNull TextView signLevel,
      @NonNull TextView signReward, @NonNull TextView signSummary, @NonNull TextView signTip,
      @NonNull LinearLayout signedLayout, @NonNull TextView signedStatus,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LinearLayout unsignedLayout,
      @NonNull LinearLayout weekCard) {
    this.rootView = rootView;
    this.errorStub = errorStub;
    this.headerSignSummary = headerSignSummary;
    this.lastReward = lastReward;
    this.monthText = monthText;
    this.moodIcon1 = moodIcon1;
    this.moodIcon2 = moodIcon2;
    this.moodIcon3 = moodIcon3;
    this.moodIcon4 = moodIcon4;
    this.moodIcon5 = moodIcon5;
    this.moodKx = moodKx;
    this.moodNg = moodNg;
    this.moodShuai = moodShuai;
    this.moodWl = moodWl;
    this.moodYm = moodYm;
    this.regDays = regDays;
    this.signButton = signButton;
    this.signDays = signDays;
    this.signLevel = signLevel;
    this.signReward = signReward;
    this.signSummary = signSummary;
    this.signTip = signTip;
    this.signedLayout = signedLayout;
    this.signedStatus = signedStatus;
    this.swipeRefresh = swipeRefresh;
    this.unsignedLayout = unsignedLayout;
    this.weekCard = weekCard;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailysignBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailysignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; passing parent anyway
    // gives that root layout params built for the parent's type.
    View root = inflater.inflate(R.layout.activity_dailysign, parent, false);
    // parent is used here without a null check, so attachToParent true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailysignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookup order below decides which id is reported when several are missing. Only the
      // first absent one reaches the message, scanning from error_layout to week_card. id always
      // holds that one, because each assignment comes before its lookup.
      id = R.id.error_layout;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.header_sign_summary;
      TextView headerSignSummary = ViewBindings.findChildViewById(rootView, id);
      if (headerSignSummary == null) {
        break missingId;
      }

      id = R.id.last_reward;
      TextView lastReward = ViewBindings.findChildViewById(rootView, id);
      if (lastReward == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.mood_icon1;
      ImageView moodIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon1 == null) {
        break missingId;
      }

      id = R.id.mood_icon2;
      ImageView moodIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon2 == null) {
        break missingId;
      }

      id = R.id.mood_icon3;
      ImageView moodIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon3 == null) {
        break missingId;
      }

      id = R.id.mood_icon4;
      ImageView moodIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon4 == null) {
        break missingId;
      }

      id = R.id.mood_icon5;
      ImageView moodIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon5 == null) {
        break missingId;
      }

      id = R.id.mood_kx;
      LinearLayout moodKx = ViewBindings.findChildViewById(rootView, id);
      if (moodKx == null) {
        break missingId;
      }

      id = R.id.mood_ng;
      LinearLayout moodNg = ViewBindings.findChildViewById(rootView, id);
      if (moodNg == null) {
        break missingId;
      }

      id = R.id.mood_shuai;
      LinearLayout moodShuai = ViewBindings.findChildViewById(rootView, id);
      if (moodShuai == null) {
        break missingId;
      }

      id = R.id.mood_wl;
      LinearLayout moodWl = ViewBindings.findChildViewById(rootView, id);
      if (moodWl == null) {
        break missingId;
      }

      id = R.id.mood_ym;
      LinearLayout moodYm = ViewBindings.findChildViewById(rootView, id);
      if (moodYm == null) {
        break missingId;
      }

      id = R.id.reg_days;
      TextView regDays = ViewBindings.findChildViewById(rootView, id);
      if (regDays == null) {
        break missingId;
      }

      id = R.id.sign_button;
      AppCompatButton signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.sign_days;
      TextView signDays = ViewBindings.findChildViewById(rootView, id);
      if (signDays == null) {
        break missingId;
      }

      id = R.id.sign_level;
      TextView signLevel = ViewBindings.findChildViewById(rootView, id);
      if (signLevel == null) {
        break missingId;
      }

      id = R.id.sign_reward;
      TextView signReward = ViewBindings.findChildViewById(rootView, id);
      if (signReward == null) {
        break missingId;
      }

      id = R.id.sign_summary;
      TextView signSummary = ViewBindings.findChildViewById(rootView, id);
      if (signSummary == null) {
        break missingId;
      }

      id = R.id.sign_tip;
      TextView signTip = ViewBindings.findChildViewById(rootView, id);
      if (signTip == null) {
        break missingId;
      }

      id = R.id.signed_layout;
      LinearLayout signedLayout = ViewBindings.findChildViewById(rootView, id);
      if (signedLayout == null) {
        break missingId;
      }

      id = R.id.signed_status;
      TextView signedStatus = ViewBindings.findChildViewById(rootView, id);
      if (signedStatus == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.unsigned_layout;
      LinearLayout unsignedLayout = ViewBindings.findChildViewById(rootView, id);
      if (unsignedLayout == null) {
        break missingId;
      }

      id = R.id.week_card;
      LinearLayout weekCard = ViewBindings.findChildViewById(rootView, id);
      if (weekCard == null) {
        break missingId;
      }

      // Reached only if no break fired; the cast requires the layout root to be a LinearLayout.
      return new ActivityDailysignBinding((LinearLayout) rootView, errorStub, headerSignSummary,
          lastReward, monthText, moodIcon1, moodIcon2, moodIcon3, moodIcon4, moodIcon5, moodKx,
          moodNg, moodShuai, moodWl, moodYm, regDays, signButton, signDays, signLevel, signReward,
          signSummary, signTip, signedLayout, signedStatus, swipeRefresh, unsignedLayout, weekCard);
    }
    // getResourceName expands the numeric id into its package, type and entry name; a missing
    // sign_button, for example, yields a name ending in id/sign_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
