// Stand-in for Appodeal's JSON builder (com.appodeal.ads.ext.JsonObjectBuilder and jsonObject),
// which no registry here serves: a builder over org.json.JSONObject.
package com.appodeal.ads.ext

import org.json.JSONObject

class JsonObjectBuilder {
    val json = JSONObject()

    /** A null value is kept as JSON null, so every key a builder names is in the object. */
    fun hasValue(key: String, value: Any?) {
        json.put(key, value ?: JSONObject.NULL)
    }

    fun hasObject(key: String, value: JSONObject) {
        json.put(key, value)
    }
}

/**
 * Takes a lambda with the builder as receiver, or any (JsonObjectBuilder) -> Unit object: Kotlin
 * lets a non-literal function value with a parameter stand in for one with a receiver.
 */
fun jsonObject(builder: JsonObjectBuilder.() -> Unit): JSONObject =
    JsonObjectBuilder().apply(builder).json
