/*
 * Gives typed access to the favourites layout: a FrameLayout root holding a swipe-to-refresh
 * container, its list and an empty-state text. inflate builds the view tree and passes it to bind.
 * bind finds the three children in the order layoutEmpty, recyclerView, swipeRefresh, then either
 * returns the binding or throws, naming the first one absent.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds fragment_favourite: the refreshable grid and the text shown when it is empty.
 */
public final class FragmentFavouriteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView layoutEmpty;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * It is found by ID like the others, so bind does not check that recyclerView sits inside it,
     * only that all three exist somewhere under the root.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentFavouriteBinding(@NonNull FrameLayout rootView, @NonNull TextView layoutEmpty,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.layoutEmpty = layoutEmpty;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
        // Suits callers that attach the view themselves, such as a fragment returning getRoot from
        // onCreateView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
        // Attaching only after inflation keeps one path: bind always receives the layout's own
        // root, never the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavouriteBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so after a break the value names the view that was not found;
        // for example, if only swipeRefresh is absent, id ends as R.id.swipeRefresh.
        missingId: {
            id = R.id.layoutEmpty;
            TextView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new FragmentFavouriteBinding((FrameLayout) rootView, layoutEmpty, recyclerView, swipeRefresh);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces at bind time, before any field could be read as null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
