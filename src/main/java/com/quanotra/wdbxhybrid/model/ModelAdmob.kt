package com.quanotra.wdbxhybrid.model

/**
 * Ad settings from the server. The *Enable flags are 1 for on and 0 for off; provider is an
 * AdsProvider name such as "ADMOB" or "DISABLE".
 */
data class ModelAdmob(
    val provider: String = "",
    val openEnable: Int = 0,
    val interstitialEnable: Int = 0,
    val bannerEnable: Int = 0,
    val rewardEnable: Int = 0,
    val admobOpen: String = "",
    val admobBanner: String = "",
    val admobInterstitial: String = "",
    val admobReward: String = "",
    val appodealKey: String = ""
)
