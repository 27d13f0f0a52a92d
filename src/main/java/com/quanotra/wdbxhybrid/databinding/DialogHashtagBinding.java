/*
 * Binds the dialog_hashtag layout so the dialog's list is reached through one typed field. Either
 * inflate overload runs into bind, which finds the list by ID and wraps it with the root in a new
 * binding, or throws a NullPointerException carrying the ID's resource name when it is absent.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds dialog_hashtag, a card holding the list of hashtag chips.
 */
public final class DialogHashtagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private DialogHashtagBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHashtagBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root is unattached and has no LayoutParams derived
        // from its layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHashtagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_hashtag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHashtagBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            // Only children of the root and their descendants are searched, so an ID set on the
            // root itself would not be found here.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new DialogHashtagBinding((LinearLayout) rootView, recyclerView);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName resolves the integer ID to a name such as
        // com.quanotra.wdbxhybrid:id/recyclerView for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
