/*
 * Binds the fragment_puzzle_note layout to four views: a close button, an EditText for the note
 * and two TextViews. It follows the same path as the other bindings: inflate runs the inflater
 * without attaching, adds the root to parent when asked, then bind looks up each id in order and
 * throws a NullPointerException naming the first one absent.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentPuzzleNoteBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatImageButton actionClose;

  @NonNull public final EditText noteMessage;

  @NonNull public final TextView save;

  @NonNull public final TextView title;

  private FragmentPuzzleNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull EditText noteMessage,
      @NonNull TextView save, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.noteMessage = noteMessage;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzleNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzleNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent; the
    // parent argument only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_puzzle_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzleNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return with id naming that view, so only the first absent id,
    // in the order below, reaches the message.
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.note_message;
      EditText noteMessage = ViewBindings.findChildViewById(rootView, id);
      if (noteMessage == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root itself is not a ConstraintLayout, even though all
      // four children were found.
      return new FragmentPuzzleNoteBinding((ConstraintLayout) rootView, actionClose, noteMessage,
          save, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
