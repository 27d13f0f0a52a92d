// Stand-in for the Appodeal SDK (com.appodeal.ads), which is not served here. It has no ads to
// give: nothing is ever loaded, canShow and isLoaded answer false, and show shows nothing and
// answers false, so no callback of it is ever run.
package com.appodeal.ads

import android.app.Activity
import android.content.Context

object Appodeal {
    const val INTERSTITIAL = 3
    const val REWARDED_VIDEO = 128

    @JvmStatic
    fun initialize(context: Context, appKey: String, adTypes: Int) {}

    @JvmStatic
    fun isLoaded(adTypes: Int): Boolean = false

    @JvmStatic
    fun canShow(adTypes: Int, placement: String): Boolean = false

    @JvmStatic
    fun show(activity: Activity, adTypes: Int, placement: String): Boolean = false

    @JvmStatic
    fun setInterstitialCallbacks(callbacks: InterstitialCallbacks?) {}

    @JvmStatic
    fun setRewardedVideoCallbacks(callbacks: RewardedVideoCallbacks?) {}
}

interface InterstitialCallbacks {
    fun onInterstitialShowFailed() {}
    fun onInterstitialClosed() {}
}

interface RewardedVideoCallbacks {
    fun onRewardedVideoShowFailed() {}
    fun onRewardedVideoFinished(amount: Double, name: String?) {}
    fun onRewardedVideoClosed(finished: Boolean) {}
}
