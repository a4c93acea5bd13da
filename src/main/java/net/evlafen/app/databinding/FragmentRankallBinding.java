/*
 * Gives typed access to the fragment_rankall layout, whose root is a SwipeRefreshLayout, including
 * a group of myRank views and a ConstraintLayout barrier. The inflate overloads inflate the layout
 * without attaching it and hand the root to bind, which can also bind an existing view. bind looks
 * up thirteen ids under the root in a fixed order. If any is absent it stops at that id and throws
 * an exception naming it, so a returned binding always has all its fields set. The swipe container
 * is the root cast to its type, not a looked-up child.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class FragmentRankallBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Looked up by the id barrier1. As a ConstraintLayout helper it is part of the view tree, so it
   * must be present like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final View line1;

  /**
   * Looked up by the id myRankAvt.
   */
  @NonNull
  public final ShapeableImageView myRankAvatar;

  @NonNull
  public final TextView myRankGroup;

  @NonNull
  public final ImageView myRankIcon;

  /**
   * Holds the myRank views in the layout, but each of them is found from the root on its own, not
   * through this container.
   */
  @NonNull
  public final ConstraintLayout myRankInfo;

  @NonNull
  public final TextView myRankName;

  @NonNull
  public final TextView myRankOrder;

  @NonNull
  public final TextView myRankPoints;

  @NonNull
  public final TextView myRankTitle;

  /**
   * Looked up by the id rv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private, so bind is the only caller, and it calls this only after all thirteen lookups have
   * succeeded.
   */
  private FragmentRankallBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Barrier barrier,
      @NonNull ViewStub errorLayout, @NonNull LinearLayout headerBar, @NonNull View line1,
      @NonNull ShapeableImageView myRankAvatar, @NonNull TextView myRankGroup,
      @NonNull ImageView myRankIcon, @NonNull ConstraintLayout myRankInfo,
      @NonNull TextView myRankName, @NonNull TextView myRankOrder, @NonNull TextView myRankPoints,
      @NonNull TextView myRankTitle, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.errorLayout = errorLayout;
    this.headerBar = headerBar;
    this.line1 = line1;
    this.myRankAvatar = myRankAvatar;
    this.myRankGroup = myRankGroup;
    this.myRankIcon = myRankIcon;
    this.myRankInfo = myRankInfo;
    this.myRankName = myRankName;
    this.myRankOrder = myRankOrder;
    this.myRankPoints = myRankPoints;
    this.myRankTitle = myRankTitle;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens next, on request. A true
    // attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_rankall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankallBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still holding that id. For example, if barrier1 and
    // error_layout are found but header_bar is not, the exception names header_bar and no later
    // ids are checked.
    missingId: {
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

      id = R.id.header_bar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.myRankAvt;
      ShapeableImageView myRankAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myRankAvatar == null) {
        break missingId;
      }

      id = R.id.myRankGroup;
      TextView myRankGroup = ViewBindings.findChildViewById(rootView, id);
      if (myRankGroup == null) {
        break missingId;
      }

      // Unlike the credits layout, this layout also needs myRankIcon and myRankTitle, so a copy of
      // that layout without them fails here.
      id = R.id.myRankIcon;
      ImageView myRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (myRankIcon == null) {
        break missingId;
      }

      id = R.id.myRankInfo;
      ConstraintLayout myRankInfo = ViewBindings.findChildViewById(rootView, id);
      if (myRankInfo == null) {
        break missingId;
      }

      id = R.id.myRankName;
      TextView myRankName = ViewBindings.findChildViewById(rootView, id);
      if (myRankName == null) {
        break missingId;
      }

      id = R.id.myRankOrder;
      TextView myRankOrder = ViewBindings.findChildViewById(rootView, id);
      if (myRankOrder == null) {
        break missingId;
      }

      id = R.id.myRankPoints;
      TextView myRankPoints = ViewBindings.findChildViewById(rootView, id);
      if (myRankPoints == null) {
        break missingId;
      }

      id = R.id.myRankTitle;
      TextView myRankTitle = ViewBindings.findChildViewById(rootView, id);
      if (myRankTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Uses the root as the swipe container; a root of another type throws ClassCastException.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new FragmentRankallBinding((SwipeRefreshLayout) rootView, barrier, errorLayout,
          headerBar, line1, myRankAvatar, myRankGroup, myRankIcon, myRankInfo, myRankName,
          myRankOrder, myRankPoints, myRankTitle, recyclerView, swipeContainer);
    }
    // Only reached through a break. getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
