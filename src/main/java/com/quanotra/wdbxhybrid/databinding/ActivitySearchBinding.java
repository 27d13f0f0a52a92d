/*
 * Binds the activity_search layout to four typed fields: a result list, a text field, a
 * pull-to-refresh container and a back button. Inflating goes through bind, which resolves the
 * four children one after another in a single labeled block; any null lookup leaves the block and
 * becomes an exception naming that ID, and the private constructor is called only when all four
 * are found. Nothing is cached, so each bind call searches the tree again.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds activity_search: the back button, the search field and the refreshable result grid.
 */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText searchText;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Button toolbarBack;

    private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull EditText searchText, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Button toolbarBack) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.swipeRefresh = swipeRefresh;
        this.toolbarBack = toolbarBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root typed as LinearLayout, narrower than the View that ViewBinding
        // declares, so callers can use it without a cast.
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is neither sized by a parent nor
        // attached to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Set to each ID just before its lookup, so after a break it still names the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // For example, if recyclerView is found but searchText is not, the block is left with
            // id equal to R.id.searchText, and swipeRefresh and toolbarBack are never searched.
            id = R.id.searchText;
            EditText searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbarBack;
            Button toolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ActivitySearchBinding((LinearLayout) rootView, recyclerView, searchText, swipeRefresh,
                    toolbarBack);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
