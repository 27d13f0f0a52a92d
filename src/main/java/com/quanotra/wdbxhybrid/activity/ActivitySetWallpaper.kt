package com.quanotra.wdbxhybrid.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivitySetWallpaperBinding
import com.quanotra.wdbxhybrid.dialog.DialogSetWallpaper

/**
 * Opened by AdapterDetail with the String extra "image". Once the image has loaded as a bitmap it
 * is shown and DialogSetWallpaper offers the screens to set it on; setting it ends this screen.
 */
class ActivitySetWallpaper : BaseActivity<ActivitySetWallpaperBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Glide.with(this).asBitmap().load(intent.getStringExtra("image"))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.image.setImageBitmap(resource)
                    // The dialog's callback runs once the wallpaper was set, and it ends this
                    // screen.
                    DialogSetWallpaper(this@ActivitySetWallpaper, resource) { finish() }.show()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A failed load has nothing to set, so the screen closes at once after the
                    // toast.
                    App.toast(getString(R.string.something_error))
                    finish()
                }

                // Left empty: the image view keeps the bitmap it was given when the target is
                // cleared.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
