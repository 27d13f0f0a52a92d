/*
 * Shows a dialog that lets the user apply a given bitmap as the home-screen wallpaper, the
 * lock-screen wallpaper, or both. Each button closes the dialog, shows a progress dialog, and
 * waits one second before calling WallpaperManager. On success it shows a toast, closes the
 * progress dialog, shows an interstitial ad unless the ad provider is "DISABLE", and then runs the
 * callback. On failure it shows a failure toast and closes the progress dialog, and the callback
 * is not run.
 */
package com.quanotra.wdbxhybrid.dialog

import android.app.Activity
import android.app.Dialog
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.Window
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.activity.App
import com.quanotra.wdbxhybrid.base.handlerDelayed
import com.quanotra.wdbxhybrid.databinding.DialogSetWallpaperBinding
import com.quanotra.wdbxhybrid.utils.AdsUtils
import com.quanotra.wdbxhybrid.utils.PrefsUtils

/**
 * The callback runs only after a wallpaper has been set successfully, and it runs once for each
 * successful button press.
 */
class DialogSetWallpaper(context: Context, bitmap: Bitmap, callback: () -> Unit) :
    Dialog(context, R.style.AlertDialog) {

    init {
        // This runs each time the dialog is constructed, before any of its UI is built.
        PrefsUtils.saveActivityImage()

        // This must be called before setContentView, because Android rejects window feature
        // requests once the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // A transparent window background lets the inflated layout draw its own shape instead of
        // the default dialog frame.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val binding = DialogSetWallpaperBinding.inflate(LayoutInflater.from(context))

        setContentView(binding.root)

        setCancelable(true)

        val wallpaperManager = WallpaperManager.getInstance(context)

        // One progress dialog is created per wallpaper dialog and shared by all three buttons.
        val progressDialog = DialogProgress(context)

        binding.buttonHomeScreen.setOnClickListener {
            // The choice dialog is dismissed first so that only the progress dialog stays on
            // screen while the wallpaper is applied.
            dismiss()
            progressDialog.show()
            // The wallpaper is applied 1000 ms after the progress dialog appears.
            handlerDelayed(1000) {
                // Any provider value other than exactly "DISABLE", including an empty one, leads
                // to an interstitial ad after a successful set.
                if (PrefsUtils.admob.provider != "DISABLE") {
                    try {
                        // A null crop hint uses the whole bitmap, true allows the wallpaper to be
                        // backed up, and FLAG_SYSTEM targets only the home screen.
                        wallpaperManager.setBitmap(
                            bitmap, null, true, WallpaperManager.FLAG_SYSTEM
                        )
                        App.toast(context.getString(R.string.wallpaper_set_success))
                        progressDialog.dismiss()
                        AdsUtils.showInterstitialsAPPODEAL(context as Activity) {}
                        callback()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.wallpaper_set_failed))
                        progressDialog.dismiss()
                    }
                } else {
                    try {
                        wallpaperManager.setBitmap(
                            bitmap, null, true, WallpaperManager.FLAG_SYSTEM
                        )
                        App.toast(context.getString(R.string.wallpaper_set_success))
                        progressDialog.dismiss()
                        callback()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.wallpaper_set_failed))
                        progressDialog.dismiss()
                    }
                }
            }
        }

        // This button follows the same flow as the home-screen button, but passes FLAG_LOCK so
        // that only the lock screen changes.
        binding.buttonLockScreen.setOnClickListener {
            dismiss()
            progressDialog.show()
            handlerDelayed(1000) {
                if (PrefsUtils.admob.provider != "DISABLE") {
                    try {
                        wallpaperManager.setBitmap(
                            bitmap, null, true, WallpaperManager.FLAG_LOCK
                        )
                        App.toast(context.getString(R.string.wallpaper_set_success))
                        progressDialog.dismiss()
                        AdsUtils.showInterstitialsAPPODEAL(context as Activity) {}
                        callback()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.wallpaper_set_failed))
                        progressDialog.dismiss()
                    }
                } else {
                    try {
                        wallpaperManager.setBitmap(
                            bitmap, null, true, WallpaperManager.FLAG_LOCK
                        )
                        App.toast(context.getString(R.string.wallpaper_set_success))
                        progressDialog.dismiss()
                        callback()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.wallpaper_set_failed))
                        progressDialog.dismiss()
                    }
                }
            }
        }

        // This button calls the plain setBitmap overload with no flags, which applies the image to
        // both the home screen and the lock screen.
        binding.buttonBothScren.setOnClickListener {
            dismiss()
            progressDialog.show()
            handlerDelayed(1000) {
                if (PrefsUtils.admob.provider != "DISABLE") {
                    try {
                        wallpaperManager.setBitmap(bitmap)
                        App.toast(context.getString(R.string.wallpaper_set_success))
                        progressDialog.dismiss()
                        AdsUtils.showInterstitialsAPPODEAL(context as Activity) {}
                        callback()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.wallpaper_set_failed))
                        progressDialog.dismiss()
                    }
                } else {
                    try {
                        wallpaperManager.setBitmap(bitmap)
                        App.toast(context.getString(R.string.wallpaper_set_success))
                        progressDialog.dismiss()
                        callback()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.wallpaper_set_failed))
                        progressDialog.dismiss()
                    }
                }
            }
        }
    }
}
