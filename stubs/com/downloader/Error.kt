// Stand-in for PRDownloader's Error (com.downloader), which no registry here serves.
package com.downloader

class Error(
    val isServerError: Boolean = false,
    val isConnectionError: Boolean = false,
    val responseCode: Int = 0,
    val serverErrorMessage: String? = null,
    val connectionException: Throwable? = null
)
