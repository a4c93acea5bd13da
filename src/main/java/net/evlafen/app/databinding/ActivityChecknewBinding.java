/*
 * Binds the activity_checknew layout to typed view fields. inflate builds the view tree from that
 * layout, can add it to a parent, then passes the root to bind. bind finds seven required
 * descendants by id and stores them, with the root, in an instance whose fields never change. If
 * any descendant is missing, bind throws before an instance exists, so a caller gets every view or
 * an exception.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ActivityChecknewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView latestDate;

  @NonNull
  public final LinearLayout latestView;

  @NonNull
  public final TextView newVersionDate;

  @NonNull
  public final AppCompatButton updateButton;

  @NonNull
  public final TextView versionContent;

  @NonNull
  public final TextView versionStatus;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private ActivityChecknewBinding(@NonNull LinearLayout rootView, @NonNull TextView currentVersion,
      @NonNull TextView latestDate, @NonNull LinearLayout latestView,
      @NonNull TextView newVersionDate, @NonNull AppCompatButton updateButton,
      @NonNull TextView versionContent, @NonNull TextView versionStatus) {
    this.rootView = rootView;
    this.currentVersion = currentVersion;
    this.latestDate = latestDate;
    this.latestView = latestView;
    this.newVersionDate = newVersionDate;
    this.updateButton = updateButton;
    this.versionContent = versionContent;
    this.versionStatus = versionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChecknewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecknewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout's own root instead of
    // parent; parent is still passed so that the root's layout params are created for that
    // container.
    View root = inflater.inflate(R.layout.activity_checknew, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecknewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the id that failed. For
      // example, if current_version is found but latest_date is not, id is R.id.latest_date and
      // the five later views are never searched.
      id = R.id.current_version;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.latest_date;
      TextView latestDate = ViewBindings.findChildViewById(rootView, id);
      if (latestDate == null) {
        break missingId;
      }

      id = R.id.latest_view;
      LinearLayout latestView = ViewBindings.findChildViewById(rootView, id);
      if (latestView == null) {
        break missingId;
      }

      id = R.id.new_version_date;
      TextView newVersionDate = ViewBindings.findChildViewById(rootView, id);
      if (newVersionDate == null) {
        break missingId;
      }

      id = R.id.update_button;
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.version_content;
      TextView versionContent = ViewBindings.findChildViewById(rootView, id);
      if (versionContent == null) {
        break missingId;
      }

      id = R.id.version_status;
      TextView versionStatus = ViewBindings.findChildViewById(rootView, id);
      if (versionStatus == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast; any other root type fails with
      // ClassCastException.
      return new ActivityChecknewBinding((LinearLayout) rootView, currentVersion, latestDate,
          latestView, newVersionDate, updateButton, versionContent, versionStatus);
    }
    // getResourceName turns the integer id into its full resource name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
