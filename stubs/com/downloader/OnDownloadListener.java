// Stand-in for PRDownloader's OnDownloadListener (com.downloader), which no registry here serves.
// A Java interface, so Kotlin callers may override onError with Error or Error?.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(com.downloader.Error error);
}
