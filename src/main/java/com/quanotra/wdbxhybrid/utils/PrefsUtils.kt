/*
 * Saves a ModelAdmob as Gson JSON and yes/no string flags through Prefs, and reads the JSON back
 * into a ModelAdmob.
 */
package com.quanotra.wdbxhybrid.utils

import com.google.gson.Gson
import com.quanotra.wdbxhybrid.model.ModelAdmob
import com.pixplicity.easyprefs.library.Prefs

object PrefsUtils {

    fun saveAdmob(modelAdmob: ModelAdmob) {
        val json = Gson().toJson(modelAdmob)
        Prefs.putString("admob", json)
    }

    /**
     * Each read re-parses the stored JSON; nothing is cached.
     */
    @get:JvmName("admob")
    val admob: ModelAdmob get() = getAdmob()

    fun getAdmob(): ModelAdmob {
        val json = Prefs.getString("admob", "")
        return Gson().fromJson(json, ModelAdmob::class.java)
    }

    /**
     * Shares the "actvideo" key with saveActivityImage, so whichever runs last wins.
     */
    fun  saveActivityVideo() {
        Prefs.putString("actvideo", "yes")
    }

    fun  saveActivityImage() {
        Prefs.putString("actvideo", "no")
    }

    fun  getActivityVideo() {
    }

    fun  getActivityImage() {
        Prefs.getString("actvideo", "")
    }

    /**
     * Stored as the strings "yes" or "no", not as booleans.
     */
    fun  saveInReviewYes() {
        Prefs.putString("inreview", "yes")
    }

    fun  saveInReviewNo() {
        Prefs.putString("inreview", "no")
    }
}
