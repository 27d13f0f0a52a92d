package com.quanotra.wdbxhybrid.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One page of wallpapers; field names are the JSON keys. Every field has a default, so Gson builds
 * it through the no-arg constructor and a missing key keeps its default.
 */
data class ModelLatest(
    val last_page: Int = 0,
    val data: ArrayList<Data> = ArrayList()
) {
    /**
     * Parcelable so lists of items can go through intents. type is IMAGE, GIF or VIDEO; tags are
     * comma-separated; premium is 0 free, 1 premium, 2 ad item.
     */
    @Parcelize
    data class Data(
        val id: String = "",
        val image: String = "",
        val thumbvid: String = "",
        val type: String = "",
        val tags: String = "",
        var view: Int = 0,
        val premium: Int = 0
    ) : Parcelable
}
