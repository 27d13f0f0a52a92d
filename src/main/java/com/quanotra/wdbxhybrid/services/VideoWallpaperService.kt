/*
 * Runs a wallpaper engine that builds a MediaPlayer each time its surface is created and frees it
 * when the surface or the engine goes away. onSurfaceCreated wires the player to the surface and
 * starts it, onVisibilityChanged pauses and resumes it, and release is shared by both teardown
 * paths. start opens the system's live wallpaper screen preset to this service.
 */
package com.quanotra.wdbxhybrid.services

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.pixplicity.easyprefs.library.Prefs
import com.quanotra.wdbxhybrid.activity.App

/**
 * Live wallpaper playing the video whose path AdapterDetail saved under "video_file", muted and
 * looped, on the wallpaper surface.
 */
class VideoWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        // Set only after playback starts, so a null player means nothing is playing and visibility
        // changes do nothing.
        var player: MediaPlayer? = null
            private set

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setSurface(holder.surface)
                // The path is read on every surface creation, so a newly saved video is picked up
                // the next time the surface is rebuilt.
                mediaPlayer.setDataSource(Prefs.getString("video_file", ""))
                mediaPlayer.setVolume(0f, 0f)
                mediaPlayer.isLooping = true
                // prepare is synchronous, and start must follow it, or MediaPlayer throws
                // IllegalStateException.
                mediaPlayer.prepare()
                mediaPlayer.start()
                player = mediaPlayer
            } catch (e: Exception) {
                // A missing or unreadable file leaves the wallpaper blank rather than stopping it.
                App.log("video wallpaper: ${e.message}")
                mediaPlayer.release()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            player?.run { if (visible) start() else pause() }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Released here because the player renders to this surface and cannot outlive it; the
            // next onSurfaceCreated builds a new one.
            release()
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            release()
            super.onDestroy()
        }

        private fun release() {
            player?.release()
            // Nulling the field lets release be called twice, since onSurfaceDestroyed and
            // onDestroy can both run it.
            player = null
        }
    }

    companion object {
        /**
         * Asks the system to set this live wallpaper.
         */
        fun start(context: Context) {
            Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(context, VideoWallpaperService::class.java)
                )
                .also { context.startActivity(it) }
        }
    }
}
