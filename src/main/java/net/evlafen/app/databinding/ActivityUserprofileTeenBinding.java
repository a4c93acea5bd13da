/*
 * Inflates activity_userprofile_teen and binds its profile header, credit, follow, level and
 * toolbar views to final public fields, with a ConstraintLayout rather than a LinearLayout as the
 * root. Both inflate overloads end in bind, which looks every id up in the same order as the
 * fields are declared and constructs the binding only when all are found. The first id that comes
 * back null stops the search and is named in a NullPointerException, so a layout lacking any one
 * of these views cannot be bound at all.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.MagicProgressBar;
import net.evlafen.app.widget.ProgressWheel;
import net.evlafen.app.widget.taglayout.FlowTagLayout;

public final class ActivityUserprofileTeenBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout: getRoot returns it, and bind casts the given root to it, throwing
   * ClassCastException for any other root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * avatar and toolbarAvatar are separate ShapeableImageView instances under ids avatar and
   * toolbar_avatar, so an image set on one does not appear in the other.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView bio;

  @NonNull
  public final LinearLayout creditsLayout;

  /**
   * Each extcredits number pairs a LinearLayout with a TextView (extcredits2_layout with
   * extcredits2_text, and the same for 3 and 7); bind requires all six ids.
   */
  @NonNull
  public final LinearLayout extcredits2Layout;

  @NonNull
  public final TextView extcredits2Text;

  @NonNull
  public final LinearLayout extcredits3Layout;

  @NonNull
  public final TextView extcredits3Text;

  @NonNull
  public final LinearLayout extcredits7Layout;

  @NonNull
  public final TextView extcredits7Text;

  /**
   * Typed LinearLayout, not Button, so only View and LinearLayout methods are available on it
   * without a cast.
   */
  @NonNull
  public final LinearLayout followButton;

  @NonNull
  public final LinearLayout followCountLayout;

  @NonNull
  public final ProgressWheel followProgress;

  @NonNull
  public final TextView followText;

  /**
   * The counts and their labels are four distinct TextViews (follower_count, follower_label,
   * following_count, following_label), so count text and label text are set independently.
   */
  @NonNull
  public final TextView followerCount;

  @NonNull
  public final TextView followerLabel;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final TextView followingLabel;

  @NonNull
  public final TextView groupName;

  /**
   * A ConstraintLayout found under the root and distinct from rootView, although both share the
   * type.
   */
  @NonNull
  public final ConstraintLayout levelConstraint;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final MagicProgressBar levelProgress;

  @NonNull
  public final TextView levelTip;

  @NonNull
  public final ImageView onlineIcon;

  @NonNull
  public final ImageView profileBg;

  @NonNull
  public final ShapeableImageView toolbarAvatar;

  /**
   * Typed plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View toolbarBg;

  @NonNull
  public final LinearLayout toolbarUserLayout;

  @NonNull
  public final TextView toolbarUsername;

  /**
   * userinfoLayout and toolbarUserLayout are separate LinearLayouts under different ids.
   */
  @NonNull
  public final LinearLayout userinfoLayout;

  @NonNull
  public final FlowTagLayout userinfoTags;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout verifyIconLayout;

  /**
   * Takes the root plus every bound view in field order; it is private, so bind is the only way to
   * create an instance.
   */
  private ActivityUserprofileTeenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ShapeableImageView avatar, @NonNull TextView bio,
      @NonNull LinearLayout creditsLayout, @NonNull LinearLayout extcredits2Layout,
      @NonNull TextView extcredits2Text, @NonNull LinearLayout extcredits3Layout,
      @NonNull TextView extcredits3Text, @NonNull LinearLayout extcredits7Layout,
      @NonNull TextView extcredits7Text, @NonNull LinearLayout followButton,
      @NonNull LinearLayout followCountLayout, @NonNull ProgressWheel followProgress,
      @NonNull TextView followText, @NonNull TextView followerCount,
      @NonNull TextView followerLabel, @NonNull TextView followingCount,
      @NonNull TextView followingLabel, @NonNull TextView groupName,
      @NonNull ConstraintLayout levelConstraint, @NonNull ImageView levelIcon,
      @NonNull LinearLayout levelLayout, @NonNull MagicProgressBar levelProgress,
      @NonNull TextView levelTip, @NonNull ImageView onlineIcon, @NonNull ImageView profileBg,
      @NonNull ShapeableImageView toolbarAvatar, @NonNull View toolbarBg,
      @NonNull LinearLayout toolbarUserLayout, @NonNull TextView toolbarUsername,
      @NonNull LinearLayout userinfoLayout, @NonNull FlowTagLayout userinfoTags,
      @NonNull TextView username, @NonNull LinearLayout verifyIconLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatar = avatar;
    this.bio = bio;
    this.creditsLayout = creditsLayout;
    this.extcredits2Layout = extcredits2Layout;
    this.extcredits2Text = extcredits2Text;
    this.extcredits3Layout = extcredits3Layout;
    this.extcredits3Text = extcredits3Text;
    this.extcredits7Layout = extcredits7Layout;
    this.extcredits7Text = extcredits7Text;
    this.followButton = followButton;
    this.followCountLayout = followCountLayout;
    this.followProgress = followProgress;
    this.followText = followText;
    this.followerCount = followerCount;
    this.followerLabel = followerLabel;
    this.followingCount = followingCount;
    this.followingLabel = followingLabel;
    this.groupName = groupName;
    this.levelConstraint = levelConstraint;
    this.levelIcon = levelIcon;
    this.levelLayout = levelLayout;
    this.levelProgress = levelProgress;
    this.levelTip = levelTip;
    this.onlineIcon = onlineIcon;
    this.profileBg = profileBg;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarBg = toolbarBg;
    this.toolbarUserLayout = toolbarUserLayout;
    this.toolbarUsername = toolbarUsername;
    this.userinfoLayout = userinfoLayout;
    this.userinfoTags = userinfoTags;
    this.username = username;
    this.verifyIconLayout = verifyIconLayout;
  }

  /**
   * Returns ConstraintLayout, narrowing the View return type of ViewBinding.getRoot, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters on the root element are not resolved against
   * any parent and nothing is attached.
   */
  @NonNull
  public static ActivityUserprofileTeenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent, when given, only supplies layout parameters; the
   * root is then attached with addView when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityUserprofileTeenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_userprofile_teen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserprofileTeenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every success path returns inside this block, so control reaches the code after it only
    // through a break, with id still set to the failed lookup. Example: app_bar and avatar resolve
    // but bio does not, so id stays R.id.bio and none of the later ids are looked up.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById returns whatever type the variable asks for, so the class check happens
      // at this assignment: a view with id app_bar that is not an AppBarLayout throws
      // ClassCastException instead of taking the missing-id path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bio;
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.credits_layout;
      LinearLayout creditsLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsLayout == null) {
        break missingId;
      }

      id = R.id.extcredits2_layout;
      LinearLayout extcredits2Layout = ViewBindings.findChildViewById(rootView, id);
      if (extcredits2Layout == null) {
        break missingId;
      }

      id = R.id.extcredits2_text;
      TextView extcredits2Text = ViewBindings.findChildViewById(rootView, id);
      if (extcredits2Text == null) {
        break missingId;
      }

      id = R.id.extcredits3_layout;
      LinearLayout extcredits3Layout = ViewBindings.findChildViewById(rootView, id);
      if (extcredits3Layout == null) {
        break missingId;
      }

      id = R.id.extcredits3_text;
      TextView extcredits3Text = ViewBindings.findChildViewById(rootView, id);
      if (extcredits3Text == null) {
        break missingId;
      }

      id = R.id.extcredits7_layout;
      LinearLayout extcredits7Layout = ViewBindings.findChildViewById(rootView, id);
      if (extcredits7Layout == null) {
        break missingId;
      }

      id = R.id.extcredits7_text;
      TextView extcredits7Text = ViewBindings.findChildViewById(rootView, id);
      if (extcredits7Text == null) {
        break missingId;
      }

      id = R.id.follow_button;
      LinearLayout followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.follow_count_layout;
      LinearLayout followCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (followCountLayout == null) {
        break missingId;
      }

      id = R.id.follow_progress;
      // ProgressWheel is checked the same way, so the layout must declare this class or a subclass
      // of it under follow_progress.
      ProgressWheel followProgress = ViewBindings.findChildViewById(rootView, id);
      if (followProgress == null) {
        break missingId;
      }

      id = R.id.follow_text;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.follower_count;
      TextView followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.follower_label;
      TextView followerLabel = ViewBindings.findChildViewById(rootView, id);
      if (followerLabel == null) {
        break missingId;
      }

      id = R.id.following_count;
      TextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.following_label;
      TextView followingLabel = ViewBindings.findChildViewById(rootView, id);
      if (followingLabel == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.level_constraint;
      ConstraintLayout levelConstraint = ViewBindings.findChildViewById(rootView, id);
      if (levelConstraint == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.level_layout;
      LinearLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.level_progress;
      // The same class check applies to MagicProgressBar under level_progress.
      MagicProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.level_tip;
      TextView levelTip = ViewBindings.findChildViewById(rootView, id);
      if (levelTip == null) {
        break missingId;
      }

      id = R.id.online_icon;
      ImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.profile_bg;
      ImageView profileBg = ViewBindings.findChildViewById(rootView, id);
      if (profileBg == null) {
        break missingId;
      }

      id = R.id.toolbar_avatar;
      ShapeableImageView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar_bg;
      // With the variable typed View, any view class under toolbar_bg passes; only absence can
      // fail here.
      View toolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBg == null) {
        break missingId;
      }

      id = R.id.toolbar_user_layout;
      LinearLayout toolbarUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_username;
      TextView toolbarUsername = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUsername == null) {
        break missingId;
      }

      id = R.id.userinfo_layout;
      LinearLayout userinfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userinfoLayout == null) {
        break missingId;
      }

      id = R.id.userinfo_tags;
      FlowTagLayout userinfoTags = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTags == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.verify_icon_layout;
      // verify_icon_layout is the last id checked, so its absence is reported only when all
      // earlier views are present.
      LinearLayout verifyIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyIconLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; swapping two of the same type,
      // such as followerCount and followerLabel, would still compile but bind the wrong views.
      return new ActivityUserprofileTeenBinding((ConstraintLayout) rootView, appBar, avatar, bio,
          creditsLayout, extcredits2Layout, extcredits2Text, extcredits3Layout, extcredits3Text,
          extcredits7Layout, extcredits7Text, followButton, followCountLayout, followProgress,
          followText, followerCount, followerLabel, followingCount, followingLabel, groupName,
          levelConstraint, levelIcon, levelLayout, levelProgress, levelTip, onlineIcon, profileBg,
          toolbarAvatar, toolbarBg, toolbarUserLayout, toolbarUsername, userinfoLayout,
          userinfoTags, username, verifyIconLayout);
    }
    // getResourceName gives the package:type/name form of id, so the message shows the layout id
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
