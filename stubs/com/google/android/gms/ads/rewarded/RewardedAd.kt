// Stand-in for the Google Mobile Ads SDK's RewardedAd: load always reports no fill on the main
// thread, so no instance comes from it (only a test may hand one to a callback itself).
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.noFill

abstract class RewardedAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    abstract fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            noFill { loadCallback.onAdFailedToLoad(it) }
        }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

/**
 * Empty here; the SDK's RewardItem has getAmount and getType.
 */
interface RewardItem
