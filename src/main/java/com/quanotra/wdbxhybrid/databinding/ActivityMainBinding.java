/*
 * Gives typed access to the views of the activity_main layout: the fragment container and the tab
 * buttons for home, categories, random, most downloaded and favourites. inflate builds the layout
 * without attaching it, adds it to a parent only on request, and passes the root to bind. bind
 * looks up the six views by ID in a fixed order and builds the binding only when every one is
 * found; otherwise it throws with the first missing ID. MainActivity gets this object from
 * BaseActivity and has each tab's click swap the fragment in the container.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds activity_main: the fragment container and the five tab buttons.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Its id is the target of every fragment replace in MainActivity.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Button tabCategories;

    @NonNull
    public final Button tabFavourite;

    @NonNull
    public final Button tabHome;

    @NonNull
    public final Button tabMostDownload;

    @NonNull
    public final Button tabRandom;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull Button tabCategories, @NonNull Button tabFavourite, @NonNull Button tabHome,
            @NonNull Button tabMostDownload, @NonNull Button tabRandom) {
        this.rootView = rootView;
        this.container = container;
        this.tabCategories = tabCategories;
        this.tabFavourite = tabFavourite;
        this.tabHome = tabHome;
        this.tabMostDownload = tabMostDownload;
        this.tabRandom = tabRandom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The form BaseActivity reaches by reflection, through its name and single LayoutInflater
        // parameter; no parent is given, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Attached here rather than through inflate, because inflating with attach set returns
            // the parent, while bind needs the layout's own root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it names the view not found.
        int id;
        // Each failed lookup breaks out of this block, skipping construction and reaching the
        // throw below.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tabCategories;
            Button tabCategories = ViewBindings.findChildViewById(rootView, id);
            if (tabCategories == null) {
                break missingId;
            }

            id = R.id.tabFavourite;
            Button tabFavourite = ViewBindings.findChildViewById(rootView, id);
            if (tabFavourite == null) {
                break missingId;
            }

            id = R.id.tabHome;
            Button tabHome = ViewBindings.findChildViewById(rootView, id);
            if (tabHome == null) {
                break missingId;
            }

            id = R.id.tabMostDownload;
            Button tabMostDownload = ViewBindings.findChildViewById(rootView, id);
            if (tabMostDownload == null) {
                break missingId;
            }

            id = R.id.tabRandom;
            Button tabRandom = ViewBindings.findChildViewById(rootView, id);
            if (tabRandom == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ActivityMainBinding((LinearLayout) rootView, container, tabCategories, tabFavourite, tabHome,
                    tabMostDownload, tabRandom);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout without tabRandom passes the first five lookups and fails here
        // with that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
