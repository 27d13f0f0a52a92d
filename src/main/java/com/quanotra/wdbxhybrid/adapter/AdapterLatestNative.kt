/*
 * Binds ModelLatest.Data items to wallpaper cards in a RecyclerView, with two view types chosen by
 * whether an item's type is exactly "native". setViewType picks the type, viewHolder inflates one
 * holder of each kind from the same layout, and convert fills the holder for a position. Both
 * kinds load the image with Glide and show the view count, the premium badge and a media label. On
 * tap, each kind raises the item's view count in the shared data list, refreshes that row and
 * opens ActivityDetail with the items from the tapped one to the end.
 */
package com.quanotra.wdbxhybrid.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.activity.ActivityDetail
import com.quanotra.wdbxhybrid.base.BaseMultipleAdapter
import com.quanotra.wdbxhybrid.base.BaseViewHolder
import com.quanotra.wdbxhybrid.databinding.ItemWallpaperBinding
import com.quanotra.wdbxhybrid.model.ModelLatest

import java.util.ArrayList

class AdapterLatestNative : BaseMultipleAdapter<ModelLatest.Data>() {

    /**
     * Both holders are inflated from ItemWallpaperBinding without attaching to the parent, since
     * the RecyclerView attaches them itself. The list order (main, then native) lines up with the
     * values of VIEW_ITEM (0) and VIEW_NATIVE (1).
     */
    override fun viewHolder(parent: ViewGroup): ArrayList<RecyclerView.ViewHolder> {
        val mainHolder = MainViewHolder(
            ItemWallpaperBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        val nativeHolder = NativeViewHolder(
            ItemWallpaperBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        return arrayListOf(mainHolder, nativeHolder)
    }

    override fun convert(viewHolder: RecyclerView.ViewHolder, item: ModelLatest.Data, position: Int,viewType:Int) {
        // This is the same case-sensitive "native" test that setViewType uses, so the cast in each
        // branch relies on the holder having been created for that view type.
        if (data[position].type == "native") {
            val itemHolder = viewHolder as NativeViewHolder
            val context = itemHolder.binding.root.context
            // RGB_565 uses 2 bytes per pixel instead of 4, so a 1080x1920 bitmap takes about 4 MB
            // rather than 8 MB. The request also skips the memory cache and shows a quarter-size
            // thumbnail first.
            val requestOption: RequestOptions =
                RequestOptions()
                    .centerCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
            // Image URLs pointing at localhost are rewritten to the LAN address
            Glide.with(itemHolder.binding.wallpaperImage).asBitmap()
                .skipMemoryCache(true)
                .apply(requestOption)
                .load(item.image.replace("localhost","192.168.1.51"))
                .thumbnail(.25f)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(object : RequestListener<Bitmap?> {
                    // Returning false from either callback lets Glide go on with its own handling
                    // of the target. On failure nothing hides the progress bar, so it stays
                    // visible.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Bitmap?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        itemHolder.binding.progressBar.visibility = View.GONE
                        return false
                    }
                })
                .into(itemHolder.binding.wallpaperImage)
            // The premium badge is hidden only when premium is 0. Any other value, such as 1,
            // shows it.
            itemHolder.binding.wallpaperView.text = item.view.toString()
            itemHolder.binding.wallpaperPremium.visibility =
                if (item.premium == 0) View.GONE else View.VISIBLE
            // The type card shows for every type except exactly "IMAGE". Only "VIDEO" gets the
            // video label, and every other type, "native" included, gets the GIF label.
            itemHolder.binding.cardType.visibility =
                if (item.type != "IMAGE") View.VISIBLE else View.GONE
            if (item.type == "VIDEO") {
                itemHolder.binding.wallpaperType.text = context.getString(R.string.type_video)
            } else {
                itemHolder.binding.wallpaperType.text = context.getString(R.string.type_gif)
            }
            // position is captured at bind time. notifyItemChanged rebinds the row, so the raised
            // view count appears on the card.
            itemHolder.binding.root.setOnClickListener {
                var itemTemp = data[position]
                itemTemp.view += 1
                notifyItemChanged(position)
                // With 10 items and a tap at position 3, items holds elements 3 to 9 (seven
                // items), while the "position" extra still carries 3.
                val items = ArrayList(data.subList(position, data.size))
                // Both branches build the same bundle and intent, so premium does not change what
                // is launched.
                if (item.premium != 0) {
                    val dataBundle = Bundle()
                    // Under the key "item" the list goes in as parcelables, which requires
                    // ModelLatest.Data to be Parcelable.
                    dataBundle.putParcelableArrayList("item", items)
                    dataBundle.putInt("position", position)
                    val intent =
                        Intent(context, ActivityDetail::class.java)
                    // Setting flags to 0 clears any flags, so the detail screen starts in the task
                    // of the context that holds the RecyclerView.
                    intent.flags = 0
                    intent.putExtras(dataBundle)
                    context.startActivity(intent)
                } else {
                    val dataBundle = Bundle()
                    dataBundle.putParcelableArrayList("item", items)
                    dataBundle.putInt("position", position)
                    val intent =
                        Intent(context, ActivityDetail::class.java)
                    intent.flags = 0
                    intent.putExtras(dataBundle)
                    context.startActivity(intent)
                }
            }
        } else {
            // Unlike the native branch, this request keeps the default memory cache and decode
            // format and has no thumbnail. It uses DiskCacheStrategy.ALL, which stores both the
            // original data and the resized bitmap on disk.
            val itemHolder = viewHolder as MainViewHolder
            val context = itemHolder.binding.root.context
            // Image URLs pointing at localhost are rewritten to the LAN address
            Glide.with(itemHolder.binding.wallpaperImage).asBitmap()
                .load(item.image.replace("localhost","192.168.1.51"))
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Bitmap?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Bitmap?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The spinner is hidden only on success, exactly as in the native branch.
                        itemHolder.binding.progressBar.visibility = View.GONE
                        return false
                    }
                })
                .into(itemHolder.binding.wallpaperImage)
            itemHolder.binding.wallpaperView.text = item.view.toString()
            // The badge, type card and label follow the same rules as the native branch: the badge
            // shows unless premium is 0, the card shows unless the type is "IMAGE", and the label
            // is video only for "VIDEO".
            itemHolder.binding.wallpaperPremium.visibility =
                if (item.premium == 0) View.GONE else View.VISIBLE
            itemHolder.binding.cardType.visibility =
                if (item.type != "IMAGE") View.VISIBLE else View.GONE
            if (item.type == "VIDEO") {
                itemHolder.binding.wallpaperType.text = context.getString(R.string.type_video)
            } else {
                itemHolder.binding.wallpaperType.text = context.getString(R.string.type_gif)
            }
            // The click flow matches the native branch: the view count in data is raised, the row
            // is refreshed, and the detail screen gets the tail of the list starting at the tapped
            // item.
            itemHolder.binding.root.setOnClickListener {
                var itemTemp = data[position]
                itemTemp.view += 1
                notifyItemChanged(position)
                val items = ArrayList(data.subList(position, data.size))
                if (item.premium != 0) {
                    val dataBundle = Bundle()
                    dataBundle.putParcelableArrayList("item", items)
                    dataBundle.putInt("position", position)
                    val intent =
                        Intent(context, ActivityDetail::class.java)
                    intent.flags = 0
                    intent.putExtras(dataBundle)
                    context.startActivity(intent)
                } else {
                    val dataBundle = Bundle()
                    dataBundle.putParcelableArrayList("item", items)
                    dataBundle.putInt("position", position)
                    val intent =
                        Intent(context, ActivityDetail::class.java)
                    intent.flags = 0
                    intent.putExtras(dataBundle)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Any type other than exactly "native", including a differently cased one, falls through to
     * VIEW_ITEM.
     */
    override fun setViewType(position: Int): Int {
        return if (data[position].type == "native"){
            VIEW_NATIVE
        }else{
            VIEW_ITEM
        }
    }

    companion object {
        const val VIEW_ITEM = 0
        const val VIEW_NATIVE = 1
    }

    /**
     * Both holder kinds wrap the same binding type, so they differ only in class, which the casts
     * in convert use to tell them apart.
     */
    inner class MainViewHolder(binding: ItemWallpaperBinding) :
        BaseViewHolder<ItemWallpaperBinding>(binding)

    inner class NativeViewHolder(binding: ItemWallpaperBinding) :
        BaseViewHolder<ItemWallpaperBinding>(binding)
}
