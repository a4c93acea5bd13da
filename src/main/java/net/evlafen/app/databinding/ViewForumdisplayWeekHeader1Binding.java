/*
 * Inflates or wraps the view_forumdisplay_week_header1 layout and holds typed references to its
 * root ConstraintLayout and 21 required children. Both inflate overloads create the root and
 * delegate to bind. bind finds each child by ID in a fixed order and passes them all to the
 * private constructor. If any lookup fails, bind throws naming that ID, so a returned holder never
 * has a null field. The lookup order and field set match the com header binding except that
 * head_endtime is not looked up here.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.evlafen.app.R;
import net.evlafen.app.widget.TintableImageView;

/**
 * Same layout contract as ViewForumdisplayComHeader1Binding minus headEndtime; a layout that does
 * contain head_endtime still binds, since the extra child is simply never looked up.
 */
public final class ViewForumdisplayWeekHeader1Binding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final TextView headAuthors;

  @NonNull
  public final ShapeableImageView headAvt;

  @NonNull
  public final TextView headDay;

  /**
   * Follows headDay directly here, where the com binding places headEndtime between them.
   */
  @NonNull
  public final LinearLayout headFav;

  @NonNull
  public final TextView headFavtimes;

  @NonNull
  public final TintableImageView headFavtimesIcon;

  @NonNull
  public final LinearLayout headLike;

  @NonNull
  public final TextView headLikes;

  @NonNull
  public final TintableImageView headLikesIcon;

  /**
   * Declared as plain View, like line1, so the layout may use any view class for these two IDs.
   */
  @NonNull
  public final View headLine;

  @NonNull
  public final TextView headMonth;

  @NonNull
  public final ShapeableImageView headPuzzleimg;

  @NonNull
  public final TextView headSubject;

  @NonNull
  public final TextView headSummary;

  @NonNull
  public final LinearLayout headToanswer;

  @NonNull
  public final TextView headToanswerText;

  @NonNull
  public final LinearLayout headTypename;

  @NonNull
  public final TextView headTypenameText;

  @NonNull
  public final TextView headYear;

  @NonNull
  public final View line1;

  /**
   * Private; only bind calls it, after every lookup has succeeded, and it stores the arguments
   * without further checks.
   */
  private ViewForumdisplayWeekHeader1Binding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier1, @NonNull TextView headAuthors,
      @NonNull ShapeableImageView headAvt, @NonNull TextView headDay,
      @NonNull LinearLayout headFav, @NonNull TextView headFavtimes,
      @NonNull TintableImageView headFavtimesIcon, @NonNull LinearLayout headLike,
      @NonNull TextView headLikes, @NonNull TintableImageView headLikesIcon,
      @NonNull View headLine, @NonNull TextView headMonth,
      @NonNull ShapeableImageView headPuzzleimg, @NonNull TextView headSubject,
      @NonNull TextView headSummary, @NonNull LinearLayout headToanswer,
      @NonNull TextView headToanswerText, @NonNull LinearLayout headTypename,
      @NonNull TextView headTypenameText, @NonNull TextView headYear, @NonNull View line1) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.headAuthors = headAuthors;
    this.headAvt = headAvt;
    this.headDay = headDay;
    this.headFav = headFav;
    this.headFavtimes = headFavtimes;
    this.headFavtimesIcon = headFavtimesIcon;
    this.headLike = headLike;
    this.headLikes = headLikes;
    this.headLikesIcon = headLikesIcon;
    this.headLine = headLine;
    this.headMonth = headMonth;
    this.headPuzzleimg = headPuzzleimg;
    this.headSubject = headSubject;
    this.headSummary = headSummary;
    this.headToanswer = headToanswer;
    this.headToanswerText = headToanswerText;
    this.headTypename = headTypename;
    this.headTypenameText = headTypenameText;
    this.headYear = headYear;
    this.line1 = line1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumdisplayWeekHeader1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumdisplayWeekHeader1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false even when attaching, because inflate with true would return parent
    // rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.view_forumdisplay_week_header1, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumdisplayWeekHeader1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks to the throw with id set to the ID that was missing. Example: if
    // head_fav is absent, id equals R.id.head_fav, the message names it, and head_favtimes onward
    // are never searched.
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.head_authors;
      TextView headAuthors = ViewBindings.findChildViewById(rootView, id);
      if (headAuthors == null) {
        break missingId;
      }

      id = R.id.head_avt;
      ShapeableImageView headAvt = ViewBindings.findChildViewById(rootView, id);
      if (headAvt == null) {
        break missingId;
      }

      id = R.id.head_day;
      TextView headDay = ViewBindings.findChildViewById(rootView, id);
      if (headDay == null) {
        break missingId;
      }

      id = R.id.head_fav;
      LinearLayout headFav = ViewBindings.findChildViewById(rootView, id);
      if (headFav == null) {
        break missingId;
      }

      id = R.id.head_favtimes;
      TextView headFavtimes = ViewBindings.findChildViewById(rootView, id);
      if (headFavtimes == null) {
        break missingId;
      }

      id = R.id.head_favtimes_icon;
      TintableImageView headFavtimesIcon = ViewBindings.findChildViewById(rootView, id);
      if (headFavtimesIcon == null) {
        break missingId;
      }

      id = R.id.head_like;
      LinearLayout headLike = ViewBindings.findChildViewById(rootView, id);
      if (headLike == null) {
        break missingId;
      }

      id = R.id.head_likes;
      TextView headLikes = ViewBindings.findChildViewById(rootView, id);
      if (headLikes == null) {
        break missingId;
      }

      id = R.id.head_likes_icon;
      TintableImageView headLikesIcon = ViewBindings.findChildViewById(rootView, id);
      if (headLikesIcon == null) {
        break missingId;
      }

      id = R.id.head_line;
      View headLine = ViewBindings.findChildViewById(rootView, id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.head_month;
      TextView headMonth = ViewBindings.findChildViewById(rootView, id);
      if (headMonth == null) {
        break missingId;
      }

      id = R.id.head_puzzleimg;
      ShapeableImageView headPuzzleimg = ViewBindings.findChildViewById(rootView, id);
      if (headPuzzleimg == null) {
        break missingId;
      }

      id = R.id.head_subject;
      TextView headSubject = ViewBindings.findChildViewById(rootView, id);
      if (headSubject == null) {
        break missingId;
      }

      id = R.id.head_summary;
      TextView headSummary = ViewBindings.findChildViewById(rootView, id);
      if (headSummary == null) {
        break missingId;
      }

      id = R.id.head_toanswer;
      LinearLayout headToanswer = ViewBindings.findChildViewById(rootView, id);
      if (headToanswer == null) {
        break missingId;
      }

      id = R.id.head_toanswer_text;
      TextView headToanswerText = ViewBindings.findChildViewById(rootView, id);
      if (headToanswerText == null) {
        break missingId;
      }

      id = R.id.head_typename;
      LinearLayout headTypename = ViewBindings.findChildViewById(rootView, id);
      if (headTypename == null) {
        break missingId;
      }

      id = R.id.head_typename_text;
      TextView headTypenameText = ViewBindings.findChildViewById(rootView, id);
      if (headTypenameText == null) {
        break missingId;
      }

      id = R.id.head_year;
      TextView headYear = ViewBindings.findChildViewById(rootView, id);
      if (headYear == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout, even after every
      // child was found.
      return new ViewForumdisplayWeekHeader1Binding((ConstraintLayout) rootView, barrier1,
          headAuthors, headAvt, headDay, headFav, headFavtimes, headFavtimesIcon, headLike,
          headLikes, headLikesIcon, headLine, headMonth, headPuzzleimg, headSubject, headSummary,
          headToanswer, headToanswerText, headTypename, headTypenameText, headYear, line1);
    }
    // Converts the failing integer ID into its package:type/entry resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind and both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
