/*
 * Binds the dialog_set_wallpaper layout and exposes its three choice buttons as final fields for
 * home screen, lock screen and both. Inflating leads to bind, which resolves the buttons in the
 * order buttonBothScren, buttonHomeScreen, buttonLockScreen and constructs the binding only when
 * every lookup succeeds; otherwise the ID of the first failed lookup goes into the exception
 * message.
 */
package com.quanotra.wdbxhybrid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanotra.wdbxhybrid.R;

/**
 * Binds dialog_set_wallpaper: home, lock and both-screens buttons.
 */
public final class DialogSetWallpaperBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonBothScren;

    @NonNull
    public final Button buttonHomeScreen;

    @NonNull
    public final Button buttonLockScreen;

    /**
     * Private, so a binding exists only through bind and always holds three non-null buttons.
     */
    private DialogSetWallpaperBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBothScren,
            @NonNull Button buttonHomeScreen, @NonNull Button buttonLockScreen) {
        this.rootView = rootView;
        this.buttonBothScren = buttonBothScren;
        this.buttonHomeScreen = buttonHomeScreen;
        this.buttonLockScreen = buttonLockScreen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSetWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_set_wallpaper, parent, false);
        // The attach happens before bind, so a layout missing a button still ends up inside parent
        // when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSetWallpaperBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // For example, if buttonBothScren is found and buttonHomeScreen is not, the block is
            // left with id equal to R.id.buttonHomeScreen and buttonLockScreen is never searched.
            id = R.id.buttonBothScren;
            Button buttonBothScren = ViewBindings.findChildViewById(rootView, id);
            if (buttonBothScren == null) {
                break missingId;
            }

            id = R.id.buttonHomeScreen;
            Button buttonHomeScreen = ViewBindings.findChildViewById(rootView, id);
            if (buttonHomeScreen == null) {
                break missingId;
            }

            id = R.id.buttonLockScreen;
            Button buttonLockScreen = ViewBindings.findChildViewById(rootView, id);
            if (buttonLockScreen == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new DialogSetWallpaperBinding((LinearLayout) rootView, buttonBothScren, buttonHomeScreen,
                    buttonLockScreen);
        }
        // Only the first missing ID in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The name comes from the app's resources at run time, giving text such as
        // com.quanotra.wdbxhybrid:id/buttonLockScreen instead of the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
