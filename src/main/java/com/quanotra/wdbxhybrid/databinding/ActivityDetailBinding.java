/*
 * Gives typed access to the views of the activity_detail layout. inflate creates the layout
 * detached, adds it to a parent only when asked, and hands the root to bind. bind finds the
 * backdrop image, overlay, pager, back button and banner slot by ID, and builds the binding only
 * when all five are present; otherwise it throws, naming the first one absent. getRoot returns the
 * FrameLayout root, which BaseActivity sets as the content view.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds activity_detail: the blurred backdrop, its overlay, the detail pager, the back button and
 * the banner slot.
 */
public final class ActivityDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adsView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final Button buttonBack;

    @NonNull
    public final View overlay;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind after every view has been found; each field is
     * therefore non-null.
     */
    private ActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsView,
            @NonNull ImageView backgroundImage, @NonNull Button buttonBack, @NonNull View overlay,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.adsView = adsView;
        this.backgroundImage = backgroundImage;
        this.buttonBack = buttonBack;
        this.overlay = overlay;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A BaseActivity subclass bound to this class reaches this form by reflection, through its
        // name and its single LayoutInflater parameter, so it must keep that signature.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path, so the
        // constructor runs only when all lookups succeed.
        missingId: {
            id = R.id.adsView;
            FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
            if (adsView == null) {
                break missingId;
            }

            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.buttonBack;
            Button buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new ActivityDetailBinding((FrameLayout) rootView, adsView, backgroundImage, buttonBack, overlay,
                    viewPager);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name as getResourceName returns it, such as
        // package:id/overlay.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
