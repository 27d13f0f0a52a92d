/*
 * Builds a wallpaper home screen from the view model's `home` LiveData, which delivers a list of
 * named sections. The section named like `Config.HOME_BANNER` is taken out and shown in a
 * ViewPager2 carousel, and the remaining sections fill a vertical list through
 * `AdapterDashboard2`. Each row of that list shows a title from `getTitle`, a "view all" button
 * that opens `ActivityWallpaperList2` with the section name, and a horizontal child list built by
 * `AdapterWallpaperHorizontal`. Tapping a wallpaper raises its local view count and opens
 * `ActivityDetail` with the items from that one to the end. The settings and search buttons each
 * start their own activity.
 */
package com.quanotra.wdbxhybrid.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.quanotra.wdbxhybrid.Config
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.activity.ActivityDetail
import com.quanotra.wdbxhybrid.activity.ActivitySearch
import com.quanotra.wdbxhybrid.activity.ActivitySettings
import com.quanotra.wdbxhybrid.activity.ActivityWallpaperList2
import com.quanotra.wdbxhybrid.adapter.AdapterBanner
import com.quanotra.wdbxhybrid.base.BaseFragment
import com.quanotra.wdbxhybrid.base.BaseRVAdapter
import com.quanotra.wdbxhybrid.base.BaseViewHolder
import com.quanotra.wdbxhybrid.databinding.FragmentDashboard2Binding
import com.quanotra.wdbxhybrid.databinding.ItemDashboardBinding
import com.quanotra.wdbxhybrid.databinding.ItemWallpaperHorizontalBinding
import com.quanotra.wdbxhybrid.model.ModelHome
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.network.Status
import kotlin.math.abs

class FragmentDashboard2 : BaseFragment<FragmentDashboard2Binding>() {

    /**
     * Created once per fragment instance and filled again on every successful `home` emission.
     */
    private val adapterDashboard2 = AdapterDashboard2()

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        // The layout manager and adapter are attached before `getHome`, so data delivered by the
        // observer lands in a list that is already wired.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapterDashboard2

