/*
 * Gives typed access to a category tile: an image and a name text under a FrameLayout root.
 * inflate creates the tile from item_categories and hands its root to bind. bind resolves
 * categoriesImage and then categoriesName, throwing for the first one missing. Both fields are
 * fixed at construction.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds item_categories: a category image with its name on top.
 */
public final class ItemCategoriesBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose FrameLayout return type narrows the View
     * type that ViewBinding declares.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView categoriesImage;

    @NonNull
    public final TextView categoriesName;

    /**
     * Only reached from bind, after both lookups have returned non-null views.
     */
    private ItemCategoriesBinding(@NonNull FrameLayout rootView, @NonNull ImageView categoriesImage,
            @NonNull TextView categoriesName) {
        this.rootView = rootView;
        this.categoriesImage = categoriesImage;
        this.categoriesName = categoriesName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind can also wrap a view inflated elsewhere, provided it contains both IDs and its root
        // is a FrameLayout.
        return bind(root);
    }

    @NonNull
    public static ItemCategoriesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If categoriesImage is missing, categoriesName is never looked up and the error names
            // categoriesImage.
            id = R.id.categoriesImage;
            ImageView categoriesImage = ViewBindings.findChildViewById(rootView, id);
            if (categoriesImage == null) {
                break missingId;
            }

            id = R.id.categoriesName;
            TextView categoriesName = ViewBindings.findChildViewById(rootView, id);
            if (categoriesName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new ItemCategoriesBinding((FrameLayout) rootView, categoriesImage, categoriesName);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
