/*
 * Binds the item_wallpaper layout to typed references for its root and seven further views, among
 * them a RoundRectView and a download Button. inflate loads the layout and hands the root to bind;
 * bind can also be called on a view inflated elsewhere. bind resolves each child by id in order
 * and throws on the first missing one, so a returned instance never holds a null field. The parent
 * field is not looked up: it is the root itself, so parent and getRoot() return the same object.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

public final class ItemWallpaperBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectView cardType;

    @NonNull
    public final Button downloadButton;

    /**
     * Same object as rootView, so changes made through parent apply to the view returned by
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView wallpaperImage;

    @NonNull
    public final ImageView wallpaperPremium;

    @NonNull
    public final TextView wallpaperType;

    @NonNull
    public final TextView wallpaperView;

    private ItemWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull RoundRectView cardType,
            @NonNull Button downloadButton, @NonNull ConstraintLayout parent, @NonNull ProgressBar progressBar,
            @NonNull ImageView wallpaperImage, @NonNull ImageView wallpaperPremium, @NonNull TextView wallpaperType,
            @NonNull TextView wallpaperView) {
        this.rootView = rootView;
        this.cardType = cardType;
        this.downloadButton = downloadButton;
        this.parent = parent;
        this.progressBar = progressBar;
        this.wallpaperImage = wallpaperImage;
        this.wallpaperPremium = wallpaperPremium;
        this.wallpaperType = wallpaperType;
        this.wallpaperView = wallpaperView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are created for the root and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWallpaperBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id set to the view that was just looked for, which the error path
        // below turns into a resource name.
        missingId: {
            id = R.id.cardType;
            RoundRectView cardType = ViewBindings.findChildViewById(rootView, id);
            if (cardType == null) {
                break missingId;
            }

            id = R.id.downloadButton;
            Button downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            // Taken from the root instead of searched for, so it needs no id and cannot fail a
            // null check; a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.wallpaperImage;
            ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperImage == null) {
                break missingId;
            }

            id = R.id.wallpaperPremium;
            ImageView wallpaperPremium = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperPremium == null) {
                break missingId;
            }

            id = R.id.wallpaperType;
            TextView wallpaperType = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperType == null) {
                break missingId;
            }

            id = R.id.wallpaperView;
            TextView wallpaperView = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperView == null) {
                break missingId;
            }

            return new ItemWallpaperBinding((ConstraintLayout) rootView, cardType, downloadButton, parent, progressBar,
                    wallpaperImage, wallpaperPremium, wallpaperType, wallpaperView);
        }
        // Example: with cardType and downloadButton present but progressBar absent, id is
        // R.id.progressBar when the block is left, and the exception message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
