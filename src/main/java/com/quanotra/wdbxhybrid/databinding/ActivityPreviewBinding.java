/*
 * Gives typed access to the image view in the activity_preview layout. Both inflate overloads end
 * in bind, which finds the one required child and passes it with the root to the private
 * constructor, or throws when it is absent. The binding holds only final view fields, and each
 * bind call builds a new one.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds activity_preview, a full-screen image.
 */
public final class ActivityPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView previewImage;

    private ActivityPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView previewImage) {
        this.rootView = rootView;
        this.previewImage = previewImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from its layout attributes until some
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.previewImage;
            // Only the root's children and their descendants are searched, never the root itself;
            // a view of another class under this ID throws ClassCastException here instead of
            // reaching the null check.
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new ActivityPreviewBinding((FrameLayout) rootView, previewImage);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
