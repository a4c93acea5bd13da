/*
 * Binds the competition pass layout's ConstraintLayout root to five required children: a
 * background image, two texts, a divider view named line1 and an AppCompatButton named toqualify.
 * inflate creates the view tree and forwards it to bind, and bind can also wrap a tree inflated
 * elsewhere. bind resolves the children in field order and throws on the first one absent. As a
 * result, a binding exists only when the whole layout is present.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

/**
 * Holds references only; text, images and click handling are set by the code that owns the
 * binding.
 */
public final class FragmentPuzzlecompetitionPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView competitionPassBg;

  @NonNull
  public final TextView competitionPassNumber;

  @NonNull
  public final TextView competitionPassRule;

  @NonNull
  public final View line1;

  @NonNull
  public final AppCompatButton toqualify;

  /**
   * Private; reached only from bind after every view has been found.
   */
  private FragmentPuzzlecompetitionPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView competitionPassBg, @NonNull TextView competitionPassNumber,
      @NonNull TextView competitionPassRule, @NonNull View line1, @NonNull AppCompatButton toqualify) {
    this.rootView = rootView;
    this.competitionPassBg = competitionPassBg;
    this.competitionPassNumber = competitionPassNumber;
    this.competitionPassRule = competitionPassRule;
    this.line1 = line1;
    this.toqualify = toqualify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzlecompetitionPassBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false produce a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzlecompetitionPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the root is added on
    // the next line, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_puzzlecompetition_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzlecompetitionPassBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so on a break it names the failed child. For example,
    // a layout lacking toqualify reaches the last check and leaves id as R.id.toqualify.
    missingId: {
      id = R.id.competition_pass_bg;
      ImageView competitionPassBg = ViewBindings.findChildViewById(rootView, id);
      if (competitionPassBg == null) {
        break missingId;
      }

      id = R.id.competition_pass_number;
      TextView competitionPassNumber = ViewBindings.findChildViewById(rootView, id);
      if (competitionPassNumber == null) {
        break missingId;
      }

      id = R.id.competition_pass_rule;
      TextView competitionPassRule = ViewBindings.findChildViewById(rootView, id);
      if (competitionPassRule == null) {
        break missingId;
      }

      id = R.id.line1;
      // Requested as a plain View, so any widget type carrying the line1 id passes this check.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.toqualify;
      // The found view must be an AppCompatButton; a different widget with this id fails with
      // ClassCastException rather than reaching the missing-view path.
      AppCompatButton toqualify = ViewBindings.findChildViewById(rootView, id);
      if (toqualify == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentPuzzlecompetitionPassBinding((ConstraintLayout) rootView, competitionPassBg,
          competitionPassNumber, competitionPassRule, line1, toqualify);
    }
    // Reached only by a break, so id always refers to a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
