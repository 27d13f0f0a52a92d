/*
 * Shows one category's wallpapers. The category arrives as an intent extra and names the toolbar,
 * and its id is added to each page request that WallpaperPaging builds, so every page and every
 * refresh stays in that category.
 */
package com.quanotra.wdbxhybrid.activity

import android.os.Bundle
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivityWallpaperListBinding
import com.quanotra.wdbxhybrid.model.ModelCategories
import com.quanotra.wdbxhybrid.utils.AdsUtils

/**
 * The wallpapers of one category, opened by AdapterCategories with the category as the
 * Serializable extra "item".
 */
class ActivityWallpaperList : BaseActivity<ActivityWallpaperListBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or is not a category.
        val item = intent.getSerializableExtra("item") as ModelCategories.Data
        binding.toolbarTitle.text = item.name
        binding.toolbarBack.setOnClickListener { finish() }
        AdsUtils.showBanner(this, binding.adsView)
        WallpaperPaging(this, binding.swipeRefresh, binding.recyclerView) { body ->
            viewModel.getCategory(body + ("id" to item.id))
        }.reload()
    }
}
