/*
 * Binds the note panel layout's ConstraintLayout root and its five required children (close
 * button, note text, save, tip and title) to final fields. Callers either inflate the layout
 * through one of the two inflate overloads or hand an already inflated view to bind. Both routes
 * end in bind, which resolves every child before the constructor runs, so a returned binding never
 * holds a null view. getRoot returns the root so it can be attached to a screen.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentPuzzleNoteViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton actionClose;

  @NonNull
  public final TextView noteContent;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes through bind, which has already null-checked each argument.
   */
  private FragmentPuzzleNoteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton actionClose, @NonNull TextView noteContent,
      @NonNull TextView save, @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.noteContent = noteContent;
    this.save = save;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPuzzleNoteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no parent-derived layout params and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPuzzleNoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout params
    // without adding the view. Attaching happens explicitly on the next line, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_puzzle_note_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPuzzleNoteViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the id that failed. For
    // example, a layout lacking save breaks at the third check with id equal to R.id.save.
    missingId: {
      id = R.id.action_close;
      AppCompatImageButton actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.note_content;
      TextView noteContent = ViewBindings.findChildViewById(rootView, id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here even when all children were found.
      return new FragmentPuzzleNoteViewBinding((ConstraintLayout) rootView, actionClose,
          noteContent, save, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
