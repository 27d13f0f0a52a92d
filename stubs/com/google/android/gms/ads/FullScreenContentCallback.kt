// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (events of a shown ad).
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