        // The callback receives the section list after the banner section has been removed.
        getHome { adapterDashboard2.setupData(it) }
        binding.buttonSettings.setOnClickListener {
            val activity = requireActivity()
            activity.startActivity(Intent(activity, ActivitySettings::class.java))
        }
        binding.buttonSearch.setOnClickListener {
            val activity = requireActivity()
            activity.startActivity(Intent(activity, ActivitySearch::class.java))
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun getHome(callback: (ArrayList<ModelHome>) -> Unit) {
        // The observer is tied to the fragment's lifecycle. LOADING shows the loading dialog, and
        // both SUCCESS and ERROR dismiss it. SUCCESS expects non-null data, because `!!` throws on
        // null.
        viewModel.home.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val data = it.data!!
                    // The banner section is shown in the pager, not in the list
                    for (i in data.indices) {
                        if (data[i].name == Config.HOME_BANNER.name) {
                            setupBanner(data[i].data, getTitle(data[i]))
                            data.removeAt(i)
                            break
                        }
                    }
                    // `data` is the same list object held by the resource, so the removal above
                    // also changes that resource's list.
                    callback(data)
                    loading.dismiss()
                }
                Status.ERROR -> loading.dismiss()
                Status.LOADING -> loading.show()
            }
        }
    }

    private fun setupBanner(banner: ArrayList<ModelLatest.Data>, title: String) {
        val bannerAdapter = AdapterBanner(title)
        binding.viewPager.adapter = bannerAdapter
        // With clipping off and three offscreen pages kept, the neighbouring banner pages can draw
        // into the pager's padding and stay visible at the sides.
        binding.viewPager.clipToPadding = false
        binding.viewPager.clipChildren = false
        binding.viewPager.offscreenPageLimit = 3
        // The first child of a ViewPager2 is its internal RecyclerView, so this turns off the
        // overscroll glow on the pages.
        binding.viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(1))
        // `r` is 1 for the centred page and 0 at position ±1. A centred page gets scaleY 1.0, a
        // page at ±0.5 gets 0.925, and a neighbour at ±1 gets 0.85. Beyond ±1 `r` turns negative,
        // so a page at position 2 would get 0.7.
        compositePageTransformer.addTransformer { page, position ->
            val r: Float = 1 - abs(position)
            page.scaleY = 0.85f + r * 0.15f
        }
        binding.viewPager.setPageTransformer(compositePageTransformer)
        binding.viewPagerIndicator.setViewPager(binding.viewPager)
        // The indicator is registered as a data observer before `setupData`, so it receives the
        // change notification when the banner items arrive.
        bannerAdapter.registerAdapterDataObserver(binding.viewPagerIndicator.adapterDataObserver)
        bannerAdapter.setupData(banner)
    }

    /**
     * Binds one row per non-banner section. Each bind creates a new child adapter and layout
     * manager, so a recycled row never keeps the previous section's list.
     */
    inner class AdapterDashboard2 : BaseRVAdapter<ModelHome, ItemDashboardBinding>() {
        override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemDashboardBinding> {
            return BaseViewHolder(ItemDashboardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun convert(binding: ItemDashboardBinding, item: ModelHome, position: Int) {
            if (item.name != Config.HOME_BANNER.name) {
                binding.title.text = getTitle(item)
                // `item.data` is used twice: as the constructor list, which the click handler
                // reads and changes, and as the adapter's displayed data.
                val adapterWallpaper = AdapterWallpaperHorizontal(item.data)
                binding.recyclerViewChild.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                binding.recyclerViewChild.adapter = adapterWallpaper
                adapterWallpaper.setupData(item.data)

                binding.viewAll.setOnClickListener {
                    val bundle = Bundle()
                    // The raw section name is sent as the "DATA" extra, not the localized title.
                    bundle.putString("DATA", item.name)
                    val activity = requireActivity()
                    val intent = Intent(activity, ActivityWallpaperList2::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }

            }
        }

        // Horizontal list inside each dashboard section
        inner class AdapterWallpaperHorizontal(
            val arrayList: ArrayList<ModelLatest.Data>
        ) : BaseRVAdapter<ModelLatest.Data, ItemWallpaperHorizontalBinding>() {

            override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemWallpaperHorizontalBinding> {
                return BaseViewHolder(ItemWallpaperHorizontalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }


            /**
             * The thumbnail is decoded as a centre-cropped RGB_565 bitmap, which uses 2 bytes per
             * pixel instead of 4 for ARGB_8888. The host in the URL is replaced before loading.
             * Both listener callbacks return false, so Glide still handles the result itself. Only
             * a successful load hides the progress bar.
             */
            @SuppressLint("SetTextI18n")
            override fun convert(binding: ItemWallpaperHorizontalBinding, item: ModelLatest.Data, position: Int) {
                val context = binding.root.context

                Glide.with(binding.wallpaperImage)
                    .asBitmap()
                    .apply(RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565))
                    .load(item.thumbvid.replace("localhost", "192.168.1.51"))
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                            dataSource: DataSource?, isFirstResource: Boolean
                        ): Boolean {
                            binding.progressBar.visibility = View.GONE
                            return false
                        }
                    })
                    .into(binding.wallpaperImage)

                // The view count is shown as a bare number.
                binding.wallpaperView.text ="${item.view}"
                // A `premium` value of 0 hides the badge, and any other value shows it.
                binding.wallpaperPremium.visibility = if (item.premium == 0) {
                    GONE
                } else {
                    VISIBLE
                }
                // The type card appears for every type except "IMAGE". "VIDEO" gets the video
                // label, and any other non-image type gets the gif label.
                binding.cardType.visibility = if (item.type != "IMAGE") VISIBLE else GONE
                binding.wallpaperType.text = if (item.type == "VIDEO") {
                    context.getString(R.string.type_video)
                } else {
                    context.getString(R.string.type_gif)
                }
                // The view count is raised only in the local list, and `notifyItemChanged` redraws
                // the row at once. The detail screen then gets a copy of the items from `position`
                // to the end: in a 5-item list, position 2 sends the items at indices 2 to 4
                // together with "position" 2. The copy is an ArrayList because
                // `putParcelableArrayList` needs one.
                binding.root.setOnClickListener {
                    arrayList[position].view = arrayList[position].view+1
                    notifyItemChanged(position)

                    val listNew = ArrayList(arrayList.subList(position, arrayList.size))
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("item", listNew)
                    bundle.putInt("position", position)
                    val intent = Intent(context, ActivityDetail::class.java)
                    intent.flags = 0
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Maps a section name to a localized title for both the banner and the list rows. Any name not
     * listed here gets an empty title.
     */
    private fun getTitle(item: ModelHome): String {
        return when (item.name) {
            "latest" -> getString(R.string.tab_latest2)
            "random" -> getString(R.string.tab_random2)
            "popular" -> getString(R.string.tab_popular2)
            "premium" -> getString(R.string.tab_premium2)
            "free" -> getString(R.string.tab_free2)
            "live" -> getString(R.string.tab_live2)
            "downloaded" -> getString(R.string.tab_most_download2)
            else -> ""
        }
    }
}
