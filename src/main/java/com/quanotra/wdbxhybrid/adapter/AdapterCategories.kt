package com.quanotra.wdbxhybrid.adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.quanotra.wdbxhybrid.Config
import com.quanotra.wdbxhybrid.activity.ActivityWallpaperList
import com.quanotra.wdbxhybrid.base.BaseRVAdapter
import com.quanotra.wdbxhybrid.base.BaseViewHolder
import com.quanotra.wdbxhybrid.databinding.ItemCategoriesBinding
import com.quanotra.wdbxhybrid.model.ModelCategories

class AdapterCategories : BaseRVAdapter<ModelCategories.Data, ItemCategoriesBinding>() {

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemCategoriesBinding> =
        BaseViewHolder(
            ItemCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    /**
     * Rows are recycled, so each bind reloads the image and replaces the click listener.
     */
    override fun convert(binding: ItemCategoriesBinding, item: ModelCategories.Data, position: Int) {
        val options = RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)
        // The context is taken from the row view, so the click launches from the activity hosting
        // this list.
        val context = binding.root.context
        // Replacing "localhost" inside the image path lets paths stored with that host resolve to
        // the LAN address instead; a path that holds a host is loaded as it is, a bare file name
        // from the upload folder.
        val image = item.image.replace("localhost", "192.168.1.51")
        Glide.with(binding.categoriesImage)
            .load(if (image.contains("://")) image else Config.serverUrl + "/upload/" + image)
            .apply(options)
            .into(binding.categoriesImage)

        binding.categoriesName.text = item.name
        binding.root.setOnClickListener {
            val bundle = Bundle()
            // The whole item goes in as Serializable, so ModelCategories.Data must implement
            // Serializable or putSerializable will not compile.
            bundle.putSerializable("item", item)
            val i = Intent(context, ActivityWallpaperList::class.java)
            i.flags = 0
            i.putExtras(bundle)
            context.startActivity(i)
        }
    }
}
