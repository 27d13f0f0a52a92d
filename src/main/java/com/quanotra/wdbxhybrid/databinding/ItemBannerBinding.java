/*
 * Holds the image and title views of one banner page, found under a FrameLayout root. bind looks
 * up image and then title, throwing for the first one absent. inflate creates the view from
 * item_banner and routes it through bind.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds item_banner, a full-size ViewPager2 page (match_parent root).
 */
public final class ItemBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Non-null once built, because bind returns only after both lookups succeed.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private ItemBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's match_parent size is not kept as layout params. ViewPager2
        // requires each page to fill it, which the three-argument overload with a parent
        // preserves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        // RecyclerView-based adapters pass false, because the list attaches item views itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides which ID the error names when both are absent: image is checked
            // first.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new ItemBannerBinding((FrameLayout) rootView, image, title);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
