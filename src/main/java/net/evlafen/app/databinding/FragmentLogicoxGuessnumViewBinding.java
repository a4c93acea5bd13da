/*
 * Binds the views of the fragment_logicox_guessnum_view layout to typed fields, so callers reach
 * them without repeated id lookups. Either inflate overload builds the layout and hands its root
 * to bind, or a caller passes an already inflated root straight to bind. bind searches for nine
 * required descendants in a fixed order and builds an instance only when all of them are found.
 * The first missing view stops the search with a NullPointerException that names it. getRoot
 * returns the ConstraintLayout root, the view a caller should display or attach.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentLogicoxGuessnumViewBinding implements ViewBinding {
    /**
     * The view given to bind. It is private and reachable only through getRoot, which returns it
     * typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatButton actionRuleButton;

    /**
     * Held as the ViewStub itself; the layout it stands for is not created until a caller inflates
     * the stub.
     */
    @NonNull
    public final ViewStub errorLayoutStub;

    @NonNull
    public final View lineView;

    @NonNull
    public final LinearLayout listHeadLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout toAnswerLayout;

    @NonNull
    public final TextView toAnswerText;

    @NonNull
    public final TextView useNumText;

    /**
     * Private, so instances come only from bind, which passes a view here only after its lookup
     * returned non-null.
     */
    private FragmentLogicoxGuessnumViewBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull AppCompatButton actionRuleButton,
        @NonNull ViewStub errorLayoutStub,
        @NonNull View lineView,
        @NonNull LinearLayout listHeadLayout,
        @NonNull RecyclerView recyclerView,
        @NonNull TextView titleText,
        @NonNull LinearLayout toAnswerLayout,
        @NonNull TextView toAnswerText,
        @NonNull TextView useNumText
    ) {
        this.rootLayout = rootView;
        this.actionRuleButton = actionRuleButton;
        this.errorLayoutStub = errorLayoutStub;
        this.lineView = lineView;
        this.listHeadLayout = listHeadLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.toAnswerLayout = toAnswerLayout;
        this.toAnswerText = toAnswerText;
        this.useNumText = useNumText;
    }

    /**
     * Each findChildViewById call searches the descendants of view, not view itself. The nested
     * ifs let a lookup run only after every earlier one succeeded. For example, if R.id.line is
     * absent, missingViewId still holds R.id.line when control drops out of the nest, and
     * listhead, rv and the later ids are never searched.
     */
    @NonNull
    public static FragmentLogicoxGuessnumViewBinding bind(@NonNull View view) {
        AppCompatButton actionRuleButton;
        ViewStub errorLayoutStub;
        View lineView;
        LinearLayout listHeadLayout;
        RecyclerView recyclerView;
        TextView titleText;
        LinearLayout toAnswerLayout;
        TextView toAnswerText;
        TextView useNumText;
        // id of the view currently being looked up, reported if it is missing
        int missingViewId = R.id.action_rule;
        actionRuleButton = ViewBindings.findChildViewById(view, R.id.action_rule);
        if (actionRuleButton != null) {
            missingViewId = R.id.error_layout;
            errorLayoutStub = ViewBindings.findChildViewById(view, R.id.error_layout);
            if (errorLayoutStub != null) {
                missingViewId = R.id.line;
                lineView = ViewBindings.findChildViewById(view, R.id.line);
                if (lineView != null) {
                    missingViewId = R.id.listhead;
                    listHeadLayout = ViewBindings.findChildViewById(view, R.id.listhead);
                    if (listHeadLayout != null) {
                        missingViewId = R.id.rv;
                        recyclerView = ViewBindings.findChildViewById(view, R.id.rv);
                        if (recyclerView != null) {
                            missingViewId = R.id.title;
                            titleText = ViewBindings.findChildViewById(view, R.id.title);
                            if (titleText != null) {
                                missingViewId = R.id.toAnswer;
                                toAnswerLayout = ViewBindings.findChildViewById(view, R.id.toAnswer);
                                if (toAnswerLayout != null) {
                                    missingViewId = R.id.toAnswer_text;
                                    toAnswerText = ViewBindings.findChildViewById(view, R.id.toAnswer_text);
                                    if (toAnswerText != null) {
                                        missingViewId = R.id.usenum;
                                        useNumText = ViewBindings.findChildViewById(view, R.id.usenum);
                                        if (useNumText != null) {
                                            // view is cast only after all nine children are found,
                                            // so a root that is not a ConstraintLayout throws
                                            // ClassCastException rather than the missing-view
                                            // error.
                                            return new FragmentLogicoxGuessnumViewBinding((ConstraintLayout) view, actionRuleButton, errorLayoutStub, lineView, listHeadLayout, recyclerView, titleText, toAnswerLayout, toAnswerText, useNumText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId;
        // Reached only when a lookup returned null. getResourceName turns the id into its full
        // package:type/entry name for the message.
        missingId = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; the caller has
     * to attach it.
     */
    @NonNull
    public static FragmentLogicoxGuessnumViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to inflate with attachToRoot false, so the root gets layout params built for
     * that parent; it is then added by hand only when asked. attachToParent true with a null
     * parent makes addView throw NullPointerException.
     */
    @NonNull
    public static FragmentLogicoxGuessnumViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_logicox_guessnum_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so a missing child throws while the root already
        // sits in parent.
        return bind(root);
    }
    /**
     * Returns the same root object that bind received.
     */
    @NonNull

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
