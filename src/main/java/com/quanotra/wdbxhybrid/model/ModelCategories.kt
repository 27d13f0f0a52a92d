package com.quanotra.wdbxhybrid.model

import java.io.Serializable

/**
 * One page of categories; field names are the JSON keys.
 */
data class ModelCategories(
    val last_page: Int = 0,
    val data: ArrayList<Data> = ArrayList()
) {
    /**
     * Serializable so a category can be put in a Bundle; image is a file name under the server's
     * upload folder.
     */
    data class Data(
        val id: String = "",
        val name: String = "",
        val image: String = ""
    ) : Serializable
}
