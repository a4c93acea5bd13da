/*
 * Binds one item_crime row, a ConstraintLayout root with content, dateline, status and subject
 * TextViews, to public final fields. bind resolves the four children in a fixed order and throws
 * before construction if any is absent, so every instance holds four non-null views. The inflate
 * overloads only create the root first.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ItemCrimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dateline;

  /**
   * Bound from R.id.crime_statu; the field name and the ID differ, which matters when matching an
   * error message to a field.
   */
  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subject;

  private ItemCrimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView dateline, @NonNull TextView status, @NonNull TextView subject) {
    this.rootView = rootView;
    this.content = content;
    this.dateline = dateline;
    this.status = status;
    this.subject = subject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the row itself; a non-null parent still supplies
    // layout params until addView attaches the row.
    View root = inflater.inflate(R.layout.item_crime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.crime_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.crime_dateline;
      TextView dateline = ViewBindings.findChildViewById(rootView, id);
      if (dateline == null) {
        break missingId;
      }

      // A missing crime_statu makes the message end in id/crime_statu, not in the field name
      // status.
      id = R.id.crime_statu;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.crime_subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      // All four views are TextViews and so interchangeable for the compiler; only the argument
      // order against the constructor keeps each field on its matching view.
      return new ItemCrimeBinding((ConstraintLayout) rootView, content, dateline, status, subject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
