package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds fragment_base; swipeRefresh is the root itself, so it and getRoot return the same view.
 */
public final class FragmentBaseBinding implements ViewBinding {
    /**
     * Same object as swipeRefresh; the two fields always hold one reference.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * rootView and swipeRefresh are always the same instance when built by bind.
     */
    private FragmentBaseBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_base, parent, false);
        // Attaching precedes bind, so a missing recyclerView throws after the root is already in
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            // findChildViewById skips rootView, so recyclerView must sit below the
            // SwipeRefreshLayout; looking up the root's own ID this way would return null.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // swipeRefresh is the root view itself, so it is not looked up.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            // The cast requires the layout root to be a SwipeRefreshLayout.
            return new FragmentBaseBinding((SwipeRefreshLayout) rootView, recyclerView, swipeRefresh);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Only recyclerView can be reported here; the root needs no ID check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
