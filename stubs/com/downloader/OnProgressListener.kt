// Stand-in for PRDownloader's OnProgressListener (com.downloader), which no registry here serves.
package com.downloader

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}
