/*
 * Wraps an inflated item_puzzlethread layout and exposes its seven views for a thread row (author,
 * recommends count and icon, replies count and icon, solved, subject) as typed final fields, so
 * callers fill a row without repeated lookups. Both inflate overloads end in bind, which resolves
 * every view by id exactly once. The private constructor runs only after every lookup has
 * succeeded, so each field of a built instance is non-null. The root view is kept privately and
 * returned through getRoot.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemPuzzlethreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView recommendsText;

  @NonNull
  public final ImageView recommendsIcon;

  @NonNull
  public final TextView repliesText;

  @NonNull
  public final ImageView repliesIcon;

  @NonNull
  public final TextView solvedText;

  @NonNull
  public final TextView subjectText;

  private ItemPuzzlethreadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authorText,
      @NonNull TextView recommendsText, @NonNull ImageView recommendsIcon,
      @NonNull TextView repliesText, @NonNull ImageView repliesIcon, @NonNull TextView solvedText,
      @NonNull TextView subjectText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.recommendsText = recommendsText;
    this.recommendsIcon = recommendsIcon;
    this.repliesText = repliesText;
    this.repliesIcon = repliesIcon;
    this.solvedText = solvedText;
    this.subjectText = subjectText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzlethreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToParent false, so the row is inflated without any parent
    // layout params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzlethreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout params; when
    // attachToParent is true the view is added explicitly on the next lines, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_puzzlethread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzlethreadBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, and the first search that returns null
    // breaks out of this block with id still naming that view; only the first missing view in this
    // order is reported, e.g. with both replies views missing, threadlist_replies is named.
    missingId: {
      id = R.id.threadlist_author;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.threadlist_recommends;
      TextView recommendsText = ViewBindings.findChildViewById(rootView, id);
      if (recommendsText == null) {
        break missingId;
      }

      id = R.id.threadlist_recommends_icon;
      ImageView recommendsIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendsIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_replies;
      TextView repliesText = ViewBindings.findChildViewById(rootView, id);
      if (repliesText == null) {
        break missingId;
      }

      id = R.id.threadlist_replies_icon;
      ImageView repliesIcon = ViewBindings.findChildViewById(rootView, id);
      if (repliesIcon == null) {
        break missingId;
      }

      id = R.id.threadlist_solved;
      TextView solvedText = ViewBindings.findChildViewById(rootView, id);
      if (solvedText == null) {
        break missingId;
      }

      id = R.id.threadlist_subject;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups pass, so a layout whose
      // root has another type fails here with ClassCastException, not the missing-view error.
      return new ItemPuzzlethreadBinding((ConstraintLayout) rootView, authorText, recommendsText,
          recommendsIcon, repliesText, repliesIcon, solvedText, subjectText);
    }
    // Reached only through a break, where id holds the failed lookup's id; getResourceName turns
    // that number into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
