/*
 * Holds app-wide constants: a server URL that a system property can override, a UI version number,
 * the classes excluded from open ads, and the wallpaper category used for the home banner.
 */
package com.quanotra.wdbxhybrid

import com.quanotra.wdbxhybrid.activity.ActivitySplash
import com.quanotra.wdbxhybrid.enum_.Wallpaper
import com.quanotra.wdbxhybrid.services.VideoWallpaperService

object Config {

    const val SERVER_URL = "http://203.0.113.10/wallpapers"

    /**
     * The server in use: the "server.url" system property when set, else SERVER_URL.
     */
    val serverUrl: String get() = System.getProperty("server.url", SERVER_URL)

    const val UI_VERSION = 1

    /**
     * Holds a service class as well as an activity, so its type is Class<*>.
     */
    val blockedActivityFromOpenAds = arrayListOf<Class<*>>(
        ActivitySplash::class.java, VideoWallpaperService::class.java
    )

    val HOME_BANNER = Wallpaper.popular
}
