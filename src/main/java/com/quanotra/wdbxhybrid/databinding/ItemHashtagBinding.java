/*
 * Binds the item_hashtag layout, a ConstraintLayout root holding one TextView, to a typed holder.
 * Both inflate methods end in bind, which finds the hashtag view by id and throws with its
 * resource name when it is absent, so a returned instance always has a non-null hashtag.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

public final class ItemHashtagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView hashtag;

    private ItemHashtagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hashtag) {
        this.rootView = rootView;
        this.hashtag = hashtag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHashtagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; the view is attached separately below, and
        // that step needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_hashtag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHashtagBinding bind(@NonNull View rootView) {
        int id;
        // Control reaches the code after this block only when the lookup came back null, because
        // the return inside it is skipped by the break.
        missingId: {
            id = R.id.hashtag;
            TextView hashtag = ViewBindings.findChildViewById(rootView, id);
            if (hashtag == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new ItemHashtagBinding((ConstraintLayout) rootView, hashtag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
