/*
 * Shows a full-size image from the URL in the "image" extra, after calling
 * PrefsUtils.saveActivityImage. "localhost" is rewritten to a fixed host, and !! throws if the
 * extra is missing.
 */
package com.quanotra.wdbxhybrid.activity

import android.os.Bundle
import com.bumptech.glide.Glide
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivityPreviewBinding
import com.quanotra.wdbxhybrid.utils.PrefsUtils

class ActivityPreview : BaseActivity<ActivityPreviewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PrefsUtils.saveActivityImage()
        Glide.with(this).load(intent.getStringExtra("image")!!.replace("localhost", "192.168.1.51")).skipMemoryCache(true).into(binding.previewImage)
    }
}
