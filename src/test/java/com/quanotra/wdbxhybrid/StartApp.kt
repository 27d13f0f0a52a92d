package com.quanotra.wdbxhybrid

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.activity.ActivitySplash
import com.quanotra.wdbxhybrid.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start on this host (not a test: the default test run skips it). Starts the stand-in
 * server, launches the splash, follows it to MainActivity, prints the home screen's texts and
 * saves it as target/home.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("server: " + TestSupport.server)
        Robolectric.buildActivity(ActivitySplash::class.java).setup()
        val main = TestSupport.follow(MainActivity::class.java).get()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the list has items and has laid out rows, so the printed texts and the
        // picture show a filled home screen.
        TestSupport.idleUntil { (home.adapter?.itemCount ?: 0) > 0 && home.childCount > 0 }
        // Gives work on other threads time to finish and post back; the idle on the next line then
        // runs whatever they posted to the main looper.
        Thread.sleep(500)
        TestSupport.idleUntil { true }
        val root = main.window.decorView
        println("home screen: " + TestSupport.texts(root).joinToString(" | "))
        // The decor view must be laid out by now; createBitmap throws on a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/home.png")
    }
}
