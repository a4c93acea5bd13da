/*
 * Builds a typed holder for the activity_post_newthread views: inflate inflates the layout and
 * hands the root to bind, and bind can also wrap a root that was inflated elsewhere. bind resolves
 * the four views in a fixed order and constructs the binding only when all are present. The first
 * absent id ends the search and is reported by resource name in a NullPointerException.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import net.evlafen.app.R;

/**
 * Binds the views of layout activity_post_newthread: the thread type tabs, subject, message and
 * the anonymous box.
 */
public final class ActivityPostNewthreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to id isanonymous; the field name does not follow the id.
   */
  @NonNull
  public final CheckBox anonymousCheckBox;

  @NonNull
  public final EditText message;

  @NonNull
  public final EditText subject;

  @NonNull
  public final TabLayout typeTab;

  private ActivityPostNewthreadBinding(@NonNull LinearLayout rootView, @NonNull CheckBox anonymousCheckBox,
      @NonNull EditText message, @NonNull EditText subject, @NonNull TabLayout typeTab) {
    this.rootView = rootView;
    this.anonymousCheckBox = anonymousCheckBox;
    this.message = message;
    this.subject = subject;
    this.typeTab = typeTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostNewthreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostNewthreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only supplies layout
    // parameters; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_post_newthread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostNewthreadBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that after a break it still names the missing view,
    // for example R.id.message when isanonymous resolved but message did not.
    int id;
    missingId: {
      id = R.id.isanonymous;
      CheckBox anonymousCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (anonymousCheckBox == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.subject;
      EditText subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.type_tab;
      TabLayout typeTab = ViewBindings.findChildViewById(rootView, id);
      if (typeTab == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityPostNewthreadBinding((LinearLayout) rootView, anonymousCheckBox, message,
          subject, typeTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
