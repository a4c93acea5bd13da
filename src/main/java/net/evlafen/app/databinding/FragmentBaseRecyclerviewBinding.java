/*
 * Gives typed access to a ViewStub and a RecyclerView inside the LinearLayout root of layout
 * fragment_base_recyclerview. Both inflate methods end in bind, which looks up error_layout and
 * then rv and throws naming the first one not found.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentBaseRecyclerviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.error_layout. Inflating a ViewStub removes it from the tree, so after that
     * this field refers to a view no longer in the layout.
     */
    @NonNull
    public final ViewStub errorLayoutStub;

    /**
     * Bound from R.id.rv.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentBaseRecyclerviewBinding(@NonNull LinearLayout rootView,
            @NonNull ViewStub errorLayoutStub, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.errorLayoutStub = errorLayoutStub;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root comes back; when attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.fragment_base_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a LinearLayout, or the cast at the end throws ClassCastException.
     */
    @NonNull
    public static FragmentBaseRecyclerviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // With error_layout absent the block stops there, so the message never mentions rv even if
        // it is also absent.
        missingId: {
            id = R.id.error_layout;
            ViewStub errorLayoutStub = ViewBindings.findChildViewById(rootView, id);
            if (errorLayoutStub == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentBaseRecyclerviewBinding((LinearLayout) rootView, errorLayoutStub,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
