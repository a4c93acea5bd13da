/*
 * Gives typed access to five child views of layout fragment_addnote under a ConstraintLayout root:
 * a close image button, an EditText and three text views. Both inflate methods end in bind, which
 * finds each child by id in a fixed order and throws NullPointerException naming the first id not
 * found. The binding keeps no state beyond the view references, so text typed into the EditText is
 * read from the view itself.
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

public final class FragmentAddnoteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.action_close.
     */
    @NonNull
    public final AppCompatImageButton actionCloseButton;

    /**
     * Bound from R.id.note_message; the only editable view in this binding.
     */
    @NonNull
    public final EditText noteMessage;

    /**
     * Bound from R.id.save; it is a TextView rather than a button.
     */
    @NonNull
    public final TextView saveText;

    /**
     * Bound from R.id.selecttext.
     */
    @NonNull
    public final TextView selectText;

    @NonNull
    public final TextView titleText;

    private FragmentAddnoteBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton actionCloseButton, @NonNull EditText noteMessage,
            @NonNull TextView saveText, @NonNull TextView selectText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionCloseButton = actionCloseButton;
        this.noteMessage = noteMessage;
        this.saveText = saveText;
        this.selectText = selectText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddnoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddnoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets its type shape the root's layout params, while false keeps the
        // returned view the layout root; parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_addnote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a ConstraintLayout for the final cast; lookups search only below it.
     */
    @NonNull
    public static FragmentAddnoteBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // A break leaves id on the failed lookup; with action_close present but note_message
        // absent, the error names note_message.
        missingId: {
            id = R.id.action_close;
            AppCompatImageButton actionCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseButton == null) {
                break missingId;
            }

            id = R.id.note_message;
            EditText noteMessage = ViewBindings.findChildViewById(rootView, id);
            if (noteMessage == null) {
                break missingId;
            }

            id = R.id.save;
            TextView saveText = ViewBindings.findChildViewById(rootView, id);
            if (saveText == null) {
                break missingId;
            }

            id = R.id.selecttext;
            TextView selectText = ViewBindings.findChildViewById(rootView, id);
            if (selectText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new FragmentAddnoteBinding((ConstraintLayout) rootView, actionCloseButton,
                    noteMessage, saveText, selectText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
