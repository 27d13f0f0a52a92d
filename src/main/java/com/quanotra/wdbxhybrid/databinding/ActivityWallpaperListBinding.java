/*
 * Binds the activity_wallpaper_list layout to typed fields for its banner container, item list,
 * refresh container, back button and title. Either inflate overload ends in bind, which searches
 * the five IDs in the order adsView, recyclerView, swipeRefresh, toolbarBack, toolbarTitle,
 * stopping at the first one not found and throwing with its name; otherwise it passes all five and
 * the root to the private constructor. A returned binding therefore never holds a null field.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds activity_wallpaper_list: the title bar, the refreshable grid and the banner slot.
 */
public final class ActivityWallpaperListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as FrameLayout; the binding exposes the container and nothing inside it.
     */
    @NonNull
    public final FrameLayout adsView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Button toolbarBack;

    @NonNull
    public final TextView toolbarTitle;

    private ActivityWallpaperListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adsView,
            @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull Button toolbarBack, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.adsView = adsView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbarBack = toolbarBack;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes produce no LayoutParams until some
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_wallpaper_list, parent, false);
        if (attachToParent) {
            // parent is read only when attachToParent is true, so a null parent with false is
            // accepted.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWallpaperListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup reassigns id before searching, so after a break id holds exactly the ID
            // whose view was null.
            id = R.id.adsView;
            FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
            if (adsView == null) {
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

            id = R.id.toolbarBack;
            Button toolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            // If all four earlier views exist but no view carries this ID, id is R.id.toolbarTitle
            // on leaving the block and the message ends with id/toolbarTitle.
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ActivityWallpaperListBinding((LinearLayout) rootView, adsView, recyclerView, swipeRefresh,
                    toolbarBack, toolbarTitle);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // A view under one of these IDs with a different class throws ClassCastException at its
        // assignment above instead of this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
