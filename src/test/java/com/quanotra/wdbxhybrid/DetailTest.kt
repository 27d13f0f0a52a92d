/*
 * Runs the detail pager and the screens its buttons open under Robolectric with native graphics,
 * so bitmaps hold real pixels to compare. Items come from POSTing pages 1 and 2 of latest to
 * TestSupport.server and parsing them with Gson. detail() then opens ActivityDetail with a
 * sublist, the way a list tap does. Before each test, ads are saved as DISABLE and favourites are
 * cleared; after it, favourites are cleared again and Glide is torn down. Checks read the server's
 * view counts, the shadow WallpaperManager's bitmaps, toasts, dialogs, started intents and
 * downloaded files.
 */
package com.quanotra.wdbxhybrid

import android.app.WallpaperManager
import android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
import android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.quanotra.wdbxhybrid.activity.*
import com.quanotra.wdbxhybrid.adapter.AdapterLatest
import com.quanotra.wdbxhybrid.base.BaseRVAdapter
import com.quanotra.wdbxhybrid.base.BaseViewHolder
import com.quanotra.wdbxhybrid.databinding.ItemDetailBinding
import com.quanotra.wdbxhybrid.dialog.DialogSetWallpaper
import com.quanotra.wdbxhybrid.fragment.FragmentFavourite
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.services.GifWallpaperService
import com.quanotra.wdbxhybrid.services.VideoWallpaperService
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Jobs 7-15: the detail pager and what its buttons lead to. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailTest {
    /**
     * A getter, so each read returns the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Ads are DISABLE by default; the tests of the ad path switch to ADMOB themselves.
        TestSupport.saveAds("DISABLE")
        clearFavourites()
    }

    @After
    fun end() {
        clearFavourites()
        Glide.tearDown()
    }

    /**
     * Deletes every stored favourite by its id, so each test starts and ends with none.
     */
    private fun clearFavourites() = App.database.toList().forEach { App.database.delete(it.id) }

    /** The server's "latest" items, newest first, as the list screens get them. */
    private fun latest(): List<ModelLatest.Data> = (1..2).flatMap { page ->
        val c = URL(TestSupport.server + "/latest").openConnection() as HttpURLConnection
        // Pages 1 and 2 together give items 12 down to 1. Tests look up positions in this full
        // list.
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("page=$page".toByteArray()) }
        Gson().fromJson(c.inputStream.reader().readText(), ModelLatest::class.java).data
    }

    /**
     * Fetches again on every call, so views() returns the server's current count for waitFor to
     * poll.
     */
    private fun item(id: String) = latest().first { it.id == id }
    private fun views(id: String) = item(id).view

    /** Opens the detail as a list does on a tap on [id]: the items from it on, and its position. */
    private fun detail(id: String): ActivityDetail {
        val all = latest()
        // The detail gets the items from id on as "item", and from, the index in the full list, as
        // "position".
        val from = all.indexOfFirst { it.id == id }
        val intent = Intent(app, ActivityDetail::class.java)
            .putParcelableArrayListExtra("item", ArrayList(all.subList(from, all.size)))
            .putExtra("position", from)
        return Robolectric.buildActivity(ActivityDetail::class.java, intent).setup().get()
    }

    /** Page [i] of the detail once its image has loaded (its buttons shown). */
    @Suppress("UNCHECKED_CAST")
    private fun page(a: ActivityDetail, i: Int = 0): ItemDetailBinding {
        // ViewPager2's first child is its internal RecyclerView, which holds the page view
        // holders.
        val pager = a.binding.viewPager.getChildAt(0) as RecyclerView
        var page: ItemDetailBinding? = null
        // Polls until page i has a holder and its preview layout is visible.
        waitFor {
            page = (pager.findViewHolderForAdapterPosition(i) as BaseViewHolder<ItemDetailBinding>?)?.binding
            page?.layoutPreview?.visibility == VISIBLE
        }
        return page!!
    }

    /** Runs the main looper, its clock moving on, until done() holds. */
    private fun waitFor(done: () -> Boolean) = TestSupport.idleUntil {
        // Moves the looper clock on by 50 ms on each poll, so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /**
     * Waits until the next started intent has this action, then returns it.
     */
    private fun started(action: String): Intent {
        waitFor { TestSupport.nextStarted()?.action == action }
        return TestSupport.nextStarted()!!
    }

    /** Colour of a served picture (the server paints each in a colour from its name). */
    private fun colour(name: String) = 0xFF000000.toInt() or ("media/$name".hashCode() and 0xFFFFFF)

    private fun click(v: View, id: Int) = v.findViewById<View>(id).performClick()

    /** A pixel of the wallpaper set on [which] screen, or null when none is. */
    private fun wallpaper(which: Int) = shadowOf(WallpaperManager.getInstance(app)).getBitmap(which)?.getPixel(10, 10)

    @Test
    fun detailPagesCountViewsAndShowBackdropBadgeAndButtons() {
        // View counts before opening. Opening on 6 adds one view to 6, paging to 5 adds one to 5,
        // and 6 stays at +1.
        val before = latest().associate { it.id to it.view }
        val a = detail("6")
        val first = page(a)
        // Item 6 shows the premium badge; item 5, checked below, does not.
        assertEquals(VISIBLE, first.wallpaperPremium.visibility)
        assertEquals(VISIBLE, first.buttonDownload.visibility)
        assertEquals(VISIBLE, first.buttonHashtag.visibility)
        waitFor { views("6") == before["6"]!! + 1 && a.binding.backgroundImage.drawable != null }
        // The overlay shows and the backdrop is set while blurred_background is off.
        assertEquals(VISIBLE, a.binding.overlay.visibility)

        a.binding.viewPager.setCurrentItem(1, false)
        assertEquals(GONE, page(a, 1).wallpaperPremium.visibility)
        waitFor { views("5") == before["5"]!! + 1 }
        assertEquals(before["6"]!! + 1, views("6"))

        // A page rebound to an item whose picture does not load shows none of the earlier item's controls.
        val pager = a.binding.viewPager.getChildAt(0) as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = pager.adapter as BaseRVAdapter<ModelLatest.Data, ItemDetailBinding>
        // Appends item 1 with a thumbvid pointing at missing.png and binds page 0's holder to it.
        // 500 ms of looper time are then allowed for loads and posts.
        adapter.data += item("1").copy(thumbvid = TestSupport.server + "/media/missing.png")
        adapter.bindViewHolder(pager.findViewHolderForAdapterPosition(0) as BaseViewHolder<ItemDetailBinding>, adapter.data.size - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(GONE, first.layoutPreview.visibility)
        assertFalse(first.root.hasOnClickListeners())

        // The back button finishes the detail.
        a.binding.buttonBack.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun blurredBackgroundPrefHidesOverlayAndSkipsBackdrop() {
        // With blurred_background on, the overlay is hidden and the backdrop stays empty.
        Prefs.putBoolean("blurred_background", true)
        val a = detail("1")
        page(a)
        assertEquals(GONE, a.binding.overlay.visibility)
        assertNull(a.binding.backgroundImage.drawable)
    }

    @Test
    fun heartTogglesFavourite() {
        // Item 1 is stored first, so the heart starts filled. Each click flips the stored state,
        // the icon and the toast between "removed" and "added".
        App.database.insert(item("1"))
        val heart = page(detail("1")).buttonFavourite
        assertEquals(R.drawable.ic_detail_love_fill, shadowOf(heart.drawable).createdFromResId)

        heart.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("removed"))
        assertTrue(App.database.toList().isEmpty())
        assertEquals(R.drawable.ic_detail_love, shadowOf(heart.drawable).createdFromResId)

        heart.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("added"))
        assertEquals(listOf("1"), App.database.toList().map { it.id })
        assertEquals(R.drawable.ic_detail_love_fill, shadowOf(heart.drawable).createdFromResId)
    }

    @Test
    fun favouritesScreenListsStoredAndRefreshesOnPullAndResume() {
        val stored = item("1")
        App.database.insert(stored)
        // Keeps the controller, not only the activity, so the test can pause and resume it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().binding.tabFavourite.performClick()
        val fm = main.get().supportFragmentManager
        waitFor { fm.findFragmentById(R.id.container) is FragmentFavourite }
        val f = fm.findFragmentById(R.id.container) as FragmentFavourite
        // Checks both the adapter's ids and that the empty layout shows exactly when the list is
        // empty.
        fun shown(ids: List<String>) {
            assertEquals(ids, f.adapterLatest.data.map { it.id })
            assertEquals(if (ids.isEmpty()) VISIBLE else GONE, f.binding.layoutEmpty.visibility)
        }
        shown(listOf("1"))

        App.database.delete("1")
        // The refresh listener is read by reflection and called directly, then the looper is moved
        // on 1 s for the reload to land.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(f.binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        shown(emptyList())

        App.database.insert(stored)
        // Pausing and resuming reloads from the database, bringing the reinserted item back.
        main.pause().resume()
        shown(listOf("1"))

        // Removed elsewhere, back on the screen: the grid must not keep the removed wallpaper.
        App.database.delete("1")
        main.pause().resume()
        shown(emptyList())
    }

    @Test
    fun hashtagChipOpensWallpapersWithThatTag() {
        page(detail("1")).buttonHashtag.performClick()
        // Item 1's tags show as the chips #Nature and #Sky. Tapping the second closes the dialog
        // and opens the hashtag list with "sky", which lists 6, 4 and 1.
        val dialog = ShadowDialog.getLatestDialog()
        val chips = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { chips.childCount == 2 }
        assertEquals(listOf("#Nature", "#Sky"), TestSupport.texts(chips))

        chips.getChildAt(1).performClick()
        assertFalse(dialog.isShowing)
        val list = TestSupport.follow(ActivityWallpaperHashtag::class.java).get()
        assertEquals("sky", list.intent.getStringExtra("hashtag"))
        val adapter = list.binding.recyclerView.adapter as AdapterLatest
        waitFor { adapter.data.size == 3 }
        assertEquals(listOf("6", "4", "1"), adapter.data.map { it.id })
    }

    /** Opens ActivitySetWallpaper as the detail does and presses one target of its dialog. */
    private fun setWallpaper(image: String, button: Int): ActivitySetWallpaper {
        // Passes the image extra as the detail does. Setup shows DialogSetWallpaper, and the
        // chosen button sets the wallpaper and finishes the activity.
        val set = Robolectric.buildActivity(ActivitySetWallpaper::class.java,
            Intent(app, ActivitySetWallpaper::class.java).putExtra("image", image)).setup().get()
        waitFor { ShadowDialog.getLatestDialog() is DialogSetWallpaper }
        click(ShadowDialog.getLatestDialog().window!!.decorView, button)
        waitFor { set.isFinishing }
        return set
    }

    @Test
    fun applyImageSetsHomeWallpaper() {
        // Apply on an image item starts ActivitySetWallpaper with the item's image URL.
        page(detail("1")).buttonApply.performClick()
        val intent = TestSupport.nextStarted()!!
        assertEquals(ActivitySetWallpaper::class.java.name, intent.component!!.className)
        assertEquals(item("1").image, intent.getStringExtra("image"))
        val set = TestSupport.follow(ActivitySetWallpaper::class.java).get()
        waitFor { ShadowDialog.getLatestDialog() is DialogSetWallpaper }
        // Home sets only the FLAG_SYSTEM bitmap, whose pixel equals colour("w1.png"), and exactly
        // one toast is shown.
        click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.buttonHomeScreen)
        waitFor { set.isFinishing }
        assertEquals(colour("w1.png"), wallpaper(FLAG_SYSTEM))
        assertNull(wallpaper(FLAG_LOCK))
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun lockAndBothTargetsWithInterstitialPath() {
        // With ADMOB, the lock screen is still set and "Wallpaper set" is shown. The interstitial
        // message is the latest toast.
        TestSupport.saveAds("ADMOB")
        val image = item("2").image
        setWallpaper(image, R.id.buttonLockScreen)
        assertEquals(colour("w2.png"), wallpaper(FLAG_LOCK))
        assertNull(wallpaper(FLAG_SYSTEM))
        assertTrue(ShadowToast.showedToast("Wallpaper set"))
        assertEquals("no inter show, try again later", ShadowToast.getTextOfLatestToast())

        // The both-screens button puts the same picture on lock and home.
        setWallpaper(item("5").image, R.id.buttonBothScren)
        assertEquals(colour("w5.png"), wallpaper(FLAG_LOCK))
        assertEquals(colour("w5.png"), wallpaper(FLAG_SYSTEM))
    }

    @Test
    fun applyGifDownloadsItAndAsksForGifLiveWallpaper() {
        // Item 3 is a gif. Apply saves it as image.gif in the app's Downloads folder and asks for
        // GifWallpaperService.
        page(detail("3")).buttonApply.performClick()
        val intent = started(ACTION_CHANGE_LIVE_WALLPAPER)
        assertEquals(ComponentName(app, GifWallpaperService::class.java),
            intent.getParcelableExtra(EXTRA_LIVE_WALLPAPER_COMPONENT))
        val gif = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif")
        assertArrayEquals(URL(item("3").image).readBytes(), gif.readBytes())

        val engine = Robolectric.setupService(GifWallpaperService::class.java).onCreateEngine()
            as GifWallpaperService.GifEngine
        // The engine gets its surface holder before a frame is drawn. The frame's centre must
        // carry the gif's colour, computed as colour() does for "w3.gif".
        engine.onCreate(engine.surfaceHolder)
        val frame = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888)
        engine.drawFrame(Canvas(frame))
        assertEquals(0xFF000000.toInt() or ("media/w3.gif".hashCode() and 0xFFFFFF), frame.getPixel(32, 48))
    }

    @Test
    fun applyVideoDownloadsItAndAsksForVideoLiveWallpaper() {
        // Apply on video 8 shows the progress layout.
        val page = page(detail("8"))
        page.buttonApply.performClick()
        assertEquals(VISIBLE, page.layoutProgress.visibility)
        val intent = started(ACTION_CHANGE_LIVE_WALLPAPER)
        assertEquals(ComponentName(app, VideoWallpaperService::class.java),
            intent.getParcelableExtra(EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Once the live wallpaper intent has started, progress reads 100 and the layout is hidden.
        // The file's path is kept in the video_file pref.
        assertEquals(100f, page.progressBar.progress)
        assertEquals(GONE, page.layoutProgress.visibility)
        val video = File(app.getExternalFilesDir("VIDEO"), "video_wallpaper.mp4")
        assertEquals(video.absolutePath, Prefs.getString("video_file", ""))
        assertArrayEquals(URL(item("8").image).readBytes(), video.readBytes())

        // Tells ShadowMediaPlayer that this file lasts 1000 ms with no preparation delay, so the
        // player can be prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        val engine = Robolectric.setupService(VideoWallpaperService::class.java).onCreateEngine()
            as VideoWallpaperService.VideoEngine
        // Creating the surface starts a player that loops with its volume at 0.
        engine.onSurfaceCreated(engine.surfaceHolder)
        val player = shadowOf(engine.player)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        assertTrue(engine.player!!.isLooping)
        assertEquals(0f, player.leftVolume)
    }

    @Test
    fun premiumApplyAsksForRewardFirstUnlessAdsDisabled() {
        // Premium item 6 with ADMOB: apply first asks "Watch an ad", and the negative button
        // closes the dialog. The positive button, with no reward ad, shows a toast and starts
        // nothing. With DISABLE, apply starts the set screen at once.
        TestSupport.saveAds("ADMOB")
        val apply = page(detail("6")).buttonApply
        apply.performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("Watch an ad", ask.findViewById<TextView>(R.id.dialogTitle).text)
        click(ask.window!!.decorView, R.id.dialogButtonNegative)
        assertFalse(ask.isShowing)

        apply.performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, R.id.dialogButtonPositive)
        assertEquals("no reward ad available, try again later", ShadowToast.getTextOfLatestToast())
        assertNull(TestSupport.nextStarted())

        TestSupport.saveAds("DISABLE")
        apply.performClick()
        assertEquals(item("6").image, TestSupport.nextStarted()!!.getStringExtra("image"))
    }

    @Test
    fun imageTapPreviewsImageAndVideoTapPreviewsDownloadedFile() {
        val a = detail("9")
        // Tapping an image page opens ActivityPreview with the image URL, shown as a bitmap in its
        // colour.
        page(a).root.performClick()
        val preview = TestSupport.follow(ActivityPreview::class.java).get()
        assertEquals(item("9").image, preview.intent.getStringExtra("image"))
        waitFor { preview.binding.previewImage.drawable is BitmapDrawable }
        assertEquals(colour("w9.png"), (preview.binding.previewImage.drawable as BitmapDrawable).bitmap.getPixel(5, 5))

        // Video 8 is set as the wallpaper, then video 4 previewed: the wallpaper's file stays video 8.
        page(a, 1).buttonApply.performClick()
        started(ACTION_CHANGE_LIVE_WALLPAPER)
        // Discards one more queued started intent before page 5 is tapped.
        shadowOf(app).nextStartedActivity
        a.binding.viewPager.setCurrentItem(5, false)
        page(a, 5).root.performClick()
        val video = TestSupport.follow(ActivityPreviewVideo::class.java).get()
        val path = video.intent.getStringExtra("image")!!
        // The preview gets a local file path holding video 4, which its VideoView plays, while
        // video_file still holds video 8.
        assertArrayEquals(URL(item("4").image).readBytes(), File(path).readBytes())
        assertEquals(path, shadowOf(video.binding.videoView).videoURIString)
        assertArrayEquals(URL(item("8").image).readBytes(), File(Prefs.getString("video_file", "")).readBytes())
    }

    @Test
    fun downloadSavesPictureAndServerCountsIt() {
        // Opening item 2 counts one view, which is awaited before downloading.
        val before = views("2")
        val page = page(detail("2"))
        waitFor { views("2") == before + 1 }
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Files already present, so the one new file can be picked out after the download.
        val old = pictures.listFiles().orEmpty().toSet()
        page.buttonDownload.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Download finished" }
        val saved = pictures.listFiles()!!.filter { it !in old }.single()
        assertArrayEquals(URL(item("2").image).readBytes(), saved.readBytes())
        // The download also adds a view on the server, giving +2 in all.
        waitFor { views("2") == before + 2 }
    }
}
