/*
 * Runs a wallpaper engine that loads image.gif once in onCreate and redraws it every FRAME_MS
 * while visible. draw locks the surface canvas, lets drawFrame paint the current frame, posts the
 * canvas, then reschedules itself through the handler's nextFrame runnable. Visibility loss,
 * surface loss and destroy all cancel that runnable. start opens the system's live wallpaper
 * screen preset to this service.
 */
package com.quanotra.wdbxhybrid.services

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Movie
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/**
 * Live wallpaper drawing the GIF that AdapterDetail saves as image.gif in the external Downloads
 * files folder, frame after frame while it is visible, scaled to fill the screen. Android 9 and
 * later decode it with ImageDecoder (an AnimatedImageDrawable), older ones with Movie.
 */
class GifWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GifEngine()

    inner class GifEngine : Engine() {
        // A main-looper handler, so frames are drawn on the main thread; because draw removes
        // nextFrame before posting it, at most one frame is pending at a time.
        private val handler = Handler(Looper.getMainLooper())
        private val nextFrame = Runnable { draw() }
        private var gif: Drawable? = null
        private var movie: Movie? = null
        // Zero means Movie playback has not started yet; it is set on the first drawn frame so
        // that time counts from there.
        private var startTime = 0L
        private var visible = false

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif")
            // Left null when the file is missing or is no GIF: then nothing is drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                gif = try {
                    ImageDecoder.decodeDrawable(ImageDecoder.createSource(file))
                } catch (e: Exception) {
                    null
                }
                (gif as? AnimatedImageDrawable)?.start()
            } else {
                movie = Movie.decodeFile(file.absolutePath)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            // Drawing at once shows a frame as soon as the wallpaper appears, instead of after
            // FRAME_MS.
            if (visible) draw() else handler.removeCallbacks(nextFrame)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Cleared so that no further frames are scheduled for the lost surface until
            // visibility turns on again.
            visible = false
            handler.removeCallbacks(nextFrame)
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            handler.removeCallbacks(nextFrame)
            super.onDestroy()
        }

        private fun draw() {
            handler.removeCallbacks(nextFrame)
            // lockCanvas returns null when the surface is not ready; the chain then stops, and no
            // frame is rescheduled until the next visibility change.
            val canvas = surfaceHolder.lockCanvas() ?: return
            try {
                drawFrame(canvas)
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
            // At 40 ms per frame, this redraws about 25 times a second.
            if (visible) handler.postDelayed(nextFrame, FRAME_MS)
        }

        /**
         * Draws the current frame of the GIF on [canvas], centred and scaled to cover it.
         */
        fun drawFrame(canvas: Canvas) {
            // The elvis chain takes the drawable's size first, else the Movie's, and returns when
            // neither was decoded.
            val width = gif?.intrinsicWidth ?: movie?.width() ?: return
            val height = gif?.intrinsicHeight ?: movie?.height() ?: return
            if (width <= 0 || height <= 0) return
            // Taking the larger ratio covers the whole canvas and crops what overflows: a
            // 1080x2400 canvas and a 480x270 GIF give max(2.25, 8.89) = 8.89, so the GIF becomes
            // about 4267 wide, is shifted left by about 1593, and loses its sides.
            val scale = maxOf(canvas.width / width.toFloat(), canvas.height / height.toFloat())
            // Black wipes the previous frame before the new one is painted.
            canvas.drawColor(Color.BLACK)
            canvas.save()
            canvas.translate((canvas.width - width * scale) / 2, (canvas.height - height * scale) / 2)
            canvas.scale(scale, scale)
            gif?.run {
                // Bounds are in GIF pixels because the canvas is already translated and scaled.
                setBounds(0, 0, width, height)
                draw(canvas)
            }
            movie?.run {
                if (startTime == 0L) startTime = SystemClock.uptimeMillis()
                // Elapsed time wraps by the duration, so 2500 ms elapsed in a 1000 ms GIF shows
                // the frame at 500; coerceAtLeast(1) avoids a modulo by zero when the duration is
                // 0.
                setTime(((SystemClock.uptimeMillis() - startTime) % duration().coerceAtLeast(1)).toInt())
                draw(canvas, 0f, 0f)
            }
            canvas.restore()
        }
    }

    companion object {
        private const val FRAME_MS = 40L

        /**
         * Asks the system to set this live wallpaper.
         */
        fun start(context: Context) {
            // The extra preselects this service, so the user lands on its preview rather than on
            // the full list.
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(context, GifWallpaperService::class.java)
                )
                .also { context.startActivity(it) }
        }
    }
}
