/*
 * Seven lowercase constants naming kinds of wallpaper listing, latest through live.
 */
package com.quanotra.wdbxhybrid.enum_

enum class Wallpaper {
    latest,
    popular,
    random,
    downloaded,
    premium,
    free,
    live,
}
