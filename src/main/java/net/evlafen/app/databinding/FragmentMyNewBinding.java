/*
 * Holds typed references to the views of the fragment_my_new layout, so callers reach each one
 * through a field instead of repeated id lookups. Either inflate method builds the view tree from
 * the layout resource and passes its root to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each required id in a fixed order. It stops at the first id
 * that is absent and throws a NullPointerException naming it; when every lookup succeeds, it hands
 * all views to the private constructor. The resulting object shares the views with the tree and
 * keeps no other state.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.MagicProgressBar;
import net.evlafen.app.widget.shadowLayout.ShadowLayout;

/**
 * Every public field is final and annotated non-null, and an instance exists only when bind found
 * all of them, so code using it needs no null checks on the views.
 */
public final class FragmentMyNewBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the view it receives to LinearLayout and stores it here for
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Barrier from ConstraintLayout: it draws nothing and takes its position from the edges of the
   * views it references. It is still required, so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final LinearLayout myUserInfoCredits;

  @NonNull
  public final LinearLayout myUserInfoDrafts;

  @NonNull
  public final LinearLayout myUserInfoHistory;

  @NonNull
  public final TextView myUserInfoMyfav;

  @NonNull
  public final TextView myUserInfoMyfavTitle;

  @NonNull
  public final TextView myUserInfoMyfollower;

  @NonNull
  public final TextView myUserInfoMyfollowerTitle;

  @NonNull
  public final TextView myUserInfoMyfollowing;

  @NonNull
  public final TextView myUserInfoMyfollowingTitle;

  @NonNull
  public final TextView myUserInfoMypost;

  @NonNull
  public final TextView myUserInfoMypostTitle;

  @NonNull
  public final LinearLayout myUserInfoMypuzzle;

  @NonNull
  public final AppCompatButton toLogin;

  @NonNull
  public final AppCompatButton toRegister;

  @NonNull
  public final ShadowLayout userAction1;

  @NonNull
  public final ShadowLayout userAction2;

  @NonNull
  public final LinearLayout userActionFaq;

  @NonNull
  public final LinearLayout userActionLuckypost;

  @NonNull
  public final LinearLayout userActionMedal;

  @NonNull
  public final LinearLayout userActionPokemonxy;

  @NonNull
  public final LinearLayout userActionSetting;

  @NonNull
  public final LinearLayout userActionStyle;

  @NonNull
  public final TextView userActionStyleText;

  @NonNull
  public final LinearLayout userActionTask;

  /**
   * Material ShapeableImageView; its shape and corners come from the layout or a style, not from
   * this class.
   */
  @NonNull
  public final ShapeableImageView userAvt;

  @NonNull
  public final TextView userEdit;

  @NonNull
  public final TextView userGroup;

  @NonNull
  public final MagicProgressBar userGroupProgress;

  @NonNull
  public final TextView userGroupProgressTip;

  /**
   * ConstraintLayout Group: setting its visibility applies the same visibility to every view it
   * references, so one call shows or hides that whole set.
   */
  @NonNull
  public final Group userLogined;

  @NonNull
  public final Group userLoginedGrouptip;

  @NonNull
  public final LinearLayout userMedal;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userNoLoginImg;

  @NonNull
  public final View userNoLoginPlaceholder;

  @NonNull
  public final TextView userNoLoginTip;

  /**
   * Another ConstraintLayout Group; like userLogined, it switches the visibility of all the views
   * it references at once.
   */
  @NonNull
  public final Group userNologin;

  @NonNull
  public final View userOpenView;

  @NonNull
  public final TextView userUid;

  /**
   * Declared as plain View, so any view class the layout uses for this id satisfies the binding.
   */
  @NonNull
  public final View vline1;

  @NonNull
  public final View vline2;

  @NonNull
  public final View vline3;

  /**
   * Private, so instances come only from bind, which passes a non-null view for each parameter.
   */
  private FragmentMyNewBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull LinearLayout myUserInfoCredits,
      @NonNull LinearLayout myUserInfoDrafts, @NonNull LinearLayout myUserInfoHistory,
      @NonNull TextView myUserInfoMyfav, @NonNull TextView myUserInfoMyfavTitle,
      @NonNull TextView myUserInfoMyfollower, @NonNull TextView myUserInfoMyfollowerTitle,
      @NonNull TextView myUserInfoMyfollowing, @NonNull TextView myUserInfoMyfollowingTitle,
      @NonNull TextView myUserInfoMypost, @NonNull TextView myUserInfoMypostTitle,
      @NonNull LinearLayout myUserInfoMypuzzle, @NonNull AppCompatButton toLogin,
      @NonNull AppCompatButton toRegister, @NonNull ShadowLayout userAction1,
      @NonNull ShadowLayout userAction2, @NonNull LinearLayout userActionFaq,
      @NonNull LinearLayout userActionLuckypost, @NonNull LinearLayout userActionMedal,
      @NonNull LinearLayout userActionPokemonxy, @NonNull LinearLayout userActionSetting,
      @NonNull LinearLayout userActionStyle, @NonNull TextView userActionStyleText,
      @NonNull LinearLayout userActionTask, @NonNull ShapeableImageView userAvt,
      @NonNull TextView userEdit, @NonNull TextView userGroup,
      @NonNull MagicProgressBar userGroupProgress, @NonNull TextView userGroupProgressTip,
      @NonNull Group userLogined, @NonNull Group userLoginedGrouptip,
      @NonNull LinearLayout userMedal, @NonNull TextView userName,
      @NonNull ImageView userNoLoginImg, @NonNull View userNoLoginPlaceholder,
      @NonNull TextView userNoLoginTip, @NonNull Group userNologin, @NonNull View userOpenView,
      @NonNull TextView userUid, @NonNull View vline1, @NonNull View vline2,
      @NonNull View vline3) {
    // Each view is stored as a reference, not copied or looked up again, so the fields and the
    // tree refer to the same objects.
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.myUserInfoCredits = myUserInfoCredits;
    this.myUserInfoDrafts = myUserInfoDrafts;
    this.myUserInfoHistory = myUserInfoHistory;
    this.myUserInfoMyfav = myUserInfoMyfav;
    this.myUserInfoMyfavTitle = myUserInfoMyfavTitle;
    this.myUserInfoMyfollower = myUserInfoMyfollower;
    this.myUserInfoMyfollowerTitle = myUserInfoMyfollowerTitle;
    this.myUserInfoMyfollowing = myUserInfoMyfollowing;
    this.myUserInfoMyfollowingTitle = myUserInfoMyfollowingTitle;
    this.myUserInfoMypost = myUserInfoMypost;
    this.myUserInfoMypostTitle = myUserInfoMypostTitle;
    this.myUserInfoMypuzzle = myUserInfoMypuzzle;
    this.toLogin = toLogin;
    this.toRegister = toRegister;
    this.userAction1 = userAction1;
    this.userAction2 = userAction2;
    this.userActionFaq = userActionFaq;
    this.userActionLuckypost = userActionLuckypost;
    this.userActionMedal = userActionMedal;
    this.userActionPokemonxy = userActionPokemonxy;
    this.userActionSetting = userActionSetting;
    this.userActionStyle = userActionStyle;
    this.userActionStyleText = userActionStyleText;
    this.userActionTask = userActionTask;
    this.userAvt = userAvt;
    this.userEdit = userEdit;
    this.userGroup = userGroup;
    this.userGroupProgress = userGroupProgress;
    this.userGroupProgressTip = userGroupProgressTip;
    this.userLogined = userLogined;
    this.userLoginedGrouptip = userLoginedGrouptip;
    this.userMedal = userMedal;
    this.userName = userName;
    this.userNoLoginImg = userNoLoginImg;
    this.userNoLoginPlaceholder = userNoLoginPlaceholder;
    this.userNoLoginTip = userNoLoginTip;
    this.userNologin = userNologin;
    this.userOpenView = userOpenView;
    this.userUid = userUid;
    this.vline1 = vline1;
    this.vline2 = vline2;
    this.vline3 = vline3;
  }

  /**
   * Returns the same LinearLayout on every call: the view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout params generated by a parent and
   * the result is not attached anywhere. Example: inflate(inflater) behaves exactly like
   * inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. With true, LayoutInflater
    // returns the parent rather than the layout's own root, and bind needs that root. Passing
    // parent still lets the inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.fragment_my_new, parent, false);
    // Precondition: parent must be non-null when attachToParent is true; otherwise addView is
    // called on null and throws NullPointerException before bind runs.
    if (attachToParent) {
      // addView keeps the layout params the root received from parent during inflation.
      parent.addView(root);
    }
    // When attachToParent is true, any missing id or wrong root type surfaces from bind after the
    // view is already attached.
    return bind(root);
  }

  /**
   * Binds a tree that already exists; rootView must be the top of a fragment_my_new tree. Each
   * view is found by id under rootView with ViewBindings.findChildViewById, and the result is
   * typed by the local variable it is assigned to. So if a view with the id has a different class,
   * the assignment throws ClassCastException instead of reaching the missing-id path.
   */
  @NonNull
  public static FragmentMyNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block can be left only through break, since its last statement returns. Reaching
    // the code after it therefore always means some lookup returned null, and id then holds that
    // lookup's id.
    missingId: {
      // Each step sets id before its lookup, so the value is current when break runs. Example: if
      // barrier1 is found but barrier2 is not, id equals R.id.barrier2 when the block is left, and
      // later lookups never run.
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.myUserInfo_credits;
      LinearLayout myUserInfoCredits = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoCredits == null) {
        break missingId;
      }

      id = R.id.myUserInfo_drafts;
      LinearLayout myUserInfoDrafts = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoDrafts == null) {
        break missingId;
      }

      id = R.id.myUserInfo_history;
      LinearLayout myUserInfoHistory = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoHistory == null) {
        break missingId;
      }

      id = R.id.myUserInfo_myfav;
      TextView myUserInfoMyfav = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMyfav == null) {
        break missingId;
      }

      id = R.id.myUserInfo_myfav_title;
      TextView myUserInfoMyfavTitle = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMyfavTitle == null) {
        break missingId;
      }

      id = R.id.myUserInfo_myfollower;
      TextView myUserInfoMyfollower = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMyfollower == null) {
        break missingId;
      }

      id = R.id.myUserInfo_myfollower_title;
      TextView myUserInfoMyfollowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMyfollowerTitle == null) {
        break missingId;
      }

      id = R.id.myUserInfo_myfollowing;
      TextView myUserInfoMyfollowing = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMyfollowing == null) {
        break missingId;
      }

      id = R.id.myUserInfo_myfollowing_title;
      TextView myUserInfoMyfollowingTitle = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMyfollowingTitle == null) {
        break missingId;
      }

      id = R.id.myUserInfo_mypost;
      TextView myUserInfoMypost = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMypost == null) {
        break missingId;
      }

      id = R.id.myUserInfo_mypost_title;
      TextView myUserInfoMypostTitle = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMypostTitle == null) {
        break missingId;
      }

      id = R.id.myUserInfo_mypuzzle;
      LinearLayout myUserInfoMypuzzle = ViewBindings.findChildViewById(rootView, id);
      if (myUserInfoMypuzzle == null) {
        break missingId;
      }

      id = R.id.toLogin;
      AppCompatButton toLogin = ViewBindings.findChildViewById(rootView, id);
      if (toLogin == null) {
        break missingId;
      }

      id = R.id.toRegister;
      AppCompatButton toRegister = ViewBindings.findChildViewById(rootView, id);
      if (toRegister == null) {
        break missingId;
      }

      id = R.id.userAction1;
      ShadowLayout userAction1 = ViewBindings.findChildViewById(rootView, id);
      if (userAction1 == null) {
        break missingId;
      }

      id = R.id.userAction2;
      ShadowLayout userAction2 = ViewBindings.findChildViewById(rootView, id);
      if (userAction2 == null) {
        break missingId;
      }

      id = R.id.userAction_faq;
      LinearLayout userActionFaq = ViewBindings.findChildViewById(rootView, id);
      if (userActionFaq == null) {
        break missingId;
      }

      id = R.id.userAction_luckypost;
      LinearLayout userActionLuckypost = ViewBindings.findChildViewById(rootView, id);
      if (userActionLuckypost == null) {
        break missingId;
      }

      id = R.id.userAction_medal;
      LinearLayout userActionMedal = ViewBindings.findChildViewById(rootView, id);
      if (userActionMedal == null) {
        break missingId;
      }

      id = R.id.userAction_pokemonxy;
      LinearLayout userActionPokemonxy = ViewBindings.findChildViewById(rootView, id);
      if (userActionPokemonxy == null) {
        break missingId;
      }

      id = R.id.userAction_setting;
      LinearLayout userActionSetting = ViewBindings.findChildViewById(rootView, id);
      if (userActionSetting == null) {
        break missingId;
      }

      id = R.id.userAction_style;
      LinearLayout userActionStyle = ViewBindings.findChildViewById(rootView, id);
      if (userActionStyle == null) {
        break missingId;
      }

      id = R.id.userAction_style_text;
      TextView userActionStyleText = ViewBindings.findChildViewById(rootView, id);
      if (userActionStyleText == null) {
        break missingId;
      }

      id = R.id.userAction_task;
      LinearLayout userActionTask = ViewBindings.findChildViewById(rootView, id);
      if (userActionTask == null) {
        break missingId;
      }

      id = R.id.userAvt;
      ShapeableImageView userAvt = ViewBindings.findChildViewById(rootView, id);
      if (userAvt == null) {
        break missingId;
      }

      id = R.id.userEdit;
      TextView userEdit = ViewBindings.findChildViewById(rootView, id);
      if (userEdit == null) {
        break missingId;
      }

      id = R.id.userGroup;
      TextView userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.userGroupProgress;
      MagicProgressBar userGroupProgress = ViewBindings.findChildViewById(rootView, id);
      if (userGroupProgress == null) {
        break missingId;
      }

      id = R.id.userGroupProgressTip;
      TextView userGroupProgressTip = ViewBindings.findChildViewById(rootView, id);
      if (userGroupProgressTip == null) {
        break missingId;
      }

      id = R.id.userLogined;
      Group userLogined = ViewBindings.findChildViewById(rootView, id);
      if (userLogined == null) {
        break missingId;
      }

      id = R.id.userLogined_grouptip;
      Group userLoginedGrouptip = ViewBindings.findChildViewById(rootView, id);
      if (userLoginedGrouptip == null) {
        break missingId;
      }

      id = R.id.userMedal;
      LinearLayout userMedal = ViewBindings.findChildViewById(rootView, id);
      if (userMedal == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userNoLoginImg;
      ImageView userNoLoginImg = ViewBindings.findChildViewById(rootView, id);
      if (userNoLoginImg == null) {
        break missingId;
      }

      id = R.id.userNoLoginPlaceholder;
      View userNoLoginPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (userNoLoginPlaceholder == null) {
        break missingId;
      }

      id = R.id.userNoLoginTip;
      TextView userNoLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (userNoLoginTip == null) {
        break missingId;
      }

      id = R.id.userNologin;
      Group userNologin = ViewBindings.findChildViewById(rootView, id);
      if (userNologin == null) {
        break missingId;
      }

      id = R.id.userOpenView;
      View userOpenView = ViewBindings.findChildViewById(rootView, id);
      if (userOpenView == null) {
        break missingId;
      }

      id = R.id.userUid;
      TextView userUid = ViewBindings.findChildViewById(rootView, id);
      if (userUid == null) {
        break missingId;
      }

      id = R.id.vline1;
      View vline1 = ViewBindings.findChildViewById(rootView, id);
      if (vline1 == null) {
        break missingId;
      }

      id = R.id.vline2;
      View vline2 = ViewBindings.findChildViewById(rootView, id);
      if (vline2 == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local is non-null and the constructor call
      // below is reached.
      id = R.id.vline3;
      View vline3 = ViewBindings.findChildViewById(rootView, id);
      if (vline3 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; if it is not, ClassCastException is thrown
      // here, and only after all child lookups have passed. The argument order must match the
      // constructor's parameter order exactly, since many neighbouring parameters share a type and
      // a swap would still compile.
      return new FragmentMyNewBinding((LinearLayout) rootView, barrier1, barrier2, barrier3,
          myUserInfoCredits, myUserInfoDrafts, myUserInfoHistory, myUserInfoMyfav,
          myUserInfoMyfavTitle, myUserInfoMyfollower, myUserInfoMyfollowerTitle,
          myUserInfoMyfollowing, myUserInfoMyfollowingTitle, myUserInfoMypost,
          myUserInfoMypostTitle, myUserInfoMypuzzle, toLogin, toRegister, userAction1, userAction2,
          userActionFaq, userActionLuckypost, userActionMedal, userActionPokemonxy,
          userActionSetting, userActionStyle, userActionStyleText, userActionTask, userAvt,
          userEdit, userGroup, userGroupProgress, userGroupProgressTip, userLogined,
          userLoginedGrouptip, userMedal, userName, userNoLoginImg, userNoLoginPlaceholder,
          userNoLoginTip, userNologin, userOpenView, userUid, vline1, vline2, vline3);
    }
    // Converts the numeric id into its full resource name, in the form package:id/name, so the
    // message names the view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; if several are absent, fixing this one and binding
    // again reveals the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
