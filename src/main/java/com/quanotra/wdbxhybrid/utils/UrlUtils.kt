/*
 * Holds the storage base URL as a compile-time constant.
 */
package com.quanotra.wdbxhybrid.utils

object UrlUtils {
    const val URL_STORAGE: String = "http://203.0.113.10/131evilclown/upload/"
}
