/*
 * Gives typed access to the fragment_luckypoststat layout: a LinearLayout root holding a
 * FrameLayout and two TextViews. Both inflate overloads pass the built tree to bind, which finds
 * each child by id and returns a binding holding all of them, or throws naming the first id not
 * found.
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

public final class FragmentLuckypoststatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView tabEvil;

  @NonNull
  public final TextView tabLucky;

  private FragmentLuckypoststatBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView tabEvil, @NonNull TextView tabLucky) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tabEvil = tabEvil;
    this.tabLucky = tabLucky;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLuckypoststatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLuckypoststatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from parent; the view
    // is added to parent only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_luckypoststat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLuckypoststatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was not found. If
    // fragment_container is found but tab_evil is not, the message names tab_evil and tab_lucky is
    // never looked up.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_evil;
      TextView tabEvil = ViewBindings.findChildViewById(rootView, id);
      if (tabEvil == null) {
        break missingId;
      }

      id = R.id.tab_lucky;
      TextView tabLucky = ViewBindings.findChildViewById(rootView, id);
      if (tabLucky == null) {
        break missingId;
      }

      return new FragmentLuckypoststatBinding((LinearLayout) rootView, fragmentContainer, tabEvil,
          tabLucky);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
