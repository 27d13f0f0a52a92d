/*
 * Binds each wallpaper item to a full-page detail view and wires its controls for applying,
 * previewing, downloading, showing tags and marking as favourite. convert shows the thumbnail
 * first and attaches the click handlers only in Glide's success listener, so the controls stay
 * hidden until an image has loaded. Applying branches on the item type. GIF and video files are
 * downloaded with PRDownloader into app-specific external folders and then passed to the matching
 * wallpaper service, and other types open ActivitySetWallpaper. Premium items run the same branch
 * inside the lambda given to AdsUtils.showReward1APPODEAL1. Favourites live in App.database, whose
 * lookups and inserts report a missing or duplicate record by throwing, and downloads are reported
 * through the view model.
 */
package com.quanotra.wdbxhybrid.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.activity.ActivityPreview
import com.quanotra.wdbxhybrid.activity.ActivityPreviewVideo
import com.quanotra.wdbxhybrid.activity.ActivitySetWallpaper
import com.quanotra.wdbxhybrid.activity.App
import com.quanotra.wdbxhybrid.base.BaseRVAdapter
import com.quanotra.wdbxhybrid.base.BaseViewHolder
import com.quanotra.wdbxhybrid.base.corMain
import com.quanotra.wdbxhybrid.base.handler
import com.quanotra.wdbxhybrid.databinding.ItemDetailBinding
import com.quanotra.wdbxhybrid.dialog.DialogHashtag
import com.quanotra.wdbxhybrid.dialog.DialogProgress
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.network.MainViewModel
import com.quanotra.wdbxhybrid.services.GifWallpaperService
import com.quanotra.wdbxhybrid.services.VideoWallpaperService
import com.quanotra.wdbxhybrid.utils.AdsUtils
import com.quanotra.wdbxhybrid.utils.Utils
import com.pixplicity.easyprefs.library.Prefs

import java.io.File
import java.util.HashMap
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * viewModel is used only by addDownload to report downloads; rows come from the base adapter's
 * data list, which setIsFavourite and setFavourite index by position.
 */
