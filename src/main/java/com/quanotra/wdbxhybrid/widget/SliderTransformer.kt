package com.quanotra.wdbxhybrid.widget

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Shrinks, fades and pulls each page toward the centre by its distance from it, so the
 * neighbouring cards peek out at the edges behind the current one. Pages offscreenPageLimit or
 * more away are hidden.
 */
class SliderTransformer(private val offscreenPageLimit: Int) : ViewPager2.PageTransformer {

    /**
     * Distance from the centre in pages, whichever side the page is on.
     */
    override fun transformPage(page: View, position: Float) {
        val distance = abs(position)
        // The centre card is drawn above its neighbours.
        ViewCompat.setTranslationZ(page, -distance)
        // Only the alpha is set for far pages, so their scale and offset keep whatever an earlier
        // call left.
        if (distance >= offscreenPageLimit) {
            page.alpha = 0f
            return
        }
        // At distance 1 a page is scaled to 0.88 with alpha 0.75; at distance 2, to 0.76 with
        // alpha 0.5.
        val scale = 1f - SCALE_STEP * distance
        page.scaleX = scale
        page.scaleY = scale
        // A page one position to the right moves 0.3 of its width left, toward the centre.
        page.translationX = -position * page.width * PULL
        page.alpha = 1f - ALPHA_STEP * distance
    }

    companion object {
        private const val SCALE_STEP = 0.12f
        private const val ALPHA_STEP = 0.25f
        private const val PULL = 0.3f
    }
}
