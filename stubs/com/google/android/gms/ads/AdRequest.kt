// Stand-in for the Google Mobile Ads SDK's AdRequest; no request ever reaches an ad server.
package com.google.android.gms.ads

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
