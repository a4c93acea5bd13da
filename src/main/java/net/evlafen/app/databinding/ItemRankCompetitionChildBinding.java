/*
 * Binds an item_rank_competition_child layout, a LinearLayout row holding three text views for a
 * competition, its order and its type. Callers either inflate the layout through an inflate
 * overload or pass an existing view to bind. Both paths resolve the three views by id in bind, and
 * the constructor is reached only when all three are found, so every field of a built instance is
 * non-null.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemRankCompetitionChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView competitionText;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView typeText;

  private ItemRankCompetitionChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView competitionText, @NonNull TextView orderText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.competitionText = competitionText;
    this.orderText = orderText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankCompetitionChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankCompetitionChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when requested, happens on the next
    // lines, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rank_competition_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankCompetitionChildBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is competition, order, type; the first one that returns null leaves the block
    // with id set to that view's id.
    missingId: {
      id = R.id.rankCompetition;
      TextView competitionText = ViewBindings.findChildViewById(rootView, id);
      if (competitionText == null) {
        break missingId;
      }

      id = R.id.rankCompetitionOrder;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.rankCompetitionType;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new ItemRankCompetitionChildBinding((LinearLayout) rootView, competitionText,
          orderText, typeText);
    }
    // Builds the exception message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
