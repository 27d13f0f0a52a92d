/*
 * Drives the app under Robolectric against the server TestSupport starts. Each test creates
 * screens, idles the main looper through TestSupport.idleUntil, and uses TestSupport.follow to
 * turn a requested start into a running MainActivity. The ad tests first write settings to
 * PrefsUtils with TestSupport.saveAds, then read the outcome from their own callbacks, toasts and
 * ShadowDialog. The Appodeal and AdMob classes on this classpath never have an ad to show, so
 * these tests only check the paths where no ad runs. The last test builds a ConsentBody and parses
 * its bytes back as JSON.
 */
package com.quanotra.wdbxhybrid

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.appodeal.consent.networking.ConsentBody
import com.quanotra.wdbxhybrid.activity.ActivitySplash
import com.quanotra.wdbxhybrid.activity.MainActivity
import com.quanotra.wdbxhybrid.fragment.*
import com.quanotra.wdbxhybrid.utils.AdsUtils
import com.quanotra.wdbxhybrid.utils.PrefsUtils
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket

/** Jobs 1 (start-up), 2 (main screen), 13 (premium rules), 18 (ad flows), 20 (consent body). */
@RunWith(RobolectricTestRunner::class)
class StartupAndAdsTest {

    /**
     * A plain Activity taken through setup() (create, start, resume), used as the host that the
     * AdsUtils calls receive.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The splash's R.id.button, which these tests treat as the retry button: it stays hidden after
     * a good start and shows with the text RETRY after a failed load.
     */
    private fun retry(splash: Activity) = splash.findViewById<Button>(R.id.button)

    @Test
    fun splashSavesAdSettingsRunsOpenAdAndOpensMain() {
        // DISABLE with ads off is saved first, so the ADMOB and openEnable 1 asserted below can
        // only come from what the splash saved during its start.
        TestSupport.saveAds("DISABLE", 0)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        // The server's ad settings (openEnable 1, "ADMOB") take the OpenAds branch; its no-fill ends it.
        TestSupport.follow(MainActivity::class.java)
        val ads = PrefsUtils.admob
        assertEquals("ADMOB", ads.provider)
        assertEquals(1, ads.openEnable)
        assertEquals("0123456789abcdef0123456789abcdef0123456789abcdef", ads.appodealKey)
        // The splash finished itself after starting MainActivity, and its retry button never
        // became visible.
        assertTrue(splash.isFinishing)
        assertNotEquals(View.VISIBLE, retry(splash).visibility)
    }

