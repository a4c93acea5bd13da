/*
 * Binds the fragment_logicox_my_guessnum layout, whose root is a SwipeRefreshLayout, to typed
 * fields. The inflate overloads create the layout and pass its root to bind. bind looks up two
 * descendants, the error stub and the list, and throws a NullPointerException naming the first one
 * missing. The refresh layout is the root itself, so getRoot and refreshLayout return the same
 * object.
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

public final class FragmentLogicoxMyGuessnumBinding implements ViewBinding {
    /**
     * The view passed to bind, returned by getRoot.
     */
    @NonNull
    private final SwipeRefreshLayout rootRefreshLayout;

    @NonNull
    public final ViewStub errorLayoutStub;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The same object as the root, since bind fills both from the one cast of view.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private FragmentLogicoxMyGuessnumBinding(
        @NonNull SwipeRefreshLayout rootView,
        @NonNull ViewStub errorLayoutStub,
        @NonNull RecyclerView recyclerView,
        @NonNull SwipeRefreshLayout refreshLayout
    ) {
        this.rootRefreshLayout = rootView;
        this.errorLayoutStub = errorLayoutStub;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The error stub is checked first and rv second; a missing stub means rv is never searched.
     */
    @NonNull
    public static FragmentLogicoxMyGuessnumBinding bind(@NonNull View view) {
        ViewStub errorLayoutStub;
        RecyclerView recyclerView;
        SwipeRefreshLayout refreshLayout;
        // id of the view currently being looked up, reported if it is missing
        int missingViewId = R.id.error_layout;
        errorLayoutStub = ViewBindings.findChildViewById(view, R.id.error_layout);
        if (errorLayoutStub != null) {
            missingViewId = R.id.rv;
            recyclerView = ViewBindings.findChildViewById(view, R.id.rv);
            if (recyclerView != null) {
                // findChildViewById searches only descendants, so the root refresh layout is taken
                // by casting view rather than by lookup. A root of another type throws
                // ClassCastException here.
                refreshLayout = (SwipeRefreshLayout) view;
                return new FragmentLogicoxMyGuessnumBinding((SwipeRefreshLayout) view, errorLayoutStub, recyclerView, refreshLayout);
            }
        }
        String missingId;
        missingId = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentLogicoxMyGuessnumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLogicoxMyGuessnumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_logicox_my_guessnum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootRefreshLayout;
    }
}
