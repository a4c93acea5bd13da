/*
 * Binds the fragment_rankdetective layout, a LinearLayout root holding a tab row with three text
 * views and a FrameLayout container. inflate builds the layout and passes the root to bind, and
 * bind can also wrap an existing view. bind looks up five ids in a fixed order and throws, naming
 * the id, at the first one it cannot find. Fragments are neither created nor placed here; the
 * binding only exposes the views.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentRankdetectiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  /**
   * Looked up by fragment_container. It is a plain FrameLayout that other code can use as a slot
   * for content.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView friend;

  /**
   * Looked up by the id rankid.
   */
  @NonNull
  public final TextView rankId;

  @NonNull
  public final LinearLayout tab;

  /**
   * Private, so instances are made only by bind, once every lookup has succeeded.
   */
  private FragmentRankdetectiveBinding(@NonNull LinearLayout rootView, @NonNull TextView all,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView friend, @NonNull TextView rankId,
      @NonNull LinearLayout tab) {
    this.rootView = rootView;
    this.all = all;
    this.fragmentContainer = fragmentContainer;
    this.friend = friend;
    this.rankId = rankId;
    this.tab = tab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankdetectiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankdetectiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always sees the new root. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_rankdetective, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankdetectiveBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the first lookup that failed. The checks run in the order all,
    // fragment_container, friend, rankid, tab.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.friend;
      TextView friend = ViewBindings.findChildViewById(rootView, id);
      if (friend == null) {
        break missingId;
      }

      id = R.id.rankid;
      TextView rankId = ViewBindings.findChildViewById(rootView, id);
      if (rankId == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException after every
      // child was found.
      return new FragmentRankdetectiveBinding((LinearLayout) rootView, all, fragmentContainer,
          friend, rankId, tab);
    }
    // Reached only after a break; the full resource name identifies the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
