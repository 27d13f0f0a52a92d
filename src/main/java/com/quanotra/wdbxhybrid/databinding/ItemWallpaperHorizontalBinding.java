/*
 * Binds the item_wallpaper_horizontal layout to typed non-null references. The layout carries the
 * same views as the item_wallpaper binding except the download button. Both inflate paths end in
 * bind, which looks up each child by id in a fixed order and throws on the first one absent. The
 * parent field is the root cast to ConstraintLayout rather than a looked-up child, so it is the
 * same object getRoot() returns.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Built only through bind, since the constructor is private; every field is final and set once.
 */
public final class ItemWallpaperHorizontalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectView cardType;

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

    private ItemWallpaperHorizontalBinding(@NonNull ConstraintLayout rootView, @NonNull RoundRectView cardType,
            @NonNull ConstraintLayout parent, @NonNull ProgressBar progressBar, @NonNull ImageView wallpaperImage,
            @NonNull ImageView wallpaperPremium, @NonNull TextView wallpaperType, @NonNull TextView wallpaperView) {
        this.rootView = rootView;
        this.cardType = cardType;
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
    public static ItemWallpaperHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no container, the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWallpaperHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Here parent is used for layout params only; the addView below does the attaching and
        // fails on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_wallpaper_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWallpaperHorizontalBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the return, so control reaches the throw only when a
        // lookup came back null.
        missingId: {
            id = R.id.cardType;
            RoundRectView cardType = ViewBindings.findChildViewById(rootView, id);
            if (cardType == null) {
                break missingId;
            }

            // No lookup here: the root itself plays this role, so a layout whose root is not a
            // ConstraintLayout throws ClassCastException.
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

            return new ItemWallpaperHorizontalBinding((ConstraintLayout) rootView, cardType, parent, progressBar,
                    wallpaperImage, wallpaperPremium, wallpaperType, wallpaperView);
        }
        // Example: if only wallpaperView is missing, the five earlier lookups succeed and the
        // message reports the resource name of the wallpaperView id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
