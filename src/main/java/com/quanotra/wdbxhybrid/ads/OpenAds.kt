package com.quanotra.wdbxhybrid.ads

import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads an app-open ad and shows it over [activity]. [onDone] runs once: after the ad was shown
 * and closed, or when it could not load or show. The ad never shows over a class listed in
 * [blockedActivities] (the splash, which calls this, is listed): then [onDone] runs once the load
 * has ended.
 */
class OpenAds(
    application: Application,
    adUnitId: String,
    blockedActivities: ArrayList<Class<*>>,
    activity: Activity,
    onDone: () -> Unit
) {
    init {
        // The load uses the application and is not bound to the activity, which may change while
        // it runs.
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                // Checked when the load ends, not when it starts: a blocked or finishing activity
                // gets no ad, and the caller still goes on.
                if (activity.javaClass in blockedActivities || activity.isFinishing) {
                    onDone()
                    return
                }
                appOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = onDone()
                    // Both closing the ad and failing to show it go on, so onDone runs exactly
                    // once per load.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onDone()
                }
                appOpenAd.show(activity)
            }

            // A failed load goes on at once.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) = onDone()
        })
    }
}