    @Test
    fun splashServerDownShowsToastAndRetryReachesMainOnceServerAnswers() {
        val real = TestSupport.server
        // Binding port 0 gives a free port, and closing it at once leaves nothing listening there,
        // so the splash's first load fails to connect.
        val port = ServerSocket(0).use { it.localPort }
        // This is set before the splash is built because the splash keeps the address it starts
        // with; the finally block restores the address for later tests.
        System.setProperty("server.url", "http://127.0.0.1:$port/wallpapers")
        var up: HttpServer? = null
        try {
            val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
            // Waiting until the retry button shows covers both the failed request and the handling
            // that follows it on the main looper.
            TestSupport.idleUntil { retry(splash).visibility == View.VISIBLE }
            assertEquals("APP fail to load, check your internet connection and try again",
                ShadowToast.getTextOfLatestToast())
            assertEquals("RETRY", retry(splash).text)
            // Nothing was asked to start; nextStarted only peeks, so the queue is unchanged.
            assertNull(TestSupport.nextStarted())
            // The server comes back at the same address (the splash keeps the address it started with).
            up = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                createContext("/") {
                    it.responseHeaders.add("Location", real.substringBeforeLast('/') + it.requestURI)
                    // A length of -1 tells HttpServer to send no response body.
                    it.sendResponseHeaders(307, -1)
                    it.close()
                }
                start()
            }
            System.setProperty("server.url", real)
            retry(splash).performClick()
            // If the retry never leads to MainActivity, follow fails after its 10-second wait.
            TestSupport.follow(MainActivity::class.java)
            assertTrue(splash.isFinishing)
        } finally {
            // This runs even when an assertion fails, so neither this server nor the unused
            // address stays in place for later tests.
            up?.stop(0)
            System.setProperty("server.url", real)
        }
    }

    @Test
    fun mainShowsHomeFirstAndEachTabItsScreen() {
        TestSupport.saveAds()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment currently in R.id.container; the !! throws when the container holds none.
        fun shown() = main.supportFragmentManager.findFragmentById(R.id.container)!!
        TestSupport.idleUntil { shown().isResumed }
        assertTrue(shown() is FragmentDashboard2)
        // Home is clicked last, so the loop also checks the return to the first screen after the
        // other four.
        mapOf(R.id.tabCategories to FragmentCategories::class.java, R.id.tabRandom to FragmentRandom::class.java,
            R.id.tabMostDownload to FragmentMostDownload::class.java, R.id.tabFavourite to FragmentFavourite::class.java,
            R.id.tabHome to FragmentDashboard2::class.java).forEach { (tab, type) ->
            main.findViewById<View>(tab).performClick()
            TestSupport.idleUntil { type.isInstance(shown()) && shown().isResumed }
            // The fragment's view must sit directly inside the container, not merely be the
            // fragment registered for it.
            assertSame(main.findViewById<View>(R.id.container), shown().requireView().parent)
        }
    }

    @Test
    fun premiumGrantsAtOnceWhenAdsDisabledOrRewardsOff() {
        val a = activity()
        var granted = 0
        // DISABLE with rewards on, then ADMOB with rewards off: both calls must run the grant
        // before returning (granted reaches 2 with no idling), and neither may open a dialog.
        TestSupport.saveAds("DISABLE", 1)
        AdsUtils.showReward1APPODEAL1(a) { granted++ }
        TestSupport.saveAds("ADMOB", 0)
        AdsUtils.showReward1APPODEAL2(a) { granted++ }
        assertEquals(2, granted)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun rewardDialogDeclinedOrWithoutFillGrantsNothing() {
        // ADMOB with rewards on, so each reward call below opens the confirmation dialog instead
        // of granting.
        TestSupport.saveAds("ADMOB", 1)
        val a = activity()
        var granted = false
        fun dialog() = ShadowDialog.getLatestDialog()
        fun button(id: Int) = dialog().findViewById<Button>(id)
        AdsUtils.showReward1APPODEAL1(a) { granted = true }
        assertTrue(dialog().isShowing)
        assertEquals(a.getString(R.string.dialog_reward_title), dialog().findViewById<TextView>(R.id.dialogTitle).text)
        assertEquals(a.getString(R.string.dialog_reward_description),
            dialog().findViewById<TextView>(R.id.dialogDescription).text)
        // Declining must close the dialog without running the grant.
        button(R.id.dialogButtonNegative).performClick()
        TestSupport.idleUntil { !dialog().isShowing }
        // Watching with no ad to give (Appodeal, then AdMob's no-fill load) tells the user and grants nothing.
        AdsUtils.showReward1APPODEAL2(a) { granted = true }
        button(R.id.dialogButtonPositive).performClick()
        // The toast is read without idling, so it was shown during the click itself.
        assertEquals("no reward ad available, try again later", ShadowToast.getTextOfLatestToast())
        AdsUtils.showReward(a) { granted = true }
        button(R.id.dialogButtonPositive).performClick()
        // This toast comes only after idling, because the AdMob no-fill is delivered through a
        // main-looper post; hence the wait for the second toast.
        TestSupport.idleUntil { ShadowToast.shownToastCount() == 2 }
        assertFalse(dialog().isShowing)
        // None of the three calls ran its grant.
        assertFalse(granted)
    }

    @Test
    fun interstitialsWithoutAdsGoOn() {
        TestSupport.saveAds("ADMOB", 1)
        val a = activity()
        var appodeal = false
        // The Appodeal path runs its continuation and toasts before returning, with no idling
        // needed.
        AdsUtils.showInterstitialsAPPODEAL(a) { appodeal = true }
        assertTrue(appodeal)
        assertEquals("no inter show, try again later", ShadowToast.getTextOfLatestToast())
        var admob = false
        AdsUtils.showInterstitial(a) { admob = true }
        // The AdMob path only continues after idling, once its no-fill has been posted to the main
        // looper.
        TestSupport.idleUntil { admob }
    }

    @Test
    fun consentBodyIsOneJsonObjectWithTheBuildersKeys() {
        val body = ConsentBody(
            ConsentBody.AppInfo("key1", "com.quanotra.wdbxhybrid", "1.0", "Tapeten ä"),
            ConsentBody.DeviceInfo("idfa1", true, "phone", "de_DE", 1080, 1920, 2.5f, "Pixel", "Google",
                "Android", "14", "dark"),
            ConsentBody.SdkInfo("appodeal", "3.4.1"), JSONObject().put("status", "granted"), null)
        // The non-ASCII bundle name checks that toJsonBytes round-trips through UTF-8.
        val json = JSONObject(String(body.toJsonBytes(), Charsets.UTF_8))
        // Exactly these six keys: coppa must be present although null was passed for it, and ver
        // appears alongside sdk.
        assertEquals(setOf("app", "device", "sdk", "consent", "coppa", "ver"), json.keys().asSequence().toSet())
        val app = json.getJSONObject("app")
        assertEquals(listOf("key1", "com.quanotra.wdbxhybrid", "1.0", "Tapeten ä"),
            listOf("api_key", "bundle_id", "bundle_ver", "bundle_name").map { app.getString(it) })
        val device = json.getJSONObject("device")
        assertEquals(setOf("idfa", "lat", "android_id", "type", "locale", "sw", "sh", "density", "model", "make",
            "os", "osver"), device.keys().asSequence().toSet())
        assertEquals("14", device.getString("osver"))
        assertTrue(device.getBoolean("lat"))
        // android_id is present as JSON null, since no constructor argument supplied it.
        assertTrue(device.isNull("android_id"))
        assertEquals(1920, device.getInt("sh"))
        assertEquals("3.4.1", json.getJSONObject("sdk").getString("plugin_ver"))
        assertEquals("granted", json.getJSONObject("consent").getString("status"))
        assertTrue(json.isNull("coppa"))
        // ver repeats the SDK version 3.4.1 given to SdkInfo.
        assertEquals("3.4.1", json.getString("ver"))
    }
}
