/*
 * Plays the video at the URI in the "image" extra, muted and looping, and scales the view so the
 * video keeps its aspect ratio at full view height.
 */
package com.quanotra.wdbxhybrid.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivityPreviewVideoBinding
import com.quanotra.wdbxhybrid.utils.PrefsUtils

class ActivityPreviewVideo : BaseActivity<ActivityPreviewVideoBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupVideoPlayer()
    }

    private fun setupVideoPlayer() {
        PrefsUtils.saveActivityImage()
        val mediaController = MediaController(this)
        mediaController.setAnchorView(binding.videoView)
        // Passing null leaves the VideoView with no playback controls.
        binding.videoView.setMediaController(null)
        binding.videoView.setVideoURI(Uri.parse(intent.getStringExtra("image")))
        binding.videoView.requestFocus()
        binding.videoView.setOnPreparedListener { mp ->
            val videoRatio = mp.videoWidth / mp.videoHeight.toFloat()
            val screenRatio = binding.videoView.width / binding.videoView.height.toFloat()
            val scaleX = videoRatio / screenRatio
            val scaleY = 1f
            binding.videoView.scaleX = scaleX
            binding.videoView.scaleY = scaleY
            // Volume is set to zero on both channels, and looping is turned on before start so
            // playback repeats without another call.
            mp.setVolume(0f, 0f)
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            mp.isLooping = true
            mp.start()
        }
    }
}
