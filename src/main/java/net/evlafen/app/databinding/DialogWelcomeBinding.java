/*
 * Gives typed access to four child views of layout dialog_welcome, whose root is a LinearLayout: a
 * button, an image and two text views. Both inflate methods end in bind, which looks up close,
 * imageView, letter and title in that order and throws on the first one absent.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogWelcomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.close; here that id must be on an AppCompatButton, while other dialogs in
     * this package expect an image button under it, and a view of another type throws
     * ClassCastException on assignment.
     */
    @NonNull
    public final AppCompatButton closeButton;

    @NonNull
    public final ImageView imageView;

    /**
     * Bound from R.id.letter.
     */
    @NonNull
    public final TextView letterText;

    @NonNull
    public final TextView titleText;

    private DialogWelcomeBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton closeButton, @NonNull ImageView imageView,
            @NonNull TextView letterText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.imageView = imageView;
        this.letterText = letterText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root is returned; it is attached afterwards only if
        // asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a LinearLayout, or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static DialogWelcomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id tracks the lookup in progress, so a break reports the first of the four ids not
        // found.
        missingId: {
            id = R.id.close;
            AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.letter;
            TextView letterText = ViewBindings.findChildViewById(rootView, id);
            if (letterText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogWelcomeBinding((LinearLayout) rootView, closeButton, imageView,
                    letterText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
