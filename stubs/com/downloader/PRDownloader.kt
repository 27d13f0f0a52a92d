// Stand-in for PRDownloader (com.downloader), which no registry here serves: downloads a URL over
// HttpURLConnection to File(dirPath, fileName) on a background thread, and delivers progress and
// the result on the main thread.
package com.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object PRDownloader {
    internal var executor: ExecutorService? = null

    /** Sets up the download threads once; later calls keep them. */
    fun initialize(context: Context) {
        if (executor == null) executor = Executors.newFixedThreadPool(3) { r ->
            Thread(r, "PRDownloader").apply { isDaemon = true }
        }
    }

    fun download(url: String, dirPath: String, fileName: String) =
        DownloadRequestBuilder(url, dirPath, fileName)
}

class DownloadRequestBuilder(
    private val url: String,
    private val dirPath: String,
    private val fileName: String
) {
    /**
     * PRDownloader's builder also offers options such as setReadTimeout, setConnectTimeout and
     * setTag; this one only builds the request.
     */
    fun build() = DownloadRequest(url, dirPath, fileName)
}

class DownloadRequest(
    private val url: String,
    private val dirPath: String,
    private val fileName: String
) {
    private var progressListener: OnProgressListener? = null
    private val main = Handler(Looper.getMainLooper())

    fun setOnProgressListener(listener: OnProgressListener): DownloadRequest {
        progressListener = listener
        return this
    }

    /**
     * In PRDownloader, start returns an int download id; here it returns nothing.
     */
    fun start(listener: OnDownloadListener) {
        val executor = PRDownloader.executor
            ?: throw IllegalStateException("PRDownloader.initialize(context) was not called")
        executor.execute {
            val error = fetch()
            main.post { if (error == null) listener.onDownloadComplete() else listener.onError(error) }
        }
    }

    /** Runs on a download thread; returns null when the file was written. */
    private fun fetch(): Error? {
        val file = File(dirPath, fileName)
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 20_000
            connection.readTimeout = 20_000
            val code = connection.responseCode
            if (code !in 200..299) {
                val message = connection.errorStream?.bufferedReader()?.use { it.readText() }
                return Error(isServerError = true, responseCode = code,
                    serverErrorMessage = message ?: connection.responseMessage)
            }
            val total = connection.contentLengthLong
            File(dirPath).mkdirs()
            var current = 0L
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        current += n
                        val progress = Progress(current, total)
                        progressListener?.let { l -> main.post { l.onProgress(progress) } }
                    }
                }
            }
            return null
        } catch (e: IOException) {
            file.delete()
            return Error(isConnectionError = true, connectionException = e)
        } finally {
            connection?.disconnect()
        }
    }
}