class AdapterDetail(val viewModel: MainViewModel) :
    BaseRVAdapter<ModelLatest.Data, ItemDetailBinding>() {

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemDetailBinding> {
        // attachToParent is false, as the RecyclerView attaches the page itself.
        val binding = ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolder(binding)
    }

    override fun convert(binding: ItemDetailBinding, item: ModelLatest.Data, position: Int) {
        // RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, so a 1080×1920 thumbnail takes
        // about 4 MB instead of 8 MB; centerCrop fills the page and trims whatever overflows.
        val options = RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)

        val context = binding.root.context

        // A premium value of 0 means free; any other value shows the badge and sends Apply through
        // the reward call. Type checks are exact string matches, so only "VIDEO" shows the play
        // button.
        binding.wallpaperPremium.visibility = if (item.premium == 0) View.GONE else View.VISIBLE
        binding.buttonPlay.visibility = if (item.type == "VIDEO") View.VISIBLE else View.GONE

        // The favourite icon comes from the database at bind time, so it is right even if the
        // thumbnail never loads.
        setIsFavourite(position, binding)

        // A recycled page may still show the controls of its previous item; they come back with
        // this item's handlers once its thumbnail has loaded.
        binding.buttonDownload.visibility = View.GONE
        binding.buttonHashtag.visibility = View.GONE
        binding.layoutPreview.visibility = View.GONE
        binding.root.setOnClickListener(null)

        // skipMemoryCache(true) makes every bind decode again instead of reusing an in-memory
        // copy; the placeholder stays up until the load finishes or fails.
        Glide.with(binding.detailImage)
            .load(item.thumbvid.replace("localhost", "192.168.1.51"))
            .apply(options)
            .skipMemoryCache(true)
            .placeholder(R.drawable.placeholder)
            .listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide; the controls hidden above
                    // stay hidden, so a page whose thumbnail fails has no working buttons.
                    return false
                }

                // Returning false below still lets Glide put the drawable into detailImage; this
                // listener only adds the controls. The handlers capture this bind's item, position
                // and context, and a later bind of the same page replaces them when its own load
                // succeeds.
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    corMain {
                        binding.buttonDownload.visibility = View.VISIBLE
                        binding.buttonHashtag.visibility = View.VISIBLE
                        binding.layoutPreview.visibility = View.VISIBLE

                        binding.buttonApply.setOnClickListener {
                            if (item.premium == 0) {
                                if (item.type == "GIF") {
                                    setWallpaperAsGif(item.image.replace("localhost", "192.168.1.51"), context)
                                } else if (item.type == "VIDEO") {
                                    // The video goes to the default file name, and its absolute
                                    // path is written to the "video_file" preference before
                                    // VideoWallpaperService.start, so the path is stored when the
                                    // service starts.
                                    downloadVideoToCache(item.image, context, binding) { callbackUrl ->
                                        Prefs.putString("video_file", callbackUrl)
                                        VideoWallpaperService.start(context)
                                    }
                                } else {
                                    val bundle = Bundle()
                                    bundle.putString("image", item.image)
                                    val preview = Intent(context, ActivitySetWallpaper::class.java)
                                    // A flags value of 0 clears any flags, so the activity starts
                                    // on the caller's task with default behaviour.
                                    preview.flags = 0
                                    preview.putExtras(bundle)
                                    context.startActivity(preview)
                                }
                            } else {
                                // The context is cast to Activity. Nothing is applied unless
                                // showReward1APPODEAL1 invokes the lambda, which repeats the free
                                // branch above.
                                AdsUtils.showReward1APPODEAL1(context as Activity) {
                                    if (item.type == "GIF") {
                                        setWallpaperAsGif(item.image.replace("localhost", "192.168.1.51"), context)
                                    } else if (item.type == "VIDEO") {
                                        downloadVideoToCache(item.image, context, binding) { callbackUrl ->
                                            Prefs.putString("video_file", callbackUrl)
                                            VideoWallpaperService.start(context)
                                        }
                                    } else {
                                        val bundle = Bundle()
                                        bundle.putString("image", item.image)
                                        val preview = Intent(context, ActivitySetWallpaper::class.java)
                                        preview.flags = 0
                                        preview.putExtras(bundle)
                                        context.startActivity(preview)
                                    }
                                }
                            }
                        }

                        binding.buttonHashtag.setOnClickListener {
                            val hashtagList = ArrayList<String>()
                            // Tags are split on commas without trimming, so "sky, sea" yields
                            // "sky" and " sea".
                            hashtagList.addAll(item.tags.split(","))

                            val dialog = DialogHashtag(context, hashtagList)
                            dialog.show()
                        }
                        // The download is reported through addDownload right after the save
                        // starts, not after it succeeds.
                        binding.buttonDownload.setOnClickListener {
                            downloadWallpaper(item.image, context)
                            addDownload(item.id)
                        }

                        // Each tap toggles the favourite state through setFavourite, using the
                        // position captured at bind time.
                        binding.buttonFavourite.setOnClickListener {
                            setFavourite(position, binding)
                        }

                        // Tapping a video page downloads it to its own preview file behind
                        // showReward1APPODEAL2 and opens ActivityPreviewVideo with the local path.
                        // Other types pass the remote image URL straight to ActivityPreview.
                        binding.root.setOnClickListener {
                            if (item.type == "VIDEO") {
                                AdsUtils.showReward1APPODEAL2(context as Activity) {
                                    downloadVideoToCache(item.image, context, binding, "video_preview.mp4") { file ->
                                        val bundle = Bundle()
                                        bundle.putString("image", file)
                                        val preview = Intent(context, ActivityPreviewVideo::class.java)
                                        preview.flags = 0
                                        preview.putExtras(bundle)
                                        context.startActivity(preview)
                                    }
                                }
                            } else {
                                val bundle = Bundle()
                                bundle.putString("image", item.image)
                                val preview = Intent(context, ActivityPreview::class.java)
                                preview.flags = 0
                                preview.putExtras(bundle)
                                context.startActivity(preview)
                            }
                        }
                    }
                    return false
                }
            }).into(binding.detailImage)
    }

    /**
     * Sends a single-entry map with key "id" to viewModel.addView.
     */
    private fun addDownload(id: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        viewModel.addView(map)
    }

    /**
     * Any exception from the lookup or from reading image shows the outline heart, not just a
     * missing record.
     */
    private fun setIsFavourite(position: Int, binding: ItemDetailBinding) {
        val id = data[position].id

        try {
            // The lookup fails when the item isn't stored as a favourite
            App.database.getById(id).image
            binding.buttonFavourite.setImageResource(R.drawable.ic_detail_love_fill)
        } catch (e: Exception) {
            binding.buttonFavourite.setImageResource(R.drawable.ic_detail_love)
        }
    }

    /**
     * The toggle relies on insert throwing for an item that is already stored. Any other insert
     * failure also falls into the delete branch and shows the "removed" toast.
     */
    private fun setFavourite(position: Int, binding: ItemDetailBinding) {
        try {
            App.database.insert(data[position])
            binding.buttonFavourite.setImageResource(R.drawable.ic_detail_love_fill)
            App.toast(context.getString(R.string.favourite_added))
        } catch (e: Exception) {
            // Inserting an existing favourite fails, so it gets removed instead
            App.database.delete(data[position].id)
            binding.buttonFavourite.setImageResource(R.drawable.ic_detail_love)
            App.toast(context.getString(R.string.favourite_remove))
        }
    }

    /**
     * Hides the play button and shows the progress layout while downloading; both outcomes restore
     * them. On success only, callback receives the absolute path of name inside the VIDEO folder.
     */
    private fun downloadVideoToCache(
        url: String,
        context: Context,
        binding: ItemDetailBinding,
        name: String = "video_wallpaper.mp4",
        callback: (String) -> Unit
    ) {
        // The app-specific external folder needs no storage permission; the non-null assertion
        // throws if the platform returns null for it.
        val externalFilesDir = context.getExternalFilesDir("VIDEO")!!.absolutePath

        binding.progressBar.max = 100f
        binding.buttonPlay.visibility = View.GONE
        binding.layoutProgress.visibility = View.VISIBLE

        // Every video set as wallpaper goes to the same file name, so a new one replaces the
        // previous video; a preview goes to its own file and leaves the wallpaper's alone.
        PRDownloader
            .download(url.replace("localhost", "192.168.1.51"), externalFilesDir, name)
            .build()
            .setOnProgressListener {
                handler {
                    // Multiplying before dividing keeps Long precision: 3,000,000 of 12,000,000
                    // bytes gives 300,000,000 / 12,000,000 = 25, so 25f against max 100f, while
                    // dividing first would give 0.
                    binding.progressBar.progress = ((it.currentBytes * 100) / it.totalBytes).toFloat()
                }
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    binding.buttonPlay.visibility = View.VISIBLE
                    binding.layoutProgress.visibility = View.GONE

                    // Rebuilt from the same folder and name passed to download, so the path
                    // matches the file just written.
                    val path = File(externalFilesDir, name).absolutePath
                    callback(path)
                }

                // No callback on error, so the stored video path and the running service are left
                // untouched.
                override fun onError(error: Error?) {
                    App.toast(context.getString(R.string.download_failed))
                    binding.buttonPlay.visibility = View.VISIBLE
                    binding.layoutProgress.visibility = View.GONE
                }
            })
    }

    /**
     * Shows a modal progress dialog and downloads into the app's Downloads folder under the fixed
     * name image.gif, overwriting the previous GIF. The service starts only after the download
     * completes, and every path dismisses the dialog.
     */
    private fun setWallpaperAsGif(url: String, context: Context) {
        val progress = DialogProgress(context)
        progress.show()
        val externalFilesDir =
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath

        PRDownloader
            .download(url, externalFilesDir, "image.gif")
            .build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    try {
                        GifWallpaperService.start(context)
                        progress.dismiss()
                    } catch (e: Exception) {
                        App.toast(context.getString(R.string.something_error))
                        progress.dismiss()
                    }
                }

                override fun onError(error: Error?) {
                    App.toast(context.getString(R.string.something_error))
                    progress.dismiss()
                }
            })
    }

    /**
     * Shows a progress dialog, then asks Glide to fetch the URL into its disk cache and saves a
     * copy. Every save gets a random UUID name with a .png extension, whatever the source format,
     * so repeated downloads never overwrite each other.
     */
    fun downloadWallpaper(url: String, context: Context) {
        val progress = DialogProgress(context)
        progress.show()

        // Looper.myLooper() is non-null only on a looper thread such as the main thread, where the
        // click handler calls this; the request starts 2000 ms later.
        Handler(Looper.myLooper()!!).postDelayed({
            Glide.with(context)
                .download(url)
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the dialog is dismissed and a toast shown; nothing is saved.
                        App.toast(context.getString(R.string.download_failed))
                        progress.dismiss()
                        return false
                    }

                    override fun onResourceReady(
                        resource: File,
                        model: Any?,
                        target: Target<File>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The file is read and saved on an IO thread, then the dialog and the
                        // toast are handled on the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            // resource is Glide's cached file; its bytes are copied out through
                            // Utils.downloadFile.
                            Utils.downloadFile(
                                context,
                                Utils.getBytesFromFile(resource),
                                UUID.randomUUID().toString() + ".png"
                            )
                            withContext(Dispatchers.Main) {
                                progress.dismiss()
                                App.toast(context.getString(R.string.download_success))
                            }
                        }
                        return false
                    }

                }).submit()
        }, 2000)
    }

    /**
     * Saves to the root of shared external storage under a random name that keeps the URL's
     * extension, for example ".../pic.jpg" gives ".jpg".
     */
    private fun downloadToInternal(
        url: String,
        context: Context,
        binding: ItemDetailBinding
    ) {
        val extension = url.substring(url.lastIndexOf("."))
        val path: String = Environment.getExternalStorageDirectory().absolutePath
        val name: String = UUID.randomUUID().toString() + extension

        App.log(url)

        PRDownloader
            .download(url, path, name)
            .build()
            .setOnProgressListener {
                // The progress listener only sets the maximum and shows the layout; it never
                // updates the progress value.
                binding.progressBar.max = 100f
                binding.layoutProgress.visibility = View.VISIBLE
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    binding.layoutProgress.visibility = View.GONE
                    App.toast(context.getString(R.string.download_success))
                    // Scanning registers the new file with the media store so gallery apps can
                    // list it; the scan result is ignored.
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(File(path, name).absolutePath),
                        null
                    ) { path, uri -> }
                }

                // Logs the server and connection details of the error before the failure toast.
                override fun onError(error: Error) {
                    binding.layoutProgress.visibility = View.GONE
                    Log.e("pr downloader", "download error: " + error.serverErrorMessage)
                    Log.e("pr downloader", "download error: " + error.isServerError)
                    Log.e("pr downloader", "download error: " + error.connectionException)
                    Log.e("pr downloader", "download error: " + error.isConnectionError)
                    Log.e("pr downloader", "download error: " + error.responseCode)
                    App.toast(context.getString(R.string.download_failed))
                }
            })
    }
}
