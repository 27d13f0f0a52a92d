/*
 * Wraps the inflated activity_preview_video layout and exposes its VideoView as a final field.
 * Control runs from either inflate overload to bind, which resolves the video view by ID and
 * either builds the binding through the private constructor or throws, so a returned binding never
 * holds a null view.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds activity_preview_video, a full-screen VideoView.
 */
public final class ActivityPreviewVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final VideoView videoView;

    private ActivityPreviewVideoBinding(@NonNull FrameLayout rootView, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
        // The view is added to parent before bind runs, so when the lookup fails the exception is
        // thrown with the root already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.videoView;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new ActivityPreviewVideoBinding((FrameLayout) rootView, videoView);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full name in package:type/entry form, so a missing video view
        // is reported as com.quanotra.wdbxhybrid:id/videoView rather than as a number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
