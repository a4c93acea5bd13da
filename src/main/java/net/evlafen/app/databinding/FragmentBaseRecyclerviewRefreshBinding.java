/*
 * Gives typed access to the views of layout fragment_base_recyclerview_refresh, whose root is a
 * SwipeRefreshLayout holding a ViewStub and a RecyclerView. Both inflate methods end in bind,
 * which looks up error_layout and rv by id and throws naming the first one not found. The root
 * itself is also exposed as refreshLayout.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentBaseRecyclerviewRefreshBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    /**
     * Bound from R.id.error_layout; once the stub is inflated it leaves the tree and this
     * reference no longer points into the layout.
     */
    @NonNull
    public final ViewStub errorLayoutStub;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Same object as rootView; public so callers can reach the refresh layout without going
     * through getRoot.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private FragmentBaseRecyclerviewRefreshBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull ViewStub errorLayoutStub, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.errorLayoutStub = errorLayoutStub;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseRecyclerviewRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseRecyclerviewRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_base_recyclerview_refresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be a SwipeRefreshLayout, or the cast throws ClassCastException.
     */
    @NonNull
    public static FragmentBaseRecyclerviewRefreshBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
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

            // The refresh layout is the root, not a child, so it is taken by a cast; a child
            // lookup does not search the root itself.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            return new FragmentBaseRecyclerviewRefreshBinding((SwipeRefreshLayout) rootView,
                    errorLayoutStub, recyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
