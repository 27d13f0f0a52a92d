// Stand-in for the Google Mobile Ads SDK's banner AdView, AdSize and AdListener. The view stays
// empty: loadAd reports a no-fill error to the listener on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    /**
     * Never checks adSize or adUnitId, unlike the SDK, which throws when they are unset.
     */
    fun loadAd(adRequest: AdRequest) {
        noFill { adListener?.onAdFailedToLoad(it) }
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
