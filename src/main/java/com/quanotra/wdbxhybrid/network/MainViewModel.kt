package com.quanotra.wdbxhybrid.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.quanotra.wdbxhybrid.Config
import com.quanotra.wdbxhybrid.activity.App
import com.quanotra.wdbxhybrid.model.ModelAdmob
import com.quanotra.wdbxhybrid.model.ModelCategories
import com.quanotra.wdbxhybrid.model.ModelHome
import com.quanotra.wdbxhybrid.model.ModelLatest
import com.quanotra.wdbxhybrid.model.ModelSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each getter makes a new request and returns LiveData that emits LOADING, then SUCCESS with the
 * parsed body or ERROR with the failure message.
 */
class MainViewModel : ViewModel() {

    /**
     * Built on first use, so it points at whatever Config.serverUrl is at that moment.
     */
    private val api: ApiService by lazy {
        // Retrofit rejects a base URL that does not end in "/", hence the appended slash.
        Retrofit.Builder()
            .baseUrl(Config.serverUrl + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * The block starts when the LiveData gets its first active observer. If observers stay away
     * past a short timeout it is cancelled, and it restarts when they return if it had not
     * finished.
     */
    private fun <T> request(call: suspend () -> T): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            // A non-2xx answer throws HttpException, so it arrives as ERROR with a message such as
            // "HTTP 404 Not Found".
            emit(Resource.success(call()))
        } catch (e: Exception) {
            // Falls back to toString() when the exception has no message, so ERROR always carries
            // a message.
            emit(Resource.error(e.message ?: e.toString(), null))
        }
    }

    fun getSettings(): LiveData<Resource<ModelSettings>> = request { api.settings() }

    fun getAdmob(): LiveData<Resource<ModelAdmob>> = request { api.admob() }

    /**
     * A fresh request on every read; the list is mutable so the caller can take sections out.
     */
    val home: LiveData<Resource<ArrayList<ModelHome>>> get() = request { api.home() }

    fun getLatest(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.latest(body) }

    fun getRandom(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.random(body) }

    fun getPopular(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.popular(body) }

    fun getPremiumOrFree(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.premium(body) }

    fun getLive(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.live(body) }

    fun getMostDownloaded(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.downloaded(body) }

    fun getCategories(body: Map<String, String>): LiveData<Resource<ModelCategories>> =
        request { api.categories(body) }

    fun getCategory(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.category(body) }

    fun getHashtag(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.hashtag(body) }

    fun getSearch(body: Map<String, String>): LiveData<Resource<ModelLatest>> =
        request { api.search(body) }

    /**
     * Posts the view at once on a background coroutine that outlives this view model; nobody
     * waits for the answer and a failure is only logged.
     */
    fun addView(body: Map<String, String>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The JsonObject answer is dropped.
                api.view(body)
            } catch (e: Exception) {
                App.log("addView failed: ${e.message}")
            }
        }
    }
}
