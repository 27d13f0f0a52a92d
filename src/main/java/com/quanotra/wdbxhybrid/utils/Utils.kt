package com.quanotra.wdbxhybrid.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File

object Utils {

    fun getBytesFromFile(file: File): ByteArray = file.readBytes()

    /**
     * Writes the bytes to the shared Pictures folder under the given name, then has the media
     * scanner index the file so gallery apps show it.
     */
    fun downloadFile(context: Context, bytes: ByteArray, name: String) {
        @Suppress("DEPRECATION")
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val file = File(dir, name)
        // writeBytes replaces any file of the same name.
        file.writeBytes(bytes)
        // With a null MIME type the scanner infers the type from the file extension; with no
        // callback nothing is told when the scan ends.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
