/*
 * Builds the JSON body of a consent request and turns it into bytes. The outer class holds app,
 * device and SDK info, a ready-made consent JSONObject and an optional coppa flag. toJsonBytes
 * nests the output of three inner builders into one object, adds the consent object, coppa and the
 * "ver" string, and serializes the result. Each builder reads the enclosing instance's fields when
 * jsonObject invokes it.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.ext.jsonObject
import org.json.JSONObject

class ConsentBody(
    val app: AppInfo,
    val device: DeviceInfo,
    val sdk: SdkInfo,
    val consent: JSONObject,
    val coppa: Boolean?,
) {
    /**
     * Fixed string that toJsonBytes always writes under the "ver" key.
     */
    val ver = "3.4.1"

    fun toJsonBytes(): ByteArray {
        // Key order in the output follows the order of these calls: app, device, sdk, consent,
        // coppa, ver.
        return jsonObject {
            hasObject("app", jsonObject(AppJsonBuilder()))
            hasObject("device", jsonObject(DeviceJsonBuilder()))
            hasObject("sdk", jsonObject(SdkJsonBuilder()))
            // The caller's consent object is nested here as given, with no field mapping.
            hasObject("consent", consent)
            hasValue("coppa", coppa)
            hasValue("ver", ver)
        }
            .toString()
            .toByteArray()
    }

    class AppInfo(
        val key: String,
        val packageName: String,
        val packageVersion: String,
        val appName: String?
    )

    class DeviceInfo(
        val idfa: String,
        val limitAdTracking: Boolean,
        val androidId: String?,
        val type: String,
        val locale: String,
        val screenWidth: Int,
        val screenHeight: Int,
        val density: Float,
        val model: String,
        val make: String,
        val os: String,
        val osv: String,
        val colorTheme: String
    ) {
        /**
         * Secondary constructor for callers without an Android ID; it passes null for androidId.
         */
        constructor(
            idfa: String,
            limitAdTracking: Boolean,
            type: String,
            locale: String,
            screenWidth: Int,
            screenHeight: Int,
            density: Float,
            model: String,
            make: String,
            os: String,
            osv: String,
            colorTheme: String
        ) : this(
            idfa,
            limitAdTracking,
            null,
            type,
            locale,
            screenWidth,
            screenHeight,
            density,
            model,
            make,
            os,
            osv,
            colorTheme
        )
    }

    class SdkInfo(val sdkName: String?, val sdkVersion: String?)

    /**
     * Declared inner so it can read the outer app field; as a (JsonObjectBuilder) -> Unit it can
     * be passed straight to jsonObject.
     */
    private inner class AppJsonBuilder : (JsonObjectBuilder) -> Unit {
        override fun invoke(builder: JsonObjectBuilder) {
            builder.hasValue("api_key", app.key)
            builder.hasValue("bundle_id", app.packageName)
            builder.hasValue("bundle_ver", app.packageVersion)
            builder.hasValue("bundle_name", app.appName)
        }
    }

    private inner class DeviceJsonBuilder : (JsonObjectBuilder) -> Unit {
        override fun invoke(builder: JsonObjectBuilder) {
            builder.hasValue("idfa", device.idfa)
            // limitAdTracking goes out under the short key "lat", and later osv under "osver".
            builder.hasValue("lat", device.limitAdTracking)
            builder.hasValue("android_id", device.androidId)
            builder.hasValue("type", device.type)
            builder.hasValue("locale", device.locale)
            builder.hasValue("sw", device.screenWidth)
            builder.hasValue("sh", device.screenHeight)
            builder.hasValue("density", device.density)
            builder.hasValue("model", device.model)
            builder.hasValue("make", device.make)
            builder.hasValue("os", device.os)
            builder.hasValue("osver", device.osv)
        }
    }

    private inner class SdkJsonBuilder : (JsonObjectBuilder) -> Unit {
        override fun invoke(builder: JsonObjectBuilder) {
            // Only sdkVersion is written, under "plugin_ver".
            builder.hasValue("plugin_ver", sdk.sdkVersion)
        }
    }
}
