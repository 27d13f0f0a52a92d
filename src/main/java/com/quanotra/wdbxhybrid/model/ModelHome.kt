package com.quanotra.wdbxhybrid.model

/**
 * One home section; name is a Wallpaper enum name such as "latest" or "popular".
 */
data class ModelHome(
    val name: String = "",
    val data: ArrayList<ModelLatest.Data> = ArrayList()
)
