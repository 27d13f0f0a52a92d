package com.quanotra.wdbxhybrid.model

/**
 * App settings from the server: the privacy policy URL and the "more apps" URL.
 */
data class ModelSettings(
    val privacy: String = "",
    val packagename: String = ""
)
