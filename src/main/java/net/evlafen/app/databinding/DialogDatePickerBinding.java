/*
 * Binds a ConstraintLayout-rooted layout holding a third-party DateTimePicker view and three
 * TextViews for cancel, submit and title. inflate builds the view tree from the layout resource
 * and passes its root to bind. bind resolves the four children by id, so callers reach the picker
 * and text views through typed fields, and a missing id fails binding with an exception that names
 * it.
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

import com.loper7.date_time_picker.DateTimePicker;

import net.evlafen.app.R;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DateTimePicker dateTimePicker;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogSubmit;

  @NonNull
  public final TextView title;

  private DialogDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DateTimePicker dateTimePicker, @NonNull TextView dialogCancel,
      @NonNull TextView dialogSubmit, @NonNull TextView title) {
    this.rootView = rootView;
    this.dateTimePicker = dateTimePicker;
    this.dialogCancel = dialogCancel;
    this.dialogSubmit = dialogSubmit;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent contributes only layout parameters, and it must be
    // non-null when attachToParent is true because addView is called on it below.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The picker is resolved first, so a layout lacking it reports dateTimePicker even if the
    // other three ids are also absent.
    missingId: {
      id = R.id.dateTimePicker;
      DateTimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_submit;
      TextView dialogSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubmit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four references are non-null at this point; the cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new DialogDatePickerBinding((ConstraintLayout) rootView, dateTimePicker, dialogCancel,
          dialogSubmit, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
