/*
 * Shows a swipeable pager of wallpaper items passed in the "item" intent extra. It records a view
 * each time a page is selected and, unless the "blurred_background" preference is true, draws a
 * blurred thumbnail of that item behind the pager. onCreate first makes the window draw under a
 * transparent status bar, then builds the adapter from the base activity's viewModel, sets up the
 * pager and shows a banner. The adapter must exist before setupViewPager, which attaches it and
 * hands it the list.
 */
package com.quanotra.wdbxhybrid.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quanotra.wdbxhybrid.adapter.AdapterDetail
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivityDetailBinding
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.utils.AdsUtils
import com.quanotra.wdbxhybrid.widget.SliderTransformer
import com.pixplicity.easyprefs.library.Prefs
import androidx.viewpager2.widget.ViewPager2
import jp.wasabeef.glide.transformations.BlurTransformation

class ActivityDetail : BaseActivity<ActivityDetailBinding>() {

    lateinit var adapterDetail: AdapterDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing translucency and setting the fullscreen layout flag lets content, including the
        // background image, extend behind the transparent status bar.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }

        adapterDetail = AdapterDetail(viewModel)

        setupViewPager()

        AdsUtils.showBanner(this, binding.adsView)

        binding.buttonBack.setOnClickListener { finish() }
    }

    private fun setupViewPager() {
        // The !! throws NullPointerException if the activity is started without the "item" extra.
        val itemList = intent.getParcelableArrayListExtra<ModelLatest.Data>("item")!!
        binding.viewPager.adapter = adapterDetail
        // With clipping off, neighbouring pages stay visible in the padding area, and up to 3
        // pages on each side are kept built for the transformer.
        binding.viewPager.clipToPadding = false
        binding.viewPager.clipChildren = false
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.setPageTransformer(SliderTransformer(3))
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Runs on every selection, so swiping back to a page records another view for it.
                addView(itemList[position].id)
                // The default false loads the blurred image. true hides the overlay and loads
                // nothing, which leaves any image already drawn in place.
                if (!Prefs.getBoolean("blurred_background", false)) {
                    // Rewrites every "localhost" substring in the thumbnail URL to a fixed host
                    // before loading.
                    loadBackground(itemList[position].thumbvid.replace("localhost", "192.168.1.51"))
                } else {
                    binding.overlay.visibility = View.GONE
                }
            }
        })
        // Data is supplied after the callback is registered, so selection events from the new
        // items reach the listener.
        adapterDetail.setupData(itemList)
    }

    private fun addView(id: String) {
        // Sent as a one-entry map with key "id", for example id "42" becomes {"id": "42"}.
        val map = hashMapOf("id" to id)
        viewModel.addView(map)
    }

    private fun loadBackground(url: String) {
        // Skips the memory cache, shows a 10% size thumbnail first, then blurs with radius 40 into
        // the background view.
        Glide.with(this).asBitmap().skipMemoryCache(true).thumbnail(0.1f).load(url)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(40))).into(binding.backgroundImage)
    }
}
