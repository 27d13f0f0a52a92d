package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds dialog_progress, a card with a spinner; no view in it is read, so only the root is kept.
 */
public final class DialogProgressBinding implements ViewBinding {
    /**
     * The spinner and card are reachable only through this root.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * No child references are kept, so there is nothing further to check.
     */
    private DialogProgressBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Never throws NullPointerException for a missing view; any FrameLayout root is accepted
     * whatever it contains.
     */
    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        // Nothing inside is looked up; the cast requires the root to be a FrameLayout.
        return new DialogProgressBinding((FrameLayout) rootView);
    }
}
