/*
 * Binds each item to a banner row that shows the adapter's single title over the item's thumbnail,
 * and a tap on any row opens the second wallpaper list screen, passing it the name of
 * Config.HOME_BANNER.
 */
package com.quanotra.wdbxhybrid.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.quanotra.wdbxhybrid.Config
import com.quanotra.wdbxhybrid.activity.ActivityWallpaperList2
import com.quanotra.wdbxhybrid.base.BaseRVAdapter
import com.quanotra.wdbxhybrid.base.BaseViewHolder
import com.quanotra.wdbxhybrid.databinding.ItemBannerBinding
import com.quanotra.wdbxhybrid.model.ModelLatest

class AdapterBanner(val title: String) :
    BaseRVAdapter<ModelLatest.Data, ItemBannerBinding>() {

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemBannerBinding> =
        BaseViewHolder(ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun convert(binding: ItemBannerBinding, item: ModelLatest.Data, position: Int) {
        // Center crop fills the image view, and RGB_565 decoding uses two bytes per pixel instead
        // of four, halving bitmap memory for thumbnails.
        val options = RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)
        binding.title.text = title

        Glide.with(binding.image).asBitmap().apply(options).load(item.thumbvid)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(binding.image)

        binding.root.setOnClickListener {
            val bundle = Bundle()
            // The extra carries the name of Config.HOME_BANNER rather than the tapped item, so
            // every row opens the same list whatever its position.
            bundle.putString("DATA", Config.HOME_BANNER.name)
            val i = Intent(context, ActivityWallpaperList2::class.java)
            i.flags = 0
            i.putExtras(bundle)
            context.startActivity(i)
        }
    }
}
