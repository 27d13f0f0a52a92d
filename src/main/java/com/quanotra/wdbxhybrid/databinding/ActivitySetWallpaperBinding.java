/*
 * Gives typed access to the image view of the activity_set_wallpaper layout. Both inflate paths
 * hand the inflated root to bind, which finds the image by ID and wraps it with the root in a new
 * binding, or throws when the view is absent.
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
 * Binds activity_set_wallpaper, the image about to be set.
 */
public final class ActivitySetWallpaperBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    private ActivitySetWallpaperBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind received, typed more narrowly than the View
        // declared by ViewBinding.
        return rootView;
    }

    @NonNull
    public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_set_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetWallpaperBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            // findChildViewById returns null when the root is not a ViewGroup, so such a root ends
            // in the missing-view exception, not in the cast below.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new ActivitySetWallpaperBinding((FrameLayout) rootView, image);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name in package:type/entry form, such as
        // com.quanotra.wdbxhybrid:id/image.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
