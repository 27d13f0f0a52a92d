package com.quanotra.wdbxhybrid.services

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Movie
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/**
 * Live wallpaper drawing the GIF that AdapterDetail saves as image.gif in the external Downloads
 * files folder, frame after frame while it is visible, scaled to fill the screen.
 */
class GifWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = GifEngine()

    inner class GifEngine : Engine() {
        private val handler = Handler(Looper.getMainLooper())
        private val nextFrame = Runnable { draw() }
        private var movie: Movie? = null
        private var startTime = 0L
        private var visible = false

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "image.gif")
            // null when the file is missing or is no GIF: then nothing is drawn.
            movie = Movie.decodeFile(file.absolutePath)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) draw() else handler.removeCallbacks(nextFrame)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            visible = false
            handler.removeCallbacks(nextFrame)
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            handler.removeCallbacks(nextFrame)
            super.onDestroy()
        }

        private fun draw() {
            val gif = movie ?: return
            if (gif.width() <= 0 || gif.height() <= 0) return
            val canvas = surfaceHolder.lockCanvas() ?: return
            try {
                if (startTime == 0L) startTime = SystemClock.uptimeMillis()
                val duration = gif.duration().takeIf { it > 0 } ?: 1000
                gif.setTime(((SystemClock.uptimeMillis() - startTime) % duration).toInt())
                val scale = maxOf(canvas.width / gif.width().toFloat(), canvas.height / gif.height().toFloat())
                canvas.drawColor(Color.BLACK)
                canvas.save()
                canvas.translate((canvas.width - gif.width() * scale) / 2, (canvas.height - gif.height() * scale) / 2)
                canvas.scale(scale, scale)
                gif.draw(canvas, 0f, 0f)
                canvas.restore()
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
            handler.removeCallbacks(nextFrame)
            if (visible) handler.postDelayed(nextFrame, FRAME_MS)
        }
    }

    companion object {
        private const val FRAME_MS = 40L

        /**
         * Asks the system to set this live wallpaper.
         */
        fun start(context: Context) {
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(context, GifWallpaperService::class.java)
                )
                .also { context.startActivity(it) }
        }
    }
}
