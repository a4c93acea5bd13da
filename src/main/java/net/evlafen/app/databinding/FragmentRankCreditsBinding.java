/*
 * Wraps the fragment_rank_credits layout, whose root is a LinearLayout, in one object with a field
 * for each of sixteen child views. The inflate overloads inflate the layout and delegate to bind.
 * bind looks up each id under the root in a fixed order and stops at the first one that is absent,
 * throwing an exception that names it. Only a binding with every view present is ever returned, so
 * callers can use every field without null checks. Here the SwipeRefreshLayout is a child found by
 * id, not the root.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;

public final class FragmentRankCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView credits;

  @NonNull
  public final ViewStub errorLayout;

  /**
   * Looked up by the id excredits.
   */
  @NonNull
  public final TextView exCredits;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Looked up by the id myRankAvt, not by a name that matches the field.
   */
  @NonNull
  public final ShapeableImageView myRankAvatar;

  @NonNull
  public final TextView myRankGroup;

  /**
   * Container for the myRank text and avatar views; each of those is looked up from the root on
   * its own, not from this view.
   */
  @NonNull
  public final ConstraintLayout myRankInfo;

  @NonNull
  public final TextView myRankName;

  @NonNull
  public final TextView myRankOrder;

  @NonNull
  public final TextView myRankPoints;

  /**
   * Looked up by the id rv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up by the id showcredittitle.
   */
  @NonNull
  public final TextView showCreditTitle;

  /**
   * A child found by id, unlike the FragmentRankCompetitionBinding and FragmentRankOtherBinding
   * layouts, where the root itself is the swipe container.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout tab;

  /**
   * Private, so instances come only from bind, after all sixteen lookups have succeeded.
   */
  private FragmentRankCreditsBinding(@NonNull LinearLayout rootView, @NonNull TextView credits,
      @NonNull ViewStub errorLayout, @NonNull TextView exCredits, @NonNull LinearLayout headerBar,
      @NonNull View line1, @NonNull View line2, @NonNull ShapeableImageView myRankAvatar,
      @NonNull TextView myRankGroup, @NonNull ConstraintLayout myRankInfo,
      @NonNull TextView myRankName, @NonNull TextView myRankOrder, @NonNull TextView myRankPoints,
      @NonNull RecyclerView recyclerView, @NonNull TextView showCreditTitle,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull LinearLayout tab) {
    this.rootView = rootView;
    this.credits = credits;
    this.errorLayout = errorLayout;
    this.exCredits = exCredits;
    this.headerBar = headerBar;
    this.line1 = line1;
    this.line2 = line2;
    this.myRankAvatar = myRankAvatar;
    this.myRankGroup = myRankGroup;
    this.myRankInfo = myRankInfo;
    this.myRankName = myRankName;
    this.myRankOrder = myRankOrder;
    this.myRankPoints = myRankPoints;
    this.recyclerView = recyclerView;
    this.showCreditTitle = showCreditTitle;
    this.swipeContainer = swipeContainer;
    this.tab = tab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the parent only shapes the layout params; the view is attached by the
    // explicit addView call. Passing true for attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_rank_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankCreditsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the id of the view that was not found. For example, if credits
    // and error_layout exist but excredits does not, id is excredits when control reaches the
    // throw.
    missingId: {
      id = R.id.credits;
      TextView credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.excredits;
      TextView exCredits = ViewBindings.findChildViewById(rootView, id);
      if (exCredits == null) {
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

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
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

      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.showcredittitle;
      TextView showCreditTitle = ViewBindings.findChildViewById(rootView, id);
      if (showCreditTitle == null) {
        break missingId;
      }

      // Unlike the other lookups, this finds the swipe container as a descendant, so the root is
      // not expected to be one.
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise it throws ClassCastException
      // even though every child was found.
      return new FragmentRankCreditsBinding((LinearLayout) rootView, credits, errorLayout,
          exCredits, headerBar, line1, line2, myRankAvatar, myRankGroup, myRankInfo, myRankName,
          myRankOrder, myRankPoints, recyclerView, showCreditTitle, swipeContainer, tab);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
