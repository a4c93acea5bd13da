/*
 * Gives typed access to six child views of layout dialog_towatchad under a ConstraintLayout root:
 * two text views, an image, an image button and two buttons. Either inflate method ends in bind,
 * which finds each child by id in a fixed order and throws on the first one absent. Several fields
 * are named differently from their ids, so match them to the layout by id, not by name.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class DialogTowatchadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adTip;

    /**
     * Bound from R.id.close; other layouts in this package use the same id, but each bind only
     * searches the tree it is given.
     */
    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final TextView mainText;

    /**
     * Bound from R.id.toNoWatch.
     */
    @NonNull
    public final AppCompatButton noWatchAdButton;

    /**
     * Bound from R.id.toWatch; the two buttons are told apart only by id, so swapping the ids in
     * the layout swaps which field each one lands in.
     */
    @NonNull
    public final AppCompatButton watchAdButton;

    @NonNull
    public final ImageView topHead;

    private DialogTowatchadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adTip,
            @NonNull AppCompatImageButton closeButton, @NonNull TextView mainText,
            @NonNull AppCompatButton noWatchAdButton, @NonNull AppCompatButton watchAdButton,
            @NonNull ImageView topHead) {
        this.rootView = rootView;
        this.adTip = adTip;
        this.closeButton = closeButton;
        this.mainText = mainText;
        this.noWatchAdButton = noWatchAdButton;
        this.watchAdButton = watchAdButton;
        this.topHead = topHead;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTowatchadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTowatchadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so the binding always wraps the layout root;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_towatchad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The given view must be a ConstraintLayout for the final cast; lookups search only its
     * descendants.
     */
    @NonNull
    public static DialogTowatchadBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // A break carries out the id last assigned: with adtip present but close absent, the
        // message names close.
        missingId: {
            id = R.id.adtip;
            TextView adTip = ViewBindings.findChildViewById(rootView, id);
            if (adTip == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.main_text;
            TextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            id = R.id.toNoWatch;
            AppCompatButton noWatchAdButton = ViewBindings.findChildViewById(rootView, id);
            if (noWatchAdButton == null) {
                break missingId;
            }

            id = R.id.toWatch;
            AppCompatButton watchAdButton = ViewBindings.findChildViewById(rootView, id);
            if (watchAdButton == null) {
                break missingId;
            }

            id = R.id.top_head;
            ImageView topHead = ViewBindings.findChildViewById(rootView, id);
            if (topHead == null) {
                break missingId;
            }

            return new DialogTowatchadBinding((ConstraintLayout) rootView, adTip, closeButton,
                    mainText, noWatchAdButton, watchAdButton, topHead);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
