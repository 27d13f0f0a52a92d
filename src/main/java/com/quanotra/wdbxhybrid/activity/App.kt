package com.quanotra.wdbxhybrid.activity

import android.app.Application
import android.content.ContextWrapper
import android.util.Log
import android.widget.Toast
import com.downloader.PRDownloader
import com.pixplicity.easyprefs.library.Prefs
import com.quanotra.wdbxhybrid.database.FavouriteTable

/**
 * Sets up what the libraries need before any screen runs: Prefs, the downloader and the
 * favourites table.
 */
class App : Application() {

    companion object {
        /**
         * Set first in onCreate. Reading it earlier, as toast does, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App

        /**
         * Set at the end of onCreate; reading it before then throws.
         */
        lateinit var database: FavouriteTable

        fun log(text: String) {
            Log.d("App", text)
        }

        fun toast(text: String) {
            Toast.makeText(instance, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the libraries so that anything started from here can already toast.
        instance = this

        // Prefs must be built once, or every Prefs call throws.
        Prefs.Builder()
            .setContext(this)
            .setMode(ContextWrapper.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        // Set up here so a download started from any screen finds the downloader ready.
        PRDownloader.initialize(applicationContext)

        database = FavouriteTable.getRepo(this)
    }
}
