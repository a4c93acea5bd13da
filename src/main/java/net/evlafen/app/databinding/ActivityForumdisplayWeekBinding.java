/*
 * Gives typed, final access to the views of the activity_forumdisplay_week layout. Callers get an
 * instance from either inflate overload, which builds the tree and hands its root to bind, or by
 * calling bind on a tree they already have. bind resolves each required id in turn and builds the
 * binding only when every view exists. If any view is missing, binding fails with a
 * NullPointerException carrying the resource name of the first missing id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;

/**
 * Each instance is built once by bind through the private constructor and then only read.
 */
public final class ActivityForumdisplayWeekBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts its argument to ConstraintLayout, so the layout must use one
   * as its root element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View blank;

  @NonNull
  public final RealtimeBlurView blueView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Points at the stub, not at its content. Inflating a ViewStub swaps it out of the hierarchy, so
   * this reference goes stale afterwards and the inflated view must come from the stub's inflate
   * result.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final TextView forumDesc;

  @NonNull
  public final AppCompatButton forumFollow;

  @NonNull
  public final ConstraintLayout forumHeaderLayout;

  @NonNull
  public final ImageView forumIcon;

  @NonNull
  public final View forumIconBg;

  @NonNull
  public final TextView forumInfo;

  @NonNull
  public final TextView forumName;

  @NonNull
  public final ImageView forumdisplayImage;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references, so the
   * head buttons can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group headButton;

  @NonNull
  public final RelativeLayout headButtonRank;

  @NonNull
  public final RelativeLayout headButtonRule;

  @NonNull
  public final RelativeLayout headButtonWriter;

  /**
   * Image view with the id rootView, separate from the root layout held in rootView.
   */
  @NonNull
  public final ImageView rootView1;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TabLayout tabTypes;

  @NonNull
  public final Toolbar toolbar;

  private ActivityForumdisplayWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View blank, @NonNull RealtimeBlurView blueView,
      @NonNull CoordinatorLayout coordinator, @NonNull ViewStub errorLayout,
      @NonNull TextView forumDesc, @NonNull AppCompatButton forumFollow,
      @NonNull ConstraintLayout forumHeaderLayout, @NonNull ImageView forumIcon,
      @NonNull View forumIconBg, @NonNull TextView forumInfo, @NonNull TextView forumName,
      @NonNull ImageView forumdisplayImage, @NonNull Group headButton,
      @NonNull RelativeLayout headButtonRank, @NonNull RelativeLayout headButtonRule,
      @NonNull RelativeLayout headButtonWriter, @NonNull ImageView rootView1,
      @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TabLayout tabTypes, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.blank = blank;
    this.blueView = blueView;
    this.coordinator = coordinator;
    this.errorLayout = errorLayout;
    this.forumDesc = forumDesc;
    this.forumFollow = forumFollow;
    this.forumHeaderLayout = forumHeaderLayout;
    this.forumIcon = forumIcon;
    this.forumIconBg = forumIconBg;
    this.forumInfo = forumInfo;
    this.forumName = forumName;
    this.forumdisplayImage = forumdisplayImage;
    this.headButton = headButton;
    this.headButtonRank = headButtonRank;
    this.headButtonRule = headButtonRule;
    this.headButtonWriter = headButtonWriter;
    this.rootView1 = rootView1;
    this.rv = rv;
    this.swipeContainer = swipeContainer;
    this.tabTypes = tabTypes;
    this.toolbar = toolbar;
  }

  /**
   * Hands back the view passed to bind, always the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent view, so no container supplies layout params for the root and the
   * tree comes back unattached.
   */
  @NonNull
  public static ActivityForumdisplayWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // attachToParent is false here, so the null parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumdisplayWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params, because attaching is left to the
    // explicit addView below. That way bind receives the layout root rather than the parent an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_forumdisplay_week, parent, false);
    // Requires parent to be non-null whenever attachToParent is true; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumdisplayWeekBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, past the return, to the throw below, with id left
    // at the value that failed.
    missingId: {
      // Lookups run top to bottom and stop at the first miss. For example, with both
      // head_button_rank and tab_types absent, only head_button_rank is reported, because it is
      // checked earlier.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.blank;
      View blank = ViewBindings.findChildViewById(rootView, id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.blueView;
      RealtimeBlurView blueView = ViewBindings.findChildViewById(rootView, id);
      if (blueView == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.forum_desc;
      TextView forumDesc = ViewBindings.findChildViewById(rootView, id);
      if (forumDesc == null) {
        break missingId;
      }

      id = R.id.forum_follow;
      AppCompatButton forumFollow = ViewBindings.findChildViewById(rootView, id);
      if (forumFollow == null) {
        break missingId;
      }

      id = R.id.forum_header_layout;
      ConstraintLayout forumHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (forumHeaderLayout == null) {
        break missingId;
      }

      id = R.id.forum_icon;
      ImageView forumIcon = ViewBindings.findChildViewById(rootView, id);
      if (forumIcon == null) {
        break missingId;
      }

      id = R.id.forum_icon_bg;
      View forumIconBg = ViewBindings.findChildViewById(rootView, id);
      if (forumIconBg == null) {
        break missingId;
      }

      id = R.id.forum_info;
      TextView forumInfo = ViewBindings.findChildViewById(rootView, id);
      if (forumInfo == null) {
        break missingId;
      }

      id = R.id.forum_name;
      TextView forumName = ViewBindings.findChildViewById(rootView, id);
      if (forumName == null) {
        break missingId;
      }

      id = R.id.forumdisplay_image;
      ImageView forumdisplayImage = ViewBindings.findChildViewById(rootView, id);
      if (forumdisplayImage == null) {
        break missingId;
      }

      // The Group is a View in the tree, so it is found and null-checked like the other children;
      // a layout without it fails binding.
      id = R.id.head_button;
      Group headButton = ViewBindings.findChildViewById(rootView, id);
      if (headButton == null) {
        break missingId;
      }

      id = R.id.head_button_rank;
      RelativeLayout headButtonRank = ViewBindings.findChildViewById(rootView, id);
      if (headButtonRank == null) {
        break missingId;
      }

      id = R.id.head_button_rule;
      RelativeLayout headButtonRule = ViewBindings.findChildViewById(rootView, id);
      if (headButtonRule == null) {
        break missingId;
      }

      id = R.id.head_button_writer;
      RelativeLayout headButtonWriter = ViewBindings.findChildViewById(rootView, id);
      if (headButtonWriter == null) {
        break missingId;
      }

      id = R.id.rootView;
      ImageView rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tab_types;
      TabLayout tabTypes = ViewBindings.findChildViewById(rootView, id);
      if (tabTypes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all lookups found a view. The cast can still throw ClassCastException if
      // the supplied root is not a ConstraintLayout.
      return new ActivityForumdisplayWeekBinding((ConstraintLayout) rootView, appBarLayout, blank,
          blueView, coordinator, errorLayout, forumDesc, forumFollow, forumHeaderLayout, forumIcon,
          forumIconBg, forumInfo, forumName, forumdisplayImage, headButton, headButtonRank,
          headButtonRule, headButtonWriter, rootView1, rv, swipeContainer, tabTypes, toolbar);
    }
    // Resolves the failing numeric id to its package:type/name form, for example a name ending in
    // id/rv, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever holding a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
