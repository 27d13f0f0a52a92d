// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served here.
// It has no ads to give: see LoadAdError.kt.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    const val ERROR_DOMAIN = "com.google.android.gms.ads"

    @JvmStatic
    fun initialize(context: Context) {}
}
