package com.quanotra.wdbxhybrid.network

import com.google.gson.JsonObject
import com.quanotra.wdbxhybrid.model.ModelAdmob
import com.quanotra.wdbxhybrid.model.ModelCategories
import com.quanotra.wdbxhybrid.model.ModelHome
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.model.ModelSettings
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Every route of the wallpaper API, relative to Config.serverUrl. POST bodies are form fields:
 * "page", plus "id", "hashtag" or "search" where the route needs them. Lists come 6 per page.
 */
interface ApiService {
    /**
     * Paths have no leading slash, so they resolve under the base URL's path; a leading "/" would
     * resolve against the host root.
     */
    @GET("settings")
    suspend fun settings(): ModelSettings

    @GET("admob")
    suspend fun admob(): ModelAdmob

    @GET("home")
    suspend fun home(): ArrayList<ModelHome>

    @FormUrlEncoded
    @POST("latest")
    suspend fun latest(@FieldMap body: Map<String, String>): ModelLatest

    @FormUrlEncoded
    @POST("random")
    suspend fun random(@FieldMap body: Map<String, String>): ModelLatest

    @FormUrlEncoded
    @POST("popular")
    suspend fun popular(@FieldMap body: Map<String, String>): ModelLatest

    /**
     * id "1" gives premium items, "0" free ones.
     */
    @FormUrlEncoded
    @POST("premium")
    suspend fun premium(@FieldMap body: Map<String, String>): ModelLatest

    @FormUrlEncoded
    @POST("live")
    suspend fun live(@FieldMap body: Map<String, String>): ModelLatest

    @FormUrlEncoded
    @POST("downloaded")
    suspend fun downloaded(@FieldMap body: Map<String, String>): ModelLatest

    @FormUrlEncoded
    @POST("categories")
    suspend fun categories(@FieldMap body: Map<String, String>): ModelCategories

    @FormUrlEncoded
    @POST("category")
    suspend fun category(@FieldMap body: Map<String, String>): ModelLatest

    @FormUrlEncoded
    @POST("hashtag")
    suspend fun hashtag(@FieldMap body: Map<String, String>): ModelLatest

    @FormUrlEncoded
    @POST("search")
    suspend fun search(@FieldMap body: Map<String, String>): ModelLatest

    /**
     * Counts one view of the item with the given "id"; answers with its id and new count.
     */
    @FormUrlEncoded
    @POST("view")
    suspend fun view(@FieldMap body: Map<String, String>): JsonObject
}
