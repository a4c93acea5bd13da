/*
 * Gives typed access to seven child views of layout dialog_updatenotice under a ConstraintLayout
 * root: a close image button, four text views and two buttons. Either inflate overload funnels
 * into bind, which can also wrap a tree inflated elsewhere. bind resolves the ids close, message,
 * nbutton, pbutton, size, subtitle and title in that order and throws NullPointerException naming
 * the first one not found, so the object exists only with all seven views present.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogUpdatenoticeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.close, an id shared with other layouts here; a lookup returns the first
     * match in the tree, so the id should occur once within this layout.
     */
    @NonNull
    public final AppCompatImageButton closeButton;

    /**
     * Bound from R.id.message; the text views sizeText, subtitleText and titleText below come from
     * size, subtitle and title.
     */
    @NonNull
    public final TextView messageText;

    /**
     * Bound from R.id.nbutton.
     */
    @NonNull
    public final AppCompatButton negativeButton;

    /**
     * Bound from R.id.pbutton.
     */
    @NonNull
    public final AppCompatButton positiveButton;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order matches the lookup order in bind, its only caller.
     */
    private DialogUpdatenoticeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton closeButton, @NonNull TextView messageText,
            @NonNull AppCompatButton negativeButton, @NonNull AppCompatButton positiveButton,
            @NonNull TextView sizeText, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.sizeText = sizeText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdatenoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdatenoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, so the returned root is always the layout
        // root; the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_updatenotice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a ConstraintLayout for the final cast; a view with the right id but the
     * wrong type throws ClassCastException at its assignment instead of the missing-view error.
     */
    @NonNull
    public static DialogUpdatenoticeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.close;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.nbutton;
            AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.pbutton;
            AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.size;
            TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogUpdatenoticeBinding((ConstraintLayout) rootView, closeButton,
                    messageText, negativeButton, positiveButton, sizeText, subtitleText, titleText);
        }
        // Reached only through a break, so id names the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
