package com.quanotra.wdbxhybrid.activity

import android.os.Bundle
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivityWallpaperListBinding
import com.quanotra.wdbxhybrid.utils.AdsUtils

/**
 * The wallpapers carrying one tag, opened by DialogHashtag with the String extra "hashtag". Tags
 * come split from the comma-separated list with their spaces, so the tag is trimmed.
 */
class ActivityWallpaperHashtag : BaseActivity<ActivityWallpaperListBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty tag, so the title reads "#" and every request sends an
        // empty hashtag.
        val hashtag = intent.getStringExtra("hashtag").orEmpty().trim()
        binding.toolbarTitle.text = "#$hashtag"
        binding.toolbarBack.setOnClickListener { finish() }
        AdsUtils.showBanner(this, binding.adsView)
        // The tag goes with every page request, refreshes included.
        WallpaperPaging(this, binding.swipeRefresh, binding.recyclerView) { body ->
            viewModel.getHashtag(body + ("hashtag" to hashtag))
        }.reload()
    }
}
