/*
 * Binds the clue layout: a LinearLayout root containing a scroll view, a message text view and a
 * LinearLayout container for clue entries. Besides getRoot, the same root object is also published
 * as the rootLayout field. Both inflate overloads pass their result to bind, which requires the
 * three child views to be present.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class ViewClueLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentMsgText;

  @NonNull
  public final LinearLayout clueListContainer;

  /**
   * This is the same object that getRoot returns, because bind fills both from one cast of
   * rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  private ViewClueLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView contentMsgText,
      @NonNull LinearLayout clueListContainer, @NonNull LinearLayout rootLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.contentMsgText = contentMsgText;
    this.clueListContainer = clueListContainer;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView when
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_clue_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClueLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The message text and the container are checked before the scroll view, so a layout missing
      // both clue_content_msg and scroll_view_internal_clues reports clue_content_msg.
      id = R.id.clue_content_msg;
      TextView contentMsgText = ViewBindings.findChildViewById(rootView, id);
      if (contentMsgText == null) {
        break missingId;
      }

      id = R.id.clue_list_container;
      LinearLayout clueListContainer = ViewBindings.findChildViewById(rootView, id);
      if (clueListContainer == null) {
        break missingId;
      }

      // The root view itself is also exposed as a bound layout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The rootLayout cast just above is outside the id checks. Once the first two lookups
      // succeed, a root that is not a LinearLayout throws a ClassCastException there, before the
      // scroll view is looked up.
      id = R.id.scroll_view_internal_clues;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ViewClueLayoutBinding((LinearLayout) rootView, contentMsgText, clueListContainer,
          rootLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
