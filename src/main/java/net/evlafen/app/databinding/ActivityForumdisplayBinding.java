/*
 * Binds the activity_forumdisplay layout, whose root is a CoordinatorLayout, to twenty-three
 * public final view fields. inflate builds the tree from the layout and passes the root to bind.
 * bind looks each id up among the root's descendants in a fixed order and builds the instance only
 * after all are found. A missing id stops binding with a NullPointerException carrying that id's
 * resource name, so no partly filled binding can exist. getRoot returns the CoordinatorLayout
 * itself, narrowing the ViewBinding return type.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;

public final class ActivityForumdisplayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found as a descendant: the lookups search only the root's children and their subtrees, so no
   * id can match the CoordinatorLayout itself.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Each lookup result is cast to the field's type on assignment, so a view of another class under
   * this id fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final RealtimeBlurView blurView;

  @NonNull
  public final TextView digestBtn;

  /**
   * Taken from id error_layout. Once ViewStub.inflate has run, the stub is no longer in the
   * hierarchy, so the inflated view must come from that call's return value, not from this field.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final TextView essenceBtn;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final ImageView forumBg;

  @NonNull
  public final ImageView forumBgColor;

  @NonNull
  public final TextView forumCount;

  @NonNull
  public final TextView forumDesc;

  @NonNull
  public final ShapeableImageView forumIcon;

  @NonNull
  public final LinearLayout forumInfo;

  @NonNull
  public final TextView forumTitle;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageButton postBtn;

  /**
   * Comes from id rv, not from an id matching the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * sortTab and typeTab are both TabLayouts under the distinct ids sort_tab and type_tab. If those
   * ids were swapped in the layout, each tab would bind to the other's field without any error.
   */
  @NonNull
  public final TabLayout sortTab;

  /**
   * Typed as a plain View and found under status_bar_bg, so a view of any class under that id
   * binds.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout stickyLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout typeTab;

  @NonNull
  public final LinearLayout typeTabBar;

  /**
   * Private; bind calls it only after all twenty-three lookups succeed, so no field is ever null.
   */
  private ActivityForumdisplayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RealtimeBlurView blurView, @NonNull TextView digestBtn,
      @NonNull ViewStub errorStub, @NonNull TextView essenceBtn, @NonNull TextView followBtn,
      @NonNull ImageView forumBg, @NonNull ImageView forumBgColor, @NonNull TextView forumCount,
      @NonNull TextView forumDesc, @NonNull ShapeableImageView forumIcon,
      @NonNull LinearLayout forumInfo, @NonNull TextView forumTitle,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageButton postBtn,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout sortTab, @NonNull View statusBar,
      @NonNull LinearLayout stickyLayout, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TabLayout typeTab, @NonNull LinearLayout typeTabBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.blurView = blurView;
    this.digestBtn = digestBtn;
    this.errorStub = errorStub;
    this.essenceBtn = essenceBtn;
    this.followBtn = followBtn;
    this.forumBg = forumBg;
    this.forumBgColor = forumBgColor;
    this.forumCount = forumCount;
    this.forumDesc = forumDesc;
    this.forumIcon = forumIcon;
    this.forumInfo = forumInfo;
    this.forumTitle = forumTitle;
    this.headerLayout = headerLayout;
    this.postBtn = postBtn;
    this.recyclerView = recyclerView;
    this.sortTab = sortTab;
    this.statusBar = statusBar;
    this.stickyLayout = stickyLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.typeTab = typeTab;
    this.typeTabBar = typeTabBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumdisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumdisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent, which is
    // the view bind must receive; parent only determines the root's layout params.
    View root = inflater.inflate(R.layout.activity_forumdisplay, parent, false);
    // A true flag needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumdisplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // app_bar is checked first and type_tab_bar last. If forum_icon is the only missing view,
      // the ten lookups before it succeed, id holds R.id.forum_icon at the break, and the message
      // names forum_icon.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.blur_view;
      RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.digest_btn;
      TextView digestBtn = ViewBindings.findChildViewById(rootView, id);
      if (digestBtn == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.essence_btn;
      TextView essenceBtn = ViewBindings.findChildViewById(rootView, id);
      if (essenceBtn == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.forum_bg;
      ImageView forumBg = ViewBindings.findChildViewById(rootView, id);
      if (forumBg == null) {
        break missingId;
      }

      id = R.id.forum_bg_color;
      ImageView forumBgColor = ViewBindings.findChildViewById(rootView, id);
      if (forumBgColor == null) {
        break missingId;
      }

      id = R.id.forum_count;
      TextView forumCount = ViewBindings.findChildViewById(rootView, id);
      if (forumCount == null) {
        break missingId;
      }

      id = R.id.forum_desc;
      TextView forumDesc = ViewBindings.findChildViewById(rootView, id);
      if (forumDesc == null) {
        break missingId;
      }

      id = R.id.forum_icon;
      ShapeableImageView forumIcon = ViewBindings.findChildViewById(rootView, id);
      if (forumIcon == null) {
        break missingId;
      }

      id = R.id.forum_info;
      LinearLayout forumInfo = ViewBindings.findChildViewById(rootView, id);
      if (forumInfo == null) {
        break missingId;
      }

      id = R.id.forum_title;
      TextView forumTitle = ViewBindings.findChildViewById(rootView, id);
      if (forumTitle == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.post_btn;
      AppCompatImageButton postBtn = ViewBindings.findChildViewById(rootView, id);
      if (postBtn == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sort_tab;
      TabLayout sortTab = ViewBindings.findChildViewById(rootView, id);
      if (sortTab == null) {
        break missingId;
      }

      id = R.id.status_bar_bg;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.sticky_layout;
      LinearLayout stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_tab;
      TabLayout typeTab = ViewBindings.findChildViewById(rootView, id);
      if (typeTab == null) {
        break missingId;
      }

      id = R.id.type_tab_bar;
      LinearLayout typeTabBar = ViewBindings.findChildViewById(rootView, id);
      if (typeTabBar == null) {
        break missingId;
      }

      // Unless the layout root is a CoordinatorLayout, this cast fails with ClassCastException.
      return new ActivityForumdisplayBinding((CoordinatorLayout) rootView, appBar, blurView,
          digestBtn, errorStub, essenceBtn, followBtn, forumBg, forumBgColor, forumCount, forumDesc,
          forumIcon, forumInfo, forumTitle, headerLayout, postBtn, recyclerView, sortTab, statusBar,
          stickyLayout, swipeRefresh, toolbar, typeTab, typeTabBar);
    }
    // getResourceName converts the stored integer id into its full package, type and entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
