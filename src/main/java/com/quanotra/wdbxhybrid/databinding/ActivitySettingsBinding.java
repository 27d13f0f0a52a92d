/*
 * Binds the activity_settings layout, exposing a Toolbar and four buttons as final fields.
 * Inflation passes the root to bind, which looks up the five views in a fixed order, buttons first
 * and the toolbar last, and builds the binding only when all are present; the first null lookup
 * ends the search and becomes an exception naming its ID. The class holds no state beyond the
 * views it was built with.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds activity_settings: the androidx Toolbar and the four setting buttons.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonMore;

    @NonNull
    public final Button buttonPrivacy;

    @NonNull
    public final Button buttonRate;

    @NonNull
    public final Button buttonShare;

    /**
     * Typed as the androidx.appcompat Toolbar, so the layout must use that class for this ID; a
     * platform android.widget.Toolbar there would fail with ClassCastException in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonMore,
            @NonNull Button buttonPrivacy, @NonNull Button buttonRate, @NonNull Button buttonShare,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.buttonMore = buttonMore;
        this.buttonPrivacy = buttonPrivacy;
        this.buttonRate = buttonRate;
        this.buttonShare = buttonShare;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Tracks which ID is being looked up so the exception after the block can name it.
        int id;
        missingId: {
            id = R.id.buttonMore;
            Button buttonMore = ViewBindings.findChildViewById(rootView, id);
            if (buttonMore == null) {
                break missingId;
            }

            id = R.id.buttonPrivacy;
            // When several direct children contain a view with the same ID, findChildViewById
            // returns the one under the earliest child.
            Button buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (buttonPrivacy == null) {
                break missingId;
            }

            id = R.id.buttonRate;
            Button buttonRate = ViewBindings.findChildViewById(rootView, id);
            if (buttonRate == null) {
                break missingId;
            }

            id = R.id.buttonShare;
            Button buttonShare = ViewBindings.findChildViewById(rootView, id);
            if (buttonShare == null) {
                break missingId;
            }

            // Checked last, so a layout missing both buttonRate and toolbar reports buttonRate,
            // and the toolbar is reported only once all four buttons are found.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ActivitySettingsBinding((LinearLayout) rootView, buttonMore, buttonPrivacy, buttonRate,
                    buttonShare, toolbar);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
