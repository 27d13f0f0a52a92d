// Stand-in for the Google Mobile Ads SDK's AdError and LoadAdError. The stand-in SDK has no ads to
// give: every load reports, on the main thread, a no-fill LoadAdError through noFill().
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/**
 * Hands a no-fill error to [report] on the main thread, as every load of the stand-in ends.
 */
internal fun noFill(report: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        report(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN))
    }
}
