/*
 * Binds the fragment_logicox_rank layout, a LinearLayout root, to typed fields. The fields are two
 * text views, a tab row and a FrameLayout container. Either inflate overload creates the layout
 * and hands its root to bind. bind checks four required descendants in a fixed order, throws a
 * NullPointerException naming the first one missing, and otherwise builds the binding with the
 * root cast to LinearLayout.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentLogicoxRankBinding implements ViewBinding {
    /**
     * The view passed to bind. It is private and reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView fishText;

    /**
     * Found under fragment_container; only the FrameLayout is bound here, not anything placed
     * inside it later.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView gnText;

    @NonNull
    public final LinearLayout tabLayout;

    private FragmentLogicoxRankBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView fishText,
        @NonNull FrameLayout fragmentContainer,
        @NonNull TextView gnText,
        @NonNull LinearLayout tabLayout
    ) {
        this.rootLayout = rootView;
        this.fishText = fishText;
        this.fragmentContainer = fragmentContainer;
        this.gnText = gnText;
        this.tabLayout = tabLayout;
    }

    /**
     * Lookup order is fish, fragment_container, gn, then tab. Each runs only if all earlier ones
     * succeeded. If gn is absent, missingViewId holds R.id.gn, tab is never searched, and the
     * message names gn.
     */
    @NonNull
    public static FragmentLogicoxRankBinding bind(@NonNull View view) {
        TextView fishText;
        FrameLayout fragmentContainer;
        TextView gnText;
        LinearLayout tabLayout;
        // id of the view currently being looked up, reported if it is missing
        int missingViewId = R.id.fish;
        fishText = ViewBindings.findChildViewById(view, R.id.fish);
        if (fishText != null) {
            missingViewId = R.id.fragment_container;
            fragmentContainer = ViewBindings.findChildViewById(view, R.id.fragment_container);
            if (fragmentContainer != null) {
                missingViewId = R.id.gn;
                gnText = ViewBindings.findChildViewById(view, R.id.gn);
                if (gnText != null) {
                    missingViewId = R.id.tab;
                    tabLayout = ViewBindings.findChildViewById(view, R.id.tab);
                    if (tabLayout != null) {
                        // view is cast only after all four children are found, so a
                        // non-LinearLayout root fails with ClassCastException rather than the
                        // missing-view error.
                        return new FragmentLogicoxRankBinding((LinearLayout) view, fishText, fragmentContainer, gnText, tabLayout);
                    }
                }
            }
        }
        String missingId;
        missingId = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentLogicoxRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attachToRoot false gives the root layout params for that
     * parent. A true attachToParent then adds it by hand and needs a non-null parent, or addView
     * throws NullPointerException.
     */
    @NonNull
    public static FragmentLogicoxRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_logicox_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
