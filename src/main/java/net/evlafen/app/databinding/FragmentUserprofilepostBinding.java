/*
 * Binds the fragment_userprofilepost layout to typed fields: a FrameLayout container, five
 * TextViews and a plain View under a ConstraintLayout root. The two inflate methods create the
 * tree and hand it to bind, and bind can also wrap a root that already exists. It looks up each
 * child in turn and constructs the binding only when all seven are found; otherwise it throws with
 * the first missing id.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentUserprofilepostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView replynum;

  @NonNull
  public final TextView seeReply;

  @NonNull
  public final TextView seeThread;

  @NonNull
  public final TextView threadnum;

  private FragmentUserprofilepostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView line1, @NonNull View line2,
      @NonNull TextView replynum, @NonNull TextView seeReply, @NonNull TextView seeThread,
      @NonNull TextView threadnum) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.line1 = line1;
    this.line2 = line2;
    this.replynum = replynum;
    this.seeReply = seeReply;
    this.seeThread = seeThread;
    this.threadnum = threadnum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserprofilepostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached with default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserprofilepostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_userprofilepost, parent, false);
    // The root is added only after inflating, so the returned root is the layout's top view in
    // both cases. This step needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserprofilepostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.replynum;
      TextView replynum = ViewBindings.findChildViewById(rootView, id);
      if (replynum == null) {
        break missingId;
      }

      id = R.id.seeReply;
      TextView seeReply = ViewBindings.findChildViewById(rootView, id);
      if (seeReply == null) {
        break missingId;
      }

      id = R.id.seeThread;
      TextView seeThread = ViewBindings.findChildViewById(rootView, id);
      if (seeThread == null) {
        break missingId;
      }

      id = R.id.threadnum;
      TextView threadnum = ViewBindings.findChildViewById(rootView, id);
      if (threadnum == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The cast to ConstraintLayout fails if the
      // layout's root is of another class.
      return new FragmentUserprofilepostBinding((ConstraintLayout) rootView, fragmentContainer,
          line1, line2, replynum, seeReply, seeThread, threadnum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
