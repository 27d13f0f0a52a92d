package com.quanotra.wdbxhybrid.ads

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.appodeal.ads.RewardedVideoCallbacks
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.quanotra.wdbxhybrid.utils.PrefsUtils

/**
 * The ads behind AdsUtils: AdMob (unit ids from PrefsUtils.admob) and Appodeal (the APPODEAL ones).
 * The callback is the caller's "go on": an interstitial runs it once the ad is closed or could not
 * load or show; a reward runs it only when the reward was earned, otherwise a toast says no ad
 * could be shown.
 */
object AdmobUtils {

    /**
     * The toast text for every reward that cannot be shown or fails to show.
     */
    private const val NO_REWARD = "no reward ad available, try again later"

    fun init(activity: Activity) {
        MobileAds.initialize(activity)
        // Appodeal is set up only for interstitials and rewarded video, the two types shown
        // through it.
        Appodeal.initialize(activity, PrefsUtils.admob.appodealKey, Appodeal.INTERSTITIAL or Appodeal.REWARDED_VIDEO)
    }

    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        // A new ad is loaded on each call, so the caller goes on only after a network load ends.
        InterstitialAd.load(activity, PrefsUtils.admob.admobInterstitial, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        // Both dismissal and a failed show run the callback, so the caller goes on
                        // whether or not the ad appeared.
                        override fun onAdDismissedFullScreenContent() = callback()
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) = callback()
                    }
                    interstitialAd.show(activity)
                }

                // A failed load also goes on, so the caller is never left waiting.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = callback()
            })
    }

    fun showRewardAds(activity: Activity, callback: () -> Unit) = showAdmobReward(activity, callback)

    /**
     * ModelAdmob has one reward unit, so this shows the same reward ad as showRewardAds.
     */
    fun showRewardAds2(activity: Activity, callback: () -> Unit) = showAdmobReward(activity, callback)

    /**
     * The callback runs when the ad is closed after the reward was earned.
     */
    private fun showAdmobReward(activity: Activity, callback: () -> Unit) {
        // Loaded on each call. A failed load or show only toasts and never runs the callback.
        RewardedAd.load(activity, PrefsUtils.admob.admobReward, AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // Set by the reward listener given to show, and read when the ad is dismissed.
                    var earned = false
                    rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Closing the ad before earning the reward runs nothing and shows no
                            // toast.
                            if (earned) callback()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) = noReward(activity)
                    }
                    // The listener only marks the reward; the callback waits for dismissal.
                    rewardedAd.show(activity) { earned = true }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) = noReward(activity)
            })
    }

    /**
     * A banner in [view]; one that gets no ad is taken out again.
     */
    fun loadBannerAds(activity: Activity, view: ViewGroup) {
        val adView = AdView(activity)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = PrefsUtils.admob.admobBanner
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failed load removes the banner, so the slot shows nothing instead of an empty
                // banner.
                view.removeView(adView)
            }
        }
        // Removes the banner of an earlier call, so repeated calls leave exactly one.
        view.removeAllViews()
        view.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * The Appodeal placement "inter1" (the one AdsUtils checks with canShow).
     */
    fun showInterstitialAPPODEAL(activity: Activity, callback: () -> Unit) {
        var done = false
        // The callback runs at most once, even if a failed show and a close both arrive, or show
        // returns false and a callback follows.
        val goOn = { if (!done) { done = true; callback() } }
        // The listener is set on Appodeal as a whole, so each call replaces the one set before it.
        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
            override fun onInterstitialClosed() = goOn()
            override fun onInterstitialShowFailed() = goOn()
        })
        // When show returns false no ad will appear, so the caller goes on at once.
        if (!Appodeal.show(activity, Appodeal.INTERSTITIAL, "inter1")) goOn()
    }

    fun showRewardAdsAPPODEAL1(activity: Activity, callback: () -> Unit) =
        showAppodealReward(activity, "reward1", callback)

    fun showRewardAdsAPPODEAL2(activity: Activity, callback: () -> Unit) =
        showAppodealReward(activity, "reward2", callback)

    /**
     * The callback runs when the video is closed after it was watched to the end.
     */
    private fun showAppodealReward(activity: Activity, placement: String, callback: () -> Unit) {
        // A reward that is not loaded, or a placement that cannot show, only toasts; the callback
        // does not run.
        if (!Appodeal.isLoaded(Appodeal.REWARDED_VIDEO) || !Appodeal.canShow(Appodeal.REWARDED_VIDEO, placement)) {
            noReward(activity)
            return
        }
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            override fun onRewardedVideoClosed(finished: Boolean) {
                // A video closed before its end runs nothing.
                if (finished) callback()
            }

            override fun onRewardedVideoShowFailed() = noReward(activity)
        })
        // A false return means no video will show, so only the toast follows.
        if (!Appodeal.show(activity, Appodeal.REWARDED_VIDEO, placement)) noReward(activity)
    }

    private fun noReward(activity: Activity) {
        Toast.makeText(activity, NO_REWARD, Toast.LENGTH_SHORT).show()
    }
}
