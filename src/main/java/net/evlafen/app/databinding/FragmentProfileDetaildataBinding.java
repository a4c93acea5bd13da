/*
 * Binds the fragment_profile_detaildata layout. It either inflates the layout or takes a root that
 * already exists, finds the thirty-three child views the layout must hold, and keeps each one in a
 * final field. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. So an instance exists only when every view was found and the root is a
 * ConstraintLayout. The first absent id stops the search and is reported by resource name in a
 * NullPointerException; after that the object only hands out the references it holds.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import eightbitlab.com.blurview.BlurView;

import net.evlafen.app.R;
import net.evlafen.app.widget.LineViewGroup;
import net.evlafen.app.widget.TintableImageView;

public final class FragmentProfileDetaildataBinding implements ViewBinding {

  /**
   * The root given to bind, kept private and reached through getRoot; its type is ConstraintLayout
   * because bind casts the root to that class.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding always points at the
   * views under the root it was built from; binding another root means calling bind again.
   */
  @NonNull public final AppCompatImageButton actionClose;

  @NonNull public final BlurView blurView;

  @NonNull public final TextView extcredits2;

  /**
   * The credit slots come in pairs of a TextView and a LinearLayout, numbered 2, 3, 4, 5 and 7;
   * each of the ten views is looked up and required separately.
   */
  @NonNull public final LinearLayout extcredits2Content;

  @NonNull public final TextView extcredits3;

  @NonNull public final LinearLayout extcredits3Content;

  @NonNull public final TextView extcredits4;

  @NonNull public final LinearLayout extcredits4Content;

  @NonNull public final TextView extcredits5;

  @NonNull public final LinearLayout extcredits5Content;

  @NonNull public final TextView extcredits7;

  @NonNull public final LinearLayout extcredits7Content;

  @NonNull public final TextView mycreditsCrimes;

  @NonNull public final TextView mycreditsCrimesCheck;

  @NonNull public final TextView mycreditsCrimesTitle;

  @NonNull public final ImageView rootBackground;

  @NonNull public final ImageView settingArrow;

  /**
   * Typed as plain View, so bind accepts a widget of any class under status_bar_bg.
   */
  @NonNull public final View statusBarBg;

  @NonNull public final ShapeableImageView userAvatar;

  @NonNull public final ShapeableImageView userAvatarBg;

  @NonNull public final TextView userBio;

  @NonNull public final TextView userBioTitle;

  @NonNull public final TextView userCreditsTitle;

  @NonNull public final RelativeLayout userCrime;

  @NonNull public final TintableImageView userGenderIcon;

  @NonNull public final TextView userGroup;

  @NonNull public final ImageView userGroupIcon;

  /**
   * A ConstraintLayout nested inside rootView rather than the root itself; lookups search below
   * the root, so this id has to sit on a descendant.
   */
  @NonNull public final ConstraintLayout userMain;

  @NonNull public final LineViewGroup userMedal;

  @NonNull public final TextView userMedalTitle;

  @NonNull public final TextView userName;

  @NonNull public final TextView userReginfo;

  @NonNull public final LineViewGroup userVerify;

  /**
   * Private, so bind is the only way to build one; it stores the references without checking them
   * and relies on bind having found every view.
   */
  private FragmentProfileDetaildataBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull BlurView blurView,
      @NonNull TextView extcredits2, @NonNull LinearLayout extcredits2Content,
      @NonNull TextView extcredits3, @NonNull LinearLayout extcredits3Content,
      @NonNull TextView extcredits4, @NonNull LinearLayout extcredits4Content,
      @NonNull TextView extcredits5, @NonNull LinearLayout extcredits5Content,
      @NonNull TextView extcredits7, @NonNull LinearLayout extcredits7Content,
      @NonNull TextView mycreditsCrimes, @NonNull TextView mycreditsCrimesCheck,
      @NonNull TextView mycreditsCrimesTitle, @NonNull ImageView rootBackground,
      @NonNull ImageView settingArrow, @NonNull View statusBarBg,
      @NonNull ShapeableImageView userAvatar, @NonNull ShapeableImageView userAvatarBg,
      @NonNull TextView userBio, @NonNull TextView userBioTitle,
      @NonNull TextView userCreditsTitle, @NonNull RelativeLayout userCrime,
      @NonNull TintableImageView userGenderIcon, @NonNull TextView userGroup,
      @NonNull ImageView userGroupIcon, @NonNull ConstraintLayout userMain,
      @NonNull LineViewGroup userMedal, @NonNull TextView userMedalTitle,
      @NonNull TextView userName, @NonNull TextView userReginfo,
      @NonNull LineViewGroup userVerify) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.blurView = blurView;
    this.extcredits2 = extcredits2;
    this.extcredits2Content = extcredits2Content;
    this.extcredits3 = extcredits3;
    this.extcredits3Content = extcredits3Content;
    this.extcredits4 = extcredits4;
    this.extcredits4Content = extcredits4Content;
    this.extcredits5 = extcredits5;
    this.extcredits5Content = extcredits5Content;
    this.extcredits7 = extcredits7;
    this.extcredits7Content = extcredits7Content;
    this.mycreditsCrimes = mycreditsCrimes;
    this.mycreditsCrimesCheck = mycreditsCrimesCheck;
    this.mycreditsCrimesTitle = mycreditsCrimesTitle;
    this.rootBackground = rootBackground;
    this.settingArrow = settingArrow;
    this.statusBarBg = statusBarBg;
    this.userAvatar = userAvatar;
    this.userAvatarBg = userAvatarBg;
    this.userBio = userBio;
    this.userBioTitle = userBioTitle;
    this.userCreditsTitle = userCreditsTitle;
    this.userCrime = userCrime;
    this.userGenderIcon = userGenderIcon;
    this.userGroup = userGroup;
    this.userGroupIcon = userGroupIcon;
    this.userMain = userMain;
    this.userMedal = userMedal;
    this.userMedalTitle = userMedalTitle;
    this.userName = userName;
    this.userReginfo = userReginfo;
    this.userVerify = userVerify;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, narrowing the ViewBinding return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetaildataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are dropped until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetaildataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return parent
    // instead of the layout root, and bind needs the layout root. Passing parent still lets the
    // root's layout_ attributes become LayoutParams for that parent.
    View root = inflater.inflate(R.layout.fragment_profile_detaildata, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; inflate(inflater, null, true) throws a
      // NullPointerException at this call.
      parent.addView(root);
    }
    // The root is attached before binding, so if a view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetaildataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block used as a forward jump: a failed lookup breaks out with id still naming that
    // view, and only a full pass reaches the return inside. The checks run in a fixed order, so if
    // both action_close and blurView are absent, only action_close is reported.
    missingId: {
      id = R.id.action_close;
      // findChildViewById takes its result type from this variable, so a view that has this id but
      // another class throws ClassCastException here instead of yielding null.
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.extcredits2;
      TextView extcredits2 = ViewBindings.findChildViewById(rootView, id);
      if (extcredits2 == null) {
        break missingId;
      }

      id = R.id.extcredits2_content;
      LinearLayout extcredits2Content = ViewBindings.findChildViewById(rootView, id);
      if (extcredits2Content == null) {
        break missingId;
      }

      id = R.id.extcredits3;
      TextView extcredits3 = ViewBindings.findChildViewById(rootView, id);
      if (extcredits3 == null) {
        break missingId;
      }

      id = R.id.extcredits3_content;
      LinearLayout extcredits3Content = ViewBindings.findChildViewById(rootView, id);
      if (extcredits3Content == null) {
        break missingId;
      }

      id = R.id.extcredits4;
      TextView extcredits4 = ViewBindings.findChildViewById(rootView, id);
      if (extcredits4 == null) {
        break missingId;
      }

      id = R.id.extcredits4_content;
      LinearLayout extcredits4Content = ViewBindings.findChildViewById(rootView, id);
      if (extcredits4Content == null) {
        break missingId;
      }

      id = R.id.extcredits5;
      TextView extcredits5 = ViewBindings.findChildViewById(rootView, id);
      if (extcredits5 == null) {
        break missingId;
      }

      id = R.id.extcredits5_content;
      LinearLayout extcredits5Content = ViewBindings.findChildViewById(rootView, id);
      if (extcredits5Content == null) {
        break missingId;
      }

      id = R.id.extcredits7;
      TextView extcredits7 = ViewBindings.findChildViewById(rootView, id);
      if (extcredits7 == null) {
        break missingId;
      }

      id = R.id.extcredits7_content;
      LinearLayout extcredits7Content = ViewBindings.findChildViewById(rootView, id);
      if (extcredits7Content == null) {
        break missingId;
      }

      id = R.id.mycredits_crimes;
      TextView mycreditsCrimes = ViewBindings.findChildViewById(rootView, id);
      if (mycreditsCrimes == null) {
        break missingId;
      }

      id = R.id.mycredits_crimes_check;
      TextView mycreditsCrimesCheck = ViewBindings.findChildViewById(rootView, id);
      if (mycreditsCrimesCheck == null) {
        break missingId;
      }

      id = R.id.mycredits_crimes_title;
      TextView mycreditsCrimesTitle = ViewBindings.findChildViewById(rootView, id);
      if (mycreditsCrimesTitle == null) {
        break missingId;
      }

      id = R.id.rootBackground;
      ImageView rootBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootBackground == null) {
        break missingId;
      }

      id = R.id.settingArrow;
      ImageView settingArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingArrow == null) {
        break missingId;
      }

      id = R.id.status_bar_bg;
      View statusBarBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBg == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ShapeableImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar_bg;
      ShapeableImageView userAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarBg == null) {
        break missingId;
      }

      id = R.id.user_bio;
      TextView userBio = ViewBindings.findChildViewById(rootView, id);
      if (userBio == null) {
        break missingId;
      }

      id = R.id.user_bio_title;
      TextView userBioTitle = ViewBindings.findChildViewById(rootView, id);
      if (userBioTitle == null) {
        break missingId;
      }

      id = R.id.user_credits_title;
      TextView userCreditsTitle = ViewBindings.findChildViewById(rootView, id);
      if (userCreditsTitle == null) {
        break missingId;
      }

      id = R.id.user_crime;
      RelativeLayout userCrime = ViewBindings.findChildViewById(rootView, id);
      if (userCrime == null) {
        break missingId;
      }

      id = R.id.user_gender_icon;
      TintableImageView userGenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (userGenderIcon == null) {
        break missingId;
      }

      id = R.id.user_group;
      TextView userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.user_group_icon;
      ImageView userGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (userGroupIcon == null) {
        break missingId;
      }

      id = R.id.user_main;
      ConstraintLayout userMain = ViewBindings.findChildViewById(rootView, id);
      if (userMain == null) {
        break missingId;
      }

      id = R.id.user_medal;
      LineViewGroup userMedal = ViewBindings.findChildViewById(rootView, id);
      if (userMedal == null) {
        break missingId;
      }

      id = R.id.user_medal_title;
      TextView userMedalTitle = ViewBindings.findChildViewById(rootView, id);
      if (userMedalTitle == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_reginfo;
      TextView userReginfo = ViewBindings.findChildViewById(rootView, id);
      if (userReginfo == null) {
        break missingId;
      }

      id = R.id.user_verify;
      LineViewGroup userVerify = ViewBindings.findChildViewById(rootView, id);
      if (userVerify == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; a root of another class passes
      // all the lookups and then throws ClassCastException here. The arguments must follow the
      // constructor's parameter order exactly, because many neighbours share a type and swapping
      // extcredits2 with extcredits3 would still compile.
      return new FragmentProfileDetaildataBinding((ConstraintLayout) rootView, actionClose,
          blurView, extcredits2, extcredits2Content, extcredits3, extcredits3Content, extcredits4,
          extcredits4Content, extcredits5, extcredits5Content, extcredits7, extcredits7Content,
          mycreditsCrimes, mycreditsCrimesCheck, mycreditsCrimesTitle, rootBackground, settingArrow,
          statusBarBg, userAvatar, userAvatarBg, userBio, userBioTitle, userCreditsTitle, userCrime,
          userGenderIcon, userGroup, userGroupIcon, userMain, userMedal, userMedalTitle, userName,
          userReginfo, userVerify);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name, so the message shows the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate or bind are not made to catch it; its
    // message carries the name found on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
