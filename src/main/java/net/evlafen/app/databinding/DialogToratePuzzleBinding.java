/*
 * Gives typed access to the views of layout dialog_torate_puzzle under a ConstraintLayout root: a
 * ScaleRatingBar, two barriers, six check boxes, five text views and a submit button. Both inflate
 * methods end in bind, and bind can also wrap a tree inflated elsewhere. bind looks up each of the
 * fifteen children by id in a fixed order and builds the object only when all of them are found;
 * otherwise it throws, naming the first id it could not find. Every field is final and set once by
 * the private constructor, so one binding always refers to one view tree.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.willy.ratingbar.ScaleRatingBar;

import net.evlafen.app.R;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class DialogToratePuzzleBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private; callers reach it only through getRoot, which
     * returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.RatingBar; the type is the ScaleRatingBar of the com.willy.ratingbar
     * library, not the platform RatingBar.
     */
    @NonNull
    public final ScaleRatingBar ratingBar;

    /**
     * Barriers are ConstraintLayout helpers for placing other views, but bind still requires both,
     * so deleting one from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrier1;

    @NonNull
    public final Barrier barrier2;

    /**
     * The six check boxes are bound one by one; nothing in this class links them or limits how
     * many can be checked at once.
     */
    @NonNull
    public final AppCompatCheckBox checkAbility;

    @NonNull
    public final AppCompatCheckBox checkImagination;

    @NonNull
    public final AppCompatCheckBox checkLogic;

    @NonNull
    public final AppCompatCheckBox checkPlot;

    @NonNull
    public final AppCompatCheckBox checkStory;

    @NonNull
    public final AppCompatCheckBox checkTrick;

    @NonNull
    public final TextView headTitle;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    /**
     * Bound from R.id.toSubmit, the last id bind checks.
     */
    @NonNull
    public final AppCompatButton toSubmit;

    /**
     * Called only by bind after every lookup returned a view, so no argument is null; the
     * parameter RatingBar fills the field ratingBar.
     */
    private DialogToratePuzzleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ScaleRatingBar RatingBar, @NonNull Barrier barrier1, @NonNull Barrier barrier2,
            @NonNull AppCompatCheckBox checkAbility, @NonNull AppCompatCheckBox checkImagination,
            @NonNull AppCompatCheckBox checkLogic, @NonNull AppCompatCheckBox checkPlot,
            @NonNull AppCompatCheckBox checkStory, @NonNull AppCompatCheckBox checkTrick,
            @NonNull TextView headTitle, @NonNull TextView text1, @NonNull TextView text2,
            @NonNull TextView text3, @NonNull TextView text4, @NonNull AppCompatButton toSubmit) {
        this.rootView = rootView;
        this.ratingBar = RatingBar;
        this.barrier1 = barrier1;
        this.barrier2 = barrier2;
        this.checkAbility = checkAbility;
        this.checkImagination = checkImagination;
        this.checkLogic = checkLogic;
        this.checkPlot = checkPlot;
        this.checkStory = checkStory;
        this.checkTrick = checkTrick;
        this.headTitle = headTitle;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.toSubmit = toSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static DialogToratePuzzleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only so the root's layout attributes become layout
     * params for that parent type; attaching, if asked, is done afterwards with addView. With
     * attachToParent true, parent must not be null, or addView throws NullPointerException.
     */
    @NonNull
    public static DialogToratePuzzleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the layout root; with true it would return
        // parent, and bind would then be given the wrong view.
        View root = inflater.inflate(R.layout.dialog_torate_puzzle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The given view must be a ConstraintLayout, or the cast at the end throws ClassCastException;
     * the lookups search its descendants, not the view itself.
     */
    @NonNull
    public static DialogToratePuzzleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is assigned before every lookup, so a break leaves it holding the id that failed. If
        // text2 and toSubmit are both absent, the error names text2, because it is checked first.
        missingId: {
            id = R.id.RatingBar;
            ScaleRatingBar RatingBar = ViewBindings.findChildViewById(rootView, id);
            if (RatingBar == null) {
                break missingId;
            }

            id = R.id.barrier1;
            Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.barrier2;
            Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
            if (barrier2 == null) {
                break missingId;
            }

            id = R.id.check_ability;
            AppCompatCheckBox checkAbility = ViewBindings.findChildViewById(rootView, id);
            if (checkAbility == null) {
                break missingId;
            }

            id = R.id.check_imagination;
            AppCompatCheckBox checkImagination = ViewBindings.findChildViewById(rootView, id);
            if (checkImagination == null) {
                break missingId;
            }

            id = R.id.check_logic;
            AppCompatCheckBox checkLogic = ViewBindings.findChildViewById(rootView, id);
            if (checkLogic == null) {
                break missingId;
            }

            id = R.id.check_plot;
            AppCompatCheckBox checkPlot = ViewBindings.findChildViewById(rootView, id);
            if (checkPlot == null) {
                break missingId;
            }

            id = R.id.check_story;
            AppCompatCheckBox checkStory = ViewBindings.findChildViewById(rootView, id);
            if (checkStory == null) {
                break missingId;
            }

            id = R.id.check_trick;
            AppCompatCheckBox checkTrick = ViewBindings.findChildViewById(rootView, id);
            if (checkTrick == null) {
                break missingId;
            }

            id = R.id.head_title;
            TextView headTitle = ViewBindings.findChildViewById(rootView, id);
            if (headTitle == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.toSubmit;
            AppCompatButton toSubmit = ViewBindings.findChildViewById(rootView, id);
            if (toSubmit == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view.
            return new DialogToratePuzzleBinding((ConstraintLayout) rootView, RatingBar, barrier1,
                    barrier2, checkAbility, checkImagination, checkLogic, checkPlot, checkStory,
                    checkTrick, headTitle, text1, text2, text3, text4, toSubmit);
        }
        // getResourceName turns the int id into a readable package:type/name string, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
