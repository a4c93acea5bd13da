/*
 * Binds the fragment_logicox_fish_view layout, giving typed, final references to eleven views
 * under its ConstraintLayout root. These include four AppCompatButtons, a ClueView, a
 * LogicGridView, a ViewStub, a RatingBar, an ImageView, a LinearLayout and a TextView. inflate
 * creates the tree, and bind resolves the children one id at a time. A caller therefore gets
 * either a binding in which every field is non-null or a NullPointerException naming the first
 * absent id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;
import net.evlafen.app.widget.logicox.ClueView;
import net.evlafen.app.widget.logicox.LogicGridView;

public final class FragmentLogicoxFishViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton clearButton;

  @NonNull
  public final ClueView clueView;

  /**
   * Refers to the ViewStub found under R.id.error_layout. Once the stub is inflated it leaves the
   * tree, so code that needs the inflated content has to keep the view that the stub's inflate
   * returns rather than this field.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final LinearLayout puzzleLayout;

  @NonNull
  public final LogicGridView puzzleView;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final ImageView solvedView;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final RatingBar timeRatingBar;

  @NonNull
  public final AppCompatButton tipButton;

  @NonNull
  public final TextView titleText;

  private FragmentLogicoxFishViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clearButton, @NonNull ClueView clueView, @NonNull ViewStub errorStub,
      @NonNull LinearLayout puzzleLayout, @NonNull LogicGridView puzzleView,
      @NonNull AppCompatButton saveButton, @NonNull ImageView solvedView,
      @NonNull AppCompatButton submitButton, @NonNull RatingBar timeRatingBar,
      @NonNull AppCompatButton tipButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.clueView = clueView;
    this.errorStub = errorStub;
    this.puzzleLayout = puzzleLayout;
    this.puzzleView = puzzleView;
    this.saveButton = saveButton;
    this.solvedView = solvedView;
    this.submitButton = submitButton;
    this.timeRatingBar = timeRatingBar;
    this.tipButton = tipButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogicoxFishViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogicoxFishViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but never attaches the root. Attachment, if requested, happens
    // in the next step, and a true flag with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_logicox_fish_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogicoxFishViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Eleven lookups run in declaration order, each setting id first. If clear_button through
    // submit are all found but time_rating_bar is not, the block exits with id equal to
    // R.id.time_rating_bar, and tip_button and title are never searched.
    missingId: {
      id = R.id.clear_button;
      AppCompatButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clue_view;
      // findChildViewById returns the view as the type of the receiving variable, so a view with
      // this id that is not a ClueView throws ClassCastException at this assignment rather than
      // breaking out of the block.
      ClueView clueView = ViewBindings.findChildViewById(rootView, id);
      if (clueView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.puzzle_layout;
      LinearLayout puzzleLayout = ViewBindings.findChildViewById(rootView, id);
      if (puzzleLayout == null) {
        break missingId;
      }

      id = R.id.puzzle_view;
      LogicGridView puzzleView = ViewBindings.findChildViewById(rootView, id);
      if (puzzleView == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.solved_view;
      ImageView solvedView = ViewBindings.findChildViewById(rootView, id);
      if (solvedView == null) {
        break missingId;
      }

      // The ids submit and title (below) do not match the field names submitButton and titleText,
      // just as error_layout does not match errorStub.
      id = R.id.submit;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.time_rating_bar;
      RatingBar timeRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (timeRatingBar == null) {
        break missingId;
      }

      id = R.id.tip_button;
      AppCompatButton tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentLogicoxFishViewBinding((ConstraintLayout) rootView, clearButton, clueView,
          errorStub, puzzleLayout, puzzleView, saveButton, solvedView, submitButton, timeRatingBar,
          tipButton, titleText);
    }
    // getResourceName converts the numeric id left by the failed lookup into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
