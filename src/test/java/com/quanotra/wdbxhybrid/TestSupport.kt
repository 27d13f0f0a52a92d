package com.quanotra.wdbxhybrid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.quanotra.wdbxhybrid.model.ModelAdmob
import com.quanotra.wdbxhybrid.utils.PrefsUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import wallpaperserver.WallpaperServer

/** What the tests share: the stand-in server for the run, waits on the main looper, the screens' texts. */
object TestSupport {

    /** The stand-in server, started once; the app's "server.url" setting points at it. */
    val server: String by lazy { WallpaperServer().start().also { System.setProperty("server.url", it) } }

    /** Runs the main looper until done() holds; fails after timeoutMs. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs every task due now on the main looper; the sleep below lets other threads post
            // more.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // done() is checked before the deadline, so a condition that is already true returns
            // even with a zero timeout.
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    /** Ad settings as the splash saves them, with the given provider and every ad enabled. */
    fun saveAds(provider: String = "ADMOB", enable: Int = 1) {
        // Reading server starts it and sets "server.url" before the splash or the prefs read the
        // setting.
        server
        PrefsUtils.saveAdmob(ModelAdmob(provider = provider, openEnable = enable, interstitialEnable = enable,
            bannerEnable = enable, rewardEnable = enable))
    }

    /** The next activity the app asked to start, or null; it stays queued. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()

    /** Waits for the app to start an activity of that class and starts it the way the system would. */
    fun <T : Activity> follow(type: Class<T>): ActivityController<T> {
        // Peeking leaves the intent queued.
        idleUntil { nextStarted()?.component?.className == type.name }
        // Taking the intent off the queue lets the next follow see the next start.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Every shown text under the view, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are dropped; a view that is not VISIBLE hides its whole subtree.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
