// Stand-in for PRDownloader's Progress (com.downloader), which no registry here serves.
package com.downloader

/** totalBytes is -1 when the server sends no length. */
class Progress(val currentBytes: Long, val totalBytes: Long)
