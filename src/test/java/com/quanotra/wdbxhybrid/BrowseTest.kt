/*
 * Runs the browsing screens under Robolectric against a local HTTP proxy that passes each request
 * on to TestSupport.server and logs it. Each test can then check both what a screen shows and
 * which requests it sent. setUp points the app at the proxy through the server.url system property
 * and clears the log. tearDown restores that property, the failure switch and the status delay,
 * and tears down Glide. A test starts an activity, waits for its RecyclerView to fill, clicks rows
 * or buttons, and then checks the next started intent or counts entries in the log.
 */
package com.quanotra.wdbxhybrid

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.quanotra.wdbxhybrid.activity.*
import com.quanotra.wdbxhybrid.adapter.AdapterCategories
import com.quanotra.wdbxhybrid.base.BaseRVAdapter
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.Collections
import java.util.concurrent.Executors

/** Jobs 3-6, 16, 17 and 19: home, wallpaper lists, categories, random / most downloaded, search, settings, ad items. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h400dp")
class BrowseTest {

    /**
     * Passes every call on to the stand-in server and notes "METHOD path fields"; JSON answers point media at it too.
     * While [failing], every call is noted and answered 500; status.json waits [statusDelay] ms.
     */
    private object Recorder {
        /**
         * Synchronized because the proxy's handlers add entries on its pool threads while the test
         * thread reads and clears the list. Each entry reads like "POST /wallpapers/latest
         * page=2".
         */
        val calls: MutableList<String> = Collections.synchronizedList(ArrayList())
        /**
         * Volatile so a change made on the test thread is seen at once by the handler threads.
         * While it is set, a request is still logged before it gets its 500.
         */
        @Volatile var failing = false
        /**
         * Milliseconds to sleep before a /status.json request is forwarded. This keeps that answer
         * in flight after a screen has been destroyed.
         */
        @Volatile var statusDelay = 0L
        /**
         * Lazy, so the proxy is created and started once, on first read in setUp, and then serves
         * every test in the JVM. Its value is the proxy's host followed by /wallpapers.
         */
        val url: String by lazy {
            val target = TestSupport.server.substringBeforeLast('/')
            // Port 0 lets the system pick a free port, which is read back on the next line. A
            // backlog of 0 means the system default.
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val host = "http://127.0.0.1:${http.address.port}"
            http.createContext("/") { ex ->
                val body = ex.requestBody.readBytes()
                // The body is read once, forwarded unchanged below, and logged URL-decoded, so
                // entries hold readable fields such as "search=city night" for count() to match.
                calls += "${ex.requestMethod} ${ex.requestURI.path} " + URLDecoder.decode(String(body), "UTF-8")
                // Answers 500 with no body (-1) and closes the exchange without forwarding, so the
                // server never sees a failed call.
                if (failing) return@createContext ex.sendResponseHeaders(500, -1).also { ex.close() }
                if (ex.requestURI.path == "/status.json") Thread.sleep(statusDelay)
                // Forwards the method, the Content-Type and the body to the same path and query on
                // the target.
                val c = URL(target + ex.requestURI).openConnection() as HttpURLConnection
                c.requestMethod = ex.requestMethod
                ex.requestHeaders.getFirst("Content-Type")?.let { c.setRequestProperty("Content-Type", it) }
                // doOutput is set only when there is a body, so GET requests are sent without one.
                if (body.isNotEmpty()) c.apply { doOutput = true }.outputStream.use { it.write(body) }
                // For status 400 and above the body comes from errorStream, because inputStream
                // throws for those codes.
                var out = (if (c.responseCode < 400) c.inputStream else c.errorStream).use { it.readBytes() }
                // Rewrites the target base to the proxy's host in JSON answers. The image and
                // media URLs the app fetches next then also pass through here and get logged,
                // which is why tests can count GET /wallpapers/upload/... and
                // /wallpapers/media/....
                if (c.contentType.orEmpty().contains("json")) out = String(out).replace(target, host).toByteArray()
                // A length of -1 tells HttpServer there is no body; otherwise the exact byte count
                // is sent.
                ex.sendResponseHeaders(c.responseCode, if (out.isEmpty()) -1 else out.size.toLong())
                ex.responseBody.use { it.write(out) }
            }
            // A cached pool lets a delayed status.json request run alongside other requests.
            // Daemon threads let the JVM exit while the server is still running.
            http.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            http.start()
            "$host/wallpapers"
        }

        /**
         * Counts log entries that start with prefix and contain every given field as a substring.
         * For example, count("POST /wallpapers/latest", "page=2") counts requests for page 2 of
         * latest.
         */
        fun count(prefix: String, vararg fields: String) =
            calls.count { it.startsWith(prefix) && fields.all { f -> f in it } }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Saves the ad settings before any screen reads them.
        TestSupport.saveAds()
        // Points the app at the proxy. Reading Recorder.url here starts the proxy the first time.
        System.setProperty("server.url", Recorder.url)
        // The proxy and its log are shared by all tests, so clearing the log here makes counts see
        // only this test's calls.
        Recorder.calls.clear()
    }

    @After
    fun tearDown() {
        // Recorder is a process-wide object, so its switches are reset here or they would carry
        // over into the next test.
        System.setProperty("server.url", TestSupport.server)
        Recorder.failing = false
        Recorder.statusDelay = 0
        Glide.tearDown()
    }

    /**
     * Builds the activity and runs it through setup. The DATA extra is added only when data is
     * given.
     */
    private fun <T : Activity> start(type: Class<T>, data: String? = null): T =
        Robolectric.buildActivity(type, Intent(app, type).apply { data?.let { putExtra("DATA", it) } }).setup().get()

    /** The activity the app asked for last, taken off the queue. */
    private fun started(type: Class<*>): Intent =
        shadowOf(app).nextStartedActivity!!.also { assertEquals(type.name, it.component!!.className) }

    /**
     * Reads the adapter's data list rather than its views, so items not yet laid out are included.
     * The cast assumes the adapter holds ModelLatest.Data.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ids(rv: RecyclerView) = (rv.adapter as BaseRVAdapter<ModelLatest.Data, *>).data.map { it.id }

    /**
     * For example, ids(12, 11) gives ["12", "11"], matching ids that are held as strings.
     */
    private fun ids(vararg n: Int) = n.map { it.toString() }

    /**
     * The items list handed to the detail screen in the "item" extra.
     */
    @Suppress("DEPRECATION")
    private fun detailIds(intent: Intent) = intent.getParcelableArrayListExtra<ModelLatest.Data>("item")!!.map { it.id }

    /**
     * Waits until a view holder exists at position. At the default h400dp only a few rows are laid
     * out, so later rows need a scroll first.
     */
    private fun row(rv: RecyclerView, position: Int): View {
        TestSupport.idleUntil { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * The toolbar's back control must read "Back", and a click on it must finish the screen.
     */
    private fun assertBackCloses(screen: Activity) {
        assertEquals("Back", text(screen.window.decorView, R.id.toolbarBack))
        screen.findViewById<View>(R.id.toolbarBack).performClick()
        assertTrue(screen.isFinishing)
    }

    /** What a pull does: SwipeRefreshLayout hands the gesture to its listener. */
    private fun pull(view: SwipeRefreshLayout) {
        // Reaches the private mListener field by reflection, so onRefresh runs the same code a
        // pull gesture does, without faking touch events. It stops working if the library renames
        // that field.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(view) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private fun scrollToEnd(rv: RecyclerView) {
        // A 10,000-pixel scroll reaches the end of every list here and so triggers its next-page
        // load. idleUntil { true } then runs the pending work once.
        rv.scrollBy(0, 10_000)
        TestSupport.idleUntil { true }
    }

    /** Scrolls to the end while the server fails, then again once it answers: the next page must come. */
    private fun scrollPastAFailure(rv: RecyclerView, route: String, page: Int) {
        // While failing is on, the page request is logged and answered 500, so its count becomes
        // 1.
        Recorder.failing = true
        scrollToEnd(rv)
        TestSupport.idleUntil { Recorder.count("POST /wallpapers/$route", "page=$page") == 1 }
        // Lets the failed answer reach the screen before the server answers again.
        settle()
        Recorder.failing = false
        // Scrolls back a little so the next scroll to the end is a new move that can trigger the
        // load again. A count of 2 shows the page was asked for again after the failure.
        rv.scrollBy(0, -100)
        scrollToEnd(rv)
        TestSupport.idleUntil { Recorder.count("POST /wallpapers/$route", "page=$page") == 2 }
    }

    /** Lets answers in flight arrive. */
    private fun settle() {
        // Thirty rounds of a 10 ms sleep followed by an idle, about 300 ms in all, so answers from
        // network threads are posted and handled on the main looper.
        repeat(30) { Thread.sleep(10); TestSupport.idleUntil { true } }
    }

    /** The grid of the screen now in MainActivity's container. */
    private fun shownGrid(main: MainActivity, tab: Int): RecyclerView {
        // Clicks the tab, then runs the pending fragment transaction so the new fragment's grid is
        // inside the container before it is looked up.
        main.findViewById<View>(tab).performClick()
        TestSupport.idleUntil { main.supportFragmentManager.executePendingTransactions(); true }
        return main.findViewById<View>(R.id.container).findViewById(R.id.recyclerView)
    }

    /**
     * A taller screen lets all four section rows lay out. The banner pager holds 6 pages with 6
     * indicator dots; its page 0 is Popular, and clicking it opens ActivityWallpaperList2 with
     * DATA "popular".
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun homeShowsPopularInTheBannerOtherSectionsAsRowsAndOpensScreens() {
        val main = start(MainActivity::class.java)
        val rows = main.findViewById<RecyclerView>(R.id.recyclerView)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        TestSupport.idleUntil { rows.childCount == 4 && pager.adapter?.itemCount == 6 }
        assertEquals(listOf("Latest wallpapers", "Random wallpapers", "Live wallpapers", "Premium wallpapers"),
            (0 until 4).map { text(row(rows, it), R.id.title) })
        assertEquals(6, main.findViewById<android.view.ViewGroup>(R.id.viewPagerIndicator).childCount)
        val banner = row(pager.getChildAt(0) as RecyclerView, 0)
        assertEquals("Popular wallpapers", text(banner, R.id.title))
        banner.performClick()
        assertEquals("popular", started(ActivityWallpaperList2::class.java).getStringExtra("DATA"))

        // Row 2 is the Live section, whose viewAll opens the list with "live". Tapping item 1 of
        // the Latest row hands the detail that item and every item after it: 11 down to 7.
        row(rows, 2).findViewById<View>(R.id.viewAll).performClick()
        assertEquals("live", started(ActivityWallpaperList2::class.java).getStringExtra("DATA"))
        row(row(rows, 0).findViewById(R.id.recyclerViewChild), 1).performClick()
        assertEquals(ids(11, 10, 9, 8, 7), detailIds(started(ActivityDetail::class.java)))

        // The settings and search buttons each start their own screen; started() checks the class
        // of each.
        main.findViewById<View>(R.id.buttonSettings).performClick()
        started(ActivitySettings::class.java)
        main.findViewById<View>(R.id.buttonSearch).performClick()
        started(ActivitySearch::class.java)
    }

    @Test
    fun wallpaperListPagesToLastPageRefreshesAndOpensDetail() {
        // The first page holds the six items 12 to 7. Page 2 is loaded only after a failed try,
        // and after that no request for page 3 is sent, with items 12 down to 1 all shown.
        val list = start(ActivityWallpaperList2::class.java, "latest")
        assertEquals("Latest wallpapers", text(list.window.decorView, R.id.toolbarTitle))
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        TestSupport.idleUntil { ids(rv).size == 6 }
        assertEquals(ids(12, 11, 10, 9, 8, 7), ids(rv))
        scrollPastAFailure(rv, "latest", 2)
        TestSupport.idleUntil { ids(rv).size == 12 }
        scrollToEnd(rv)
        settle()
        assertEquals((12 downTo 1).map { "$it" }, ids(rv))
        assertEquals(0, Recorder.count("POST /wallpapers/latest", "page=3"))

        // A pull sends page 1 a second time, and the list then holds only that page again rather
        // than appending it.
        pull(list.findViewById(R.id.swipeRefresh))
        TestSupport.idleUntil { Recorder.count("POST /wallpapers/latest", "page=1") == 2 && ids(rv).isNotEmpty() }
        settle()
        assertEquals(ids(12, 11, 10, 9, 8, 7), ids(rv))

        // Tapping row 0 hands the detail the whole first page, from item 12 on.
        row(rv, 0).performClick()
        assertEquals(ids(12, 11, 10, 9, 8, 7), detailIds(started(ActivityDetail::class.java)))
        assertBackCloses(list)
    }

    @Test
    fun premiumAndFreeListsSendIdOneAndZero() {
        // Both screens post to the premium route: "premium" sends id=1 and "free" sends id=0.
        // Every returned item's premium field must equal the id sent.
        for ((data, id, want) in listOf(Triple("premium", 1, ids(7, 6, 4)), Triple("free", 0, ids(12, 9, 8, 5, 3, 2)))) {
            val rv = start(ActivityWallpaperList2::class.java, data).findViewById<RecyclerView>(R.id.recyclerView)
            TestSupport.idleUntil { ids(rv).isNotEmpty() }
            assertEquals(want, ids(rv))
            @Suppress("UNCHECKED_CAST")
            assertTrue((rv.adapter as BaseRVAdapter<ModelLatest.Data, *>).data.all { it.premium == id })
            // Exactly one call per screen, since the ids differ and the log is cleared only in
            // setUp.
            assertEquals(1, Recorder.count("POST /wallpapers/premium", "id=$id"))
        }
    }

    @Test
    fun categoriesListNamesWithImagesAndOpenTheCategoryList() {
        val main = start(MainActivity::class.java)
        val rv = shownGrid(main, R.id.tabCategories)
        // A lambda, so each call reads the adapter's current data again.
        val names = { (rv.adapter as AdapterCategories).data.map { it.name } }
        TestSupport.idleUntil { names().size == 6 }
        assertEquals(listOf("Nature", "City", "Abstract"), (0 until 3).map { text(row(rv, it), R.id.categoriesName) })
        // Abstract's image path holds its host: it is loaded as it is.
        TestSupport.idleUntil { Recorder.count("GET /wallpapers/upload/city.png") == 1 &&
            Recorder.count("GET /wallpapers/upload/abstract.png") == 1 }
        // After a failed try, page 2 of the categories brings a seventh name, Cars.
        scrollPastAFailure(rv, "categories", 2)
        TestSupport.idleUntil { names().size == 7 }
        assertEquals("Cars", names()[6])

        // Scrolls back to the top so row 1 (City) has a view. Its click opens
        // ActivityWallpaperList titled City, which lists 8, 7, 6 and 5.
        rv.scrollToPosition(0)
        row(rv, 1).performClick()
        val list = TestSupport.follow(ActivityWallpaperList::class.java).get()
        assertEquals("City", text(list.window.decorView, R.id.toolbarTitle))
        val wallpapers = list.findViewById<RecyclerView>(R.id.recyclerView)
        TestSupport.idleUntil { ids(wallpapers).isNotEmpty() }
        assertEquals(ids(8, 7, 6, 5), ids(wallpapers))
    }

    @Test
    fun randomAndMostDownloadedShowTheServersPagesRefreshAndOpenDetail() {
        // Records views on the server directly, three for item 2 and one for item 9, so the
        // most-downloaded list has a leader with at least 3 views.
        repeat(3) { post("view", "id=2") }
        post("view", "id=9")
        val main = start(MainActivity::class.java)
        for ((tab, route) in listOf(R.id.tabRandom to "random", R.id.tabMostDownload to "downloaded")) {
            val rv = shownGrid(main, tab)
            TestSupport.idleUntil { ids(rv).size == 6 }
            // The expected ids come from asking the server for page 1 directly, so the check holds
            // whatever order the server returns. The Regex collects each quoted id in order.
            val page = Regex("\"id\":\"(\\d+)\"").findAll(post(route, "page=1")).map { it.groupValues[1] }.toList()
            assertEquals(page, ids(rv))
            if (route == "downloaded") {
                // The view counts shown on the rows must run in descending order, and the first
                // must be at least 3, matching the views posted above.
                val views = (0 until 6).map { text(row(rv, it), R.id.wallpaperView).toInt() }
                assertEquals(views.sortedDescending(), views)
                assertTrue(views[0] >= 3)
            }
            // The grid's parent is its SwipeRefreshLayout. A pull asks for page 1 again and the
            // same ids come back.
            pull(rv.parent as SwipeRefreshLayout)
            TestSupport.idleUntil { Recorder.count("POST /wallpapers/$route", "page=1") == 2 && ids(rv).size == 6 }
            assertEquals(page, ids(rv))
            // Items 10 and 11 are the ad items (positions 1 and 2 of the latest list in the ad
            // test), which have no click. So the first other item is tapped, and the detail gets
            // the page from that position on.
            val tapped = page.indexOfFirst { it != "10" && it != "11" }
            row(rv, tapped).performClick()
            assertEquals(page.drop(tapped), detailIds(started(ActivityDetail::class.java)))
        }
    }

    @Test
    fun searchSendsTheWordsAndListsTheMatches() {
        val search = start(ActivitySearch::class.java)
        val box = search.findViewById<EditText>(R.id.searchText)
        // The search action sends the box's text as "search". The matches are 8 and 5, and tapping
        // row 1 hands the detail only item 5, the last in the list.
        box.setText("city night")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val rv = search.findViewById<RecyclerView>(R.id.recyclerView)
        TestSupport.idleUntil { ids(rv).isNotEmpty() }
        assertEquals(ids(8, 5), ids(rv))
        assertEquals(1, Recorder.count("POST /wallpapers/search", "search=city night"))
        row(rv, 1).performClick()
        assertEquals(ids(5), detailIds(started(ActivityDetail::class.java)))
        assertBackCloses(search)
    }

    @Test
    fun settingsOpenTheServersUrlsShareRateAndUp() {
        val settings = start(ActivitySettings::class.java)
        val store = "https://play.google.com/store/apps/details?id=com.quanotra.wdbxhybrid"
        // Waits until the button has a click listener before clicking it, then returns the next
        // started intent.
        fun tap(id: Int): Intent {
            val button = settings.findViewById<View>(id)
            TestSupport.idleUntil { button.hasOnClickListeners() }
            button.performClick()
            return shadowOf(app).nextStartedActivity!!
        }
        // Privacy, more apps and rate each start ACTION_VIEW with their URL. Rate uses the store
        // page for the app id.
        for ((id, url) in listOf(R.id.buttonPrivacy to "https://example.com/privacy",
                R.id.buttonMore to "https://play.google.com/store/apps/developer?id=Quanotra", R.id.buttonRate to store)) {
            val intent = tap(id)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
        // Share starts a chooser that wraps an ACTION_SEND whose text ends with the store URL.
        val chooser = tap(R.id.buttonShare)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(store))

        // The action bar's home item finishes the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun adItemsShowTheAdLabelAndTheStatusImageAndDoNotOpen() {
        // Positions 1 and 2 of the latest list are ad items: labelled AD, their type card shown,
        // and no click listener.
        val rv = start(ActivityWallpaperList2::class.java, "latest").findViewById<RecyclerView>(R.id.recyclerView)
        TestSupport.idleUntil { ids(rv).size == 6 }
        for (position in 1..2) {
            val ad = row(rv, position)
            assertEquals("AD", text(ad, R.id.wallpaperType))
            assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.cardType).visibility)
            assertFalse(ad.hasOnClickListeners())
        }
        // The ad image is fetched through the proxy, and status.json is fetched at least once.
        TestSupport.idleUntil { Recorder.count("GET /wallpapers/media/ad.png") > 0 }
        settle()
        val fetched = Recorder.count("GET /status.json")
        assertTrue(fetched > 0)
        // Once fetched, the status is reused: binding the ad items again asks for it no more.
        rv.adapter!!.notifyDataSetChanged()
        settle()
        assertEquals(fetched, Recorder.count("GET /status.json"))

        // A recycled row: bound to an ad item it drops the earlier item's click, and rebound to a
        // normal item before the ad image comes, it keeps that item's look.
        val holder = rv.findViewHolderForAdapterPosition(0)!!
        @Suppress("UNCHECKED_CAST")
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Binds row 0's holder to ad item 1, then back to item 0. After settling, the late ad load
        // must not replace its VIDEO label or take away its click.
        adapter.bindViewHolder(holder, 1)
        assertFalse(holder.itemView.hasOnClickListeners())
        adapter.bindViewHolder(holder, 0)
        settle()
        assertEquals("VIDEO", text(holder.itemView, R.id.wallpaperType))
        assertTrue(holder.itemView.hasOnClickListeners())
    }

    @Test
    fun adItemsOfAClosedScreenLoadNothing() {
        // status.json answers 300 ms late, so the screen is destroyed while its ad items still
        // wait for it.
        Recorder.statusDelay = 300
        val crashes = Collections.synchronizedList(ArrayList<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions from any thread, since the late answer is handled after the screen
        // is gone. The old handler is restored in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val screen = Robolectric.buildActivity(ActivityWallpaperList2::class.java,
                Intent(app, ActivityWallpaperList2::class.java).putExtra("DATA", "latest")).setup()
            // Waiting for row 1 makes sure an ad item is bound, and its load started, before the
            // screen is closed.
            row(screen.get().findViewById(R.id.recyclerView), 1)
            screen.pause().stop().destroy()
            TestSupport.idleUntil { Recorder.count("GET /status.json") > 0 }
            // About 900 ms, well past the delay, for the late answer to be handled.
            repeat(3) { settle() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** A form POST to the stand-in server itself, its answer as text. */
    private fun post(route: String, form: String): String {
        // Goes to TestSupport.server directly, not through the proxy, so these calls never appear
        // in the log.
        val c = URL("${TestSupport.server}/$route").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.use { String(it.readBytes()) }
    }
}
