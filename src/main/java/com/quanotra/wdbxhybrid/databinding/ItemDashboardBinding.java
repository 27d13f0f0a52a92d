/*
 * Wraps one dashboard section row: a title, a view-all text and a nested RecyclerView, all under a
 * LinearLayout root. inflate builds the row from item_dashboard and passes it to bind. bind checks
 * recyclerViewChild, title and viewAll in that order, then either returns the binding or throws,
 * naming the first absent ID. Holding the binding means the three views are found only once.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds item_dashboard: a section title, its view-all link and its horizontal list.
 */
public final class ItemDashboardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A list nested inside a row; nothing here gives it an adapter or a layout manager.
     */
    @NonNull
    public final RecyclerView recyclerViewChild;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView viewAll;

    private ItemDashboardBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewChild,
            @NonNull TextView title, @NonNull TextView viewAll) {
        this.rootView = rootView;
        this.recyclerViewChild = recyclerViewChild;
        this.title = title;
        this.viewAll = viewAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_dashboard, parent, false);
        // With false and a real parent, the row gets layout params from the list without being
        // added to it twice.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDashboardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so a row missing both the list and a text reports recyclerViewChild.
            id = R.id.recyclerViewChild;
            RecyclerView recyclerViewChild = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewChild == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.viewAll;
            TextView viewAll = ViewBindings.findChildViewById(rootView, id);
            if (viewAll == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ItemDashboardBinding((LinearLayout) rootView, recyclerViewChild, title, viewAll);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
