/*
 * Fills wallpaper list rows: each row gets a Glide thumbnail, a view count, a premium badge and a
 * type label, and tapping a row that is not an ad opens ActivityDetail with the list from that row
 * onward. A row whose premium value is 2 is an ad, and convert hands it to
 * fetchStatusAndUpdateList. That method calls fetchStatus under statusLock while status is still
 * empty. fetchStatus stores imageUrl and destinationUrl from a status.json file beside
 * Config.serverUrl. Back on the main thread, loadImage redraws the ad row with the shared
 * imageUrl.
 */
package com.quanotra.wdbxhybrid.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.quanotra.wdbxhybrid.base.BaseRVAdapter
import com.quanotra.wdbxhybrid.base.BaseViewHolder
import com.quanotra.wdbxhybrid.databinding.ItemWallpaperBinding
import com.quanotra.wdbxhybrid.model.ModelLatest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class AdapterLatest : BaseRVAdapter<ModelLatest.Data, ItemWallpaperBinding>() {

    /**
     * Empty until a fetchStatus call completes, then "on", "empty" or "failed". Read and written
     * only inside statusLock, and shared by every row of this adapter.
     */
    private var status = ""
    /**
     * A coroutine Mutex suspends waiting ad rows instead of blocking IO threads, so a second ad
     * row waits for the first fetch and then reuses its result.
     */
    private val statusLock = Mutex()
    /**
     * Set by fetchStatus only when a successful response has a non-empty body. It is null when
     * that body has no imageUrl key or is not a JSON object.
     */
    var imageUrl: String? = null
    /**
     * Parsed from the same response as imageUrl under the key destinationUrl, with the same null
     * cases.
     */
    var destinationUrl: String? = null

    /**
     * Keyed by adapter position, not by item, so the first value stored for a position is reused
     * on later binds of that position. For example, if position 3 first binds an item with premium
     * 2, it stores true, and a later item with premium 0 at position 3 still reads true.
     */
    private val premiumStatusMap = mutableMapOf<Int, Boolean>()

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemWallpaperBinding> {
        // attachToParent is false, as the RecyclerView attaches the row itself.
        return BaseViewHolder(
            ItemWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
    override fun convert(
        binding: ItemWallpaperBinding,
        item: ModelLatest.Data,
        position: Int
    ) {
        // The item's own premium value is used only when this position has no entry yet.
        val isPremium = premiumStatusMap[position]
            ?: (item.premium == 2)
        premiumStatusMap[position] = isPremium
        // Marks the item this row shows now, for the ad image that arrives later.
        binding.root.tag = item

        android.util.Log.d("AdapterLatest", "Item at position $position premium status: $isPremium")

        // RGB_565 uses 2 bytes a pixel instead of 4 for ARGB_8888, halving thumbnail memory at the
        // cost of alpha and some color depth. centerCrop fills the view and cuts off the overflow.
        val requestOptions = RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)
        // Runs with the row's context as receiver, so getString, Intent(this, …) and startActivity
        // below all use that context.
        with(binding.root.context) {
            // skipMemoryCache(true) means each bind decodes the image again from the disk cache or
            // the network instead of reusing a decoded bitmap.
            Glide.with(binding.wallpaperImage).asBitmap()
                .skipMemoryCache(true)
                .apply(requestOptions)
                .load(item.thumbvid.replace("localhost", "192.168.1.51"))
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide still put the bitmap into wallpaperImage; the
                        // listener only hides the spinner.
                        binding.progressBar.visibility = View.GONE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The spinner is left visible on failure, and returning false keeps
                        // Glide's normal failure handling.
                        return false
                    }
                }).into(binding.wallpaperImage)

            binding.wallpaperView.text = item.view.toString()
            // Only premium 1 shows the badge; ads (premium 2) and any other value hide it.
            if (item.premium == 1) binding.wallpaperPremium.visibility =
                View.VISIBLE else binding.wallpaperPremium.visibility = View.GONE
            // For IMAGE, the type card shows only for ads; every other type shows the card, and
            // the VIDEO and GIF branches below set its text and colors.
            if (item.type == "IMAGE") {
                if (item.premium == 2) {
                    binding.cardType.visibility = View.VISIBLE
                    binding.wallpaperType.text = "AD"
                    binding.wallpaperType.setBackgroundColor(Color.YELLOW)
                    binding.wallpaperType.setTextColor(Color.BLACK)
                } else {
                    binding.cardType.visibility = View.GONE
                }
            } else {
                binding.cardType.visibility = View.VISIBLE
            }
            if (item.type == "VIDEO") {
                if (item.premium == 2) {
                    binding.cardType.visibility = View.VISIBLE
                    binding.wallpaperType.text = "AD"
                    binding.wallpaperType.setBackgroundColor(Color.YELLOW)
                    binding.wallpaperType.setTextColor(Color.BLACK)
                } else {
                    // Colors are reset because a recycled row may still carry the yellow AD style.
                    binding.wallpaperType.setBackgroundColor(Color.TRANSPARENT)
                    binding.wallpaperType.setTextColor(Color.WHITE)
                    binding.wallpaperType.text = getString(R.string.type_video)
                }
            } else if (item.type == "GIF") {
                if (item.premium == 2) {
                    binding.cardType.visibility = View.VISIBLE
                    binding.wallpaperType.text = "AD"
                    binding.wallpaperType.setBackgroundColor(Color.YELLOW)
                    binding.wallpaperType.setTextColor(Color.BLACK)
                } else {
                    binding.wallpaperType.setBackgroundColor(Color.TRANSPARENT)
                    binding.wallpaperType.setTextColor(Color.WHITE)
                    binding.wallpaperType.text = getString(R.string.type_gif)
                }
            }
            // Ad items get no click listener here, and lose one left from an earlier item of a
            // recycled row. Their image is replaced once the status fetch finishes.
            if (item.premium == 2) {
                binding.root.setOnClickListener(null)
            } else {
                binding.root.setOnClickListener {
                    // The view count is raised in the adapter's own list, and notifyItemChanged
                    // redraws the row with the new number.
                    data[position].view = data[position].view + 1
                    notifyItemChanged(position)
                    // Copies from the tapped item to the end, so the tapped item comes first. For
                    // example, tapping position 2 of 10 items sends 8 items, while "position"
                    // still carries 2. The ArrayList copy is needed because putParcelableArrayList
                    // takes an ArrayList and subList is a view of data.
                    val listData = ArrayList(data.subList(position, data.size))
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("item", listData)
                    bundle.putInt("position", position)
                    Intent(this, ActivityDetail::class.java).apply {
                        flags = 0
                        putExtras(bundle)
                        startActivity(this)
                    }
                }
            }
        }

        // Started after the row is fully set up, so the normal thumbnail and labels show first and
        // the ad image replaces them later.
        if (item.premium == 2) {
            fetchStatusAndUpdateList(binding, item, position)
        }
    }
    // Ad items show the image from the remote status file, fetched once and then reused
    private fun fetchStatusAndUpdateList(binding: ItemWallpaperBinding, item: ModelLatest.Data, position: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            // fetchStatus always returns a non-empty result ("on", "empty" or "failed"), so once
            // one call completes, later ad items skip the network and reuse the stored imageUrl
            // and destinationUrl. The lock lets only one ad item fetch at a time.
            statusLock.withLock {
                if (status.isEmpty()) {
                    status = fetchStatus()
                }
            }

            // Binding views must be touched on the main thread, so the image load is switched back
            // from the IO dispatcher here. It is skipped when the row shows another item by now or
            // its screen has closed.
            withContext(Dispatchers.Main) {
                // The === check compares identity, so an equal but different item object bound
                // since then also counts as a change and skips the update.
                if (binding.root.tag === item && (binding.root.context as? Activity)?.isDestroyed != true)
                    loadImage(binding, imageUrl, destinationUrl, item, position)
            }
        }
    }
    /**
     * Repeats convert's image and label setup using the given imageUrl. Unlike convert, it sets no
     * click listener, and for non-ad VIDEO and GIF items it leaves the label colors as they are.
     */
    fun loadImage(binding: ItemWallpaperBinding, imageUrl: String?, destinationUrl: String?, item: ModelLatest.Data, position: Int) {
        val requestOptions = RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)
        with(binding.root.context) {
            Glide.with(binding.wallpaperImage).asBitmap()
                .skipMemoryCache(true)
                .apply(requestOptions)
                .load(imageUrl)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressBar.visibility = View.GONE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }).into(binding.wallpaperImage)

            binding.wallpaperView.text = item.view.toString()
            if (item.premium == 1) binding.wallpaperPremium.visibility = View.VISIBLE else binding.wallpaperPremium.visibility = View.GONE
            if (item.type == "IMAGE") {
                if (item.premium == 2) {
                    binding.cardType.visibility = View.VISIBLE
                    binding.wallpaperType.text = "AD"
                    binding.wallpaperType.setBackgroundColor(Color.YELLOW)
                    binding.wallpaperType.setTextColor(Color.BLACK)
                } else {
                    binding.cardType.visibility = View.GONE
                }
            } else {
                binding.cardType.visibility = View.VISIBLE
            }
            if (item.type == "VIDEO") {
                if (item.premium == 2) {
                    binding.cardType.visibility = View.VISIBLE
                    binding.wallpaperType.text = "AD"
                    binding.wallpaperType.setBackgroundColor(Color.YELLOW)
                    binding.wallpaperType.setTextColor(Color.BLACK)

                } else {
                    binding.wallpaperType.text = getString(R.string.type_video)
                }
            } else if (item.type == "GIF") {
                if (item.premium == 2) {
                    binding.cardType.visibility = View.VISIBLE
                    binding.wallpaperType.text = "AD"
                    binding.wallpaperType.setBackgroundColor(Color.YELLOW)
                    binding.wallpaperType.setTextColor(Color.BLACK)

                } else {
                    binding.wallpaperType.text = getString(R.string.type_gif)
                }
            }
        }


    }

    /**
     * Builds a new client on each call with 30-second connect, read and write timeouts. In the
     * shown code it is called only under statusLock, so calls never overlap.
     */
    private suspend fun fetchStatus(): String {
        return withContext(Dispatchers.IO) {
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
            val request = Request.Builder()
                .url(Config.serverUrl.substringBeforeLast('/') + "/status.json")
                .build()

            try {
                // use closes the response on every path. A 2xx code with a non-empty body returns
                // "on" even if both URLs parse to null, any other code gives "failed", and an
                // exception thrown inside the try also gives "failed".
                client.newCall(request).execute().use { response -> when {
                    response.isSuccessful -> {
                        // string() reads the whole body into memory, and a null body counts as
                        // empty.
                        val jsonData = response.body?.string() ?: ""
                        if (jsonData.isNotEmpty()) {
                            imageUrl = getImageUrlFromJson(jsonData)
                            destinationUrl = getDestinationUrlFromJson(jsonData)
                            "on"
                        } else "empty"
                    }
                    else -> "failed"
                } }
            } catch (e: Exception) {
                "failed"
            }
        }
    }
    private fun getImageUrlFromJson(json: String): String? {
        return try {
            // Parses the body again for each key. getString throws JSONException when the key is
            // missing or the text is not a JSON object, and that becomes null.
            JSONObject(json).getString("imageUrl")
        } catch (e: JSONException) {
            null
        }
    }

    private fun getDestinationUrlFromJson(json: String): String? {
        return try {
            // Follows the same parse and null rules as getImageUrlFromJson, for the destinationUrl
            // key.
            JSONObject(json).getString("destinationUrl")
        } catch (e: JSONException) {
            null
        }
    }

}
