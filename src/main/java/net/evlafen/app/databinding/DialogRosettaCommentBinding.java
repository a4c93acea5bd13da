/*
 * Gives typed access to the views of the dialog_rosetta_comment layout: a close button, an error
 * ViewStub, a LinearLayout named fastReplyContent, a divider, text views named message and toview,
 * a title and a RecyclerView. Either inflate overload leads to bind, which looks the eight
 * children up in a fixed order and throws on the first one absent. A constructed instance
 * therefore holds no null field.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogRosettaCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  /**
   * References the ViewStub itself; once the stub is inflated it is replaced in the hierarchy, so
   * the inflated content comes from the value ViewStub.inflate returns, not from this field.
   */
  @NonNull
  public final ViewStub errorLayout;

  @NonNull
  public final LinearLayout fastReplyContent;

  @NonNull
  public final View line;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toview;

  private DialogRosettaCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull ViewStub errorLayout,
      @NonNull LinearLayout fastReplyContent, @NonNull View line, @NonNull TextView message,
      @NonNull RecyclerView rv, @NonNull TextView title, @NonNull TextView toview) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.errorLayout = errorLayout;
    this.fastReplyContent = fastReplyContent;
    this.line = line;
    this.message = message;
    this.rv = rv;
    this.title = title;
    this.toview = toview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRosettaCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRosettaCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rosetta_comment, parent, false);
    // The view is inflated unattached and then added by hand only when attachToParent is true;
    // parent must be non-null in that case, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRosettaCommentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the first missing one.
    int id;
    // Lookups run in the order action_close, error_layout, fastReplyContent, line, message, rv,
    // title, toview; if message and title were both absent, the block exits at message and the
    // exception names message.
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.fastReplyContent;
      LinearLayout fastReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (fastReplyContent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toview;
      TextView toview = ViewBindings.findChildViewById(rootView, id);
      if (toview == null) {
        break missingId;
      }

      return new DialogRosettaCommentBinding((ConstraintLayout) rootView, actionClose, errorLayout,
          fastReplyContent, line, message, rv, title, toview);
    }
    // getResourceName gives the full name of the last id tried, which is the missing one, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
