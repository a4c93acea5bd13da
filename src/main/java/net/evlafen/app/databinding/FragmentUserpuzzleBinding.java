/*
 * Binds the fragment_userpuzzle layout, whose seven required children match the user profile post
 * binding in name and type, to typed fields under a ConstraintLayout root. Inflation and binding
 * follow one path: inflate creates the tree and calls bind. bind finds each child by id, returns
 * an instance holding all of them, and throws when any is missing.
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

public final class FragmentUserpuzzleBinding implements ViewBinding {
  /**
   * Returned by getRoot. The binding never attaches it anywhere on its own, so the caller decides
   * where this root goes unless inflate was asked to attach it.
   */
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

  private FragmentUserpuzzleBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentUserpuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserpuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When non-null, the parent shapes the root's layout params, but attachToRoot stays false so
    // this call returns the root, not the parent.
    View root = inflater.inflate(R.layout.fragment_userpuzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserpuzzleBinding bind(@NonNull View rootView) {
    int id;
    // If several children are missing, only the first in this order is reported. With replynum and
    // threadnum both absent, the message names replynum.
    missingId: {
      id = R.id.fragment_container;
      // findChildViewById searches the children of rootView, not the root itself, so each id must
      // belong to a descendant.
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

      return new FragmentUserpuzzleBinding((ConstraintLayout) rootView, fragmentContainer, line1,
          line2, replynum, seeReply, seeThread, threadnum);
    }
    // The numeric id is turned back into its resource name so the message identifies the view, for
    // example a name ending in id/seeThread.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
