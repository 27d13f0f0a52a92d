/*
 * Binds the item_detail layout to typed, non-null references for its ten named child views and its
 * ConstraintLayout root. Callers either inflate the layout through one of the inflate methods,
 * both of which end in bind, or pass an already inflated view straight to bind. bind looks up
 * every child by id in a fixed order. On the first one not found it throws with that view's
 * resource name rather than building a half-filled object, so every public field of a returned
 * instance holds a view.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.quanotra.wdbxhybrid.R;

/**
 * Holds the view references only; instances come solely from bind because the constructor is
 * private.
 */
public final class ItemDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonApply;

    @NonNull
    public final LinearLayout buttonDownload;

    @NonNull
    public final ImageView buttonFavourite;

    @NonNull
    public final LinearLayout buttonHashtag;

    @NonNull
    public final ImageView buttonPlay;

    @NonNull
    public final ImageView detailImage;

    @NonNull
    public final LinearLayout layoutPreview;

    @NonNull
    public final CardView layoutProgress;

    @NonNull
    public final RoundCornerProgressBar progressBar;

    @NonNull
    public final ImageView wallpaperPremium;

    /**
     * Stores the views as given without checking them, because bind has already tested each one
     * against null before calling here.
     */
    private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonApply,
            @NonNull LinearLayout buttonDownload, @NonNull ImageView buttonFavourite,
            @NonNull LinearLayout buttonHashtag, @NonNull ImageView buttonPlay, @NonNull ImageView detailImage,
            @NonNull LinearLayout layoutPreview, @NonNull CardView layoutProgress,
            @NonNull RoundCornerProgressBar progressBar, @NonNull ImageView wallpaperPremium) {
        this.rootView = rootView;
        this.buttonApply = buttonApply;
        this.buttonDownload = buttonDownload;
        this.buttonFavourite = buttonFavourite;
        this.buttonHashtag = buttonHashtag;
        this.buttonPlay = buttonPlay;
        this.detailImage = detailImage;
        this.layoutPreview = layoutPreview;
        this.layoutProgress = layoutProgress;
        this.progressBar = progressBar;
        this.wallpaperPremium = wallpaperPremium;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are created for the root from a container, and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false even when attaching, so parent only supplies layout params here and the
        // view is added by hand below; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path while id still
        // holds the id that was just tried.
        missingId: {
            // Lookups run in this order, so when several views are missing the error names the
            // first: buttonApply before buttonDownload, and so on down to wallpaperPremium.
            id = R.id.buttonApply;
            LinearLayout buttonApply = ViewBindings.findChildViewById(rootView, id);
            if (buttonApply == null) {
                break missingId;
            }

            id = R.id.buttonDownload;
            LinearLayout buttonDownload = ViewBindings.findChildViewById(rootView, id);
            if (buttonDownload == null) {
                break missingId;
            }

            id = R.id.buttonFavourite;
            ImageView buttonFavourite = ViewBindings.findChildViewById(rootView, id);
            if (buttonFavourite == null) {
                break missingId;
            }

            id = R.id.buttonHashtag;
            LinearLayout buttonHashtag = ViewBindings.findChildViewById(rootView, id);
            if (buttonHashtag == null) {
                break missingId;
            }

            id = R.id.buttonPlay;
            ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlay == null) {
                break missingId;
            }

            id = R.id.detailImage;
            ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
            if (detailImage == null) {
                break missingId;
            }

            id = R.id.layoutPreview;
            LinearLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreview == null) {
                break missingId;
            }

            id = R.id.layoutProgress;
            CardView layoutProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgress == null) {
                break missingId;
            }

            id = R.id.progressBar;
            RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.wallpaperPremium;
            ImageView wallpaperPremium = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperPremium == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ItemDetailBinding((ConstraintLayout) rootView, buttonApply, buttonDownload, buttonFavourite,
                    buttonHashtag, buttonPlay, detailImage, layoutPreview, layoutProgress, progressBar,
                    wallpaperPremium);
        }
        // Example: if detailImage is absent, the five earlier checks pass, id is R.id.detailImage
        // at the break, and the message ends with a name such as
        // com.quanotra.wdbxhybrid:id/detailImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
