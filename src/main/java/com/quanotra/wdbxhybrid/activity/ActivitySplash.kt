/*
 * Shows a full-screen splash that loads settings, then ad configuration, and only then opens
 * `MainActivity`. The ad config is saved through `PrefsUtils`. When the open ad is enabled with
 * provider `ADMOB`, `startUi` is handed to `OpenAds` as its callback. Otherwise `startUi` runs at
 * once. An error in either load shows a toast and reveals the retry button.
 */
package com.quanotra.wdbxhybrid.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.Observer
import com.quanotra.wdbxhybrid.Config
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.ads.OpenAds
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivitySplashBinding
import com.quanotra.wdbxhybrid.model.ModelAdmob
import com.quanotra.wdbxhybrid.model.ModelSettings
import com.quanotra.wdbxhybrid.network.Status
import com.quanotra.wdbxhybrid.utils.PrefsUtils

class ActivitySplash : BaseActivity<ActivitySplashBinding>() {

    private lateinit var retryButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // `retryButton` is lateinit and must be assigned here, before any observer can show it on
        // error.
        retryButton = findViewById(R.id.button)
        retryButton.text = "RETRY"
        // `INVISIBLE` keeps the button's space in the layout while it is hidden.
        retryButton.visibility = View.INVISIBLE
        PrefsUtils.saveActivityImage()

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)

        // Ad config is requested only after settings yield data, so a settings error stops the
        // chain before any ad request.
        getSettings { model->
            getAdmob{ mAdmob ->
                PrefsUtils.saveAdmob(mAdmob)
                // Both conditions must hold. For example, `openEnable` 1 with any other provider
                // skips the ad and goes straight to `startUi`.
                if(mAdmob.openEnable == 1 && mAdmob.provider == "ADMOB"){
                    OpenAds(App.instance, mAdmob.admobOpen, Config.blockedActivityFromOpenAds, this) { startUi()}
                }else{
                    startUi()
                }
            }
        }
        // Retry repeats the whole chain and adds new observers on the same activity. It does not
        // replace the earlier ones. The button hides until a new failure shows it, so one failure
        // gives one retry.
        retryButton.setOnClickListener {
            retryButton.visibility = View.INVISIBLE
            getSettings { model->
                getAdmob{ mAdmob ->
                    PrefsUtils.saveAdmob(mAdmob)
                    if(mAdmob.openEnable == 1 && mAdmob.provider == "ADMOB"){
                        OpenAds(App.instance, mAdmob.admobOpen, Config.blockedActivityFromOpenAds, this) { startUi()}
                    }else{
                        startUi()
                    }
                }
            }
        }
    }

    /**
     * Finishing the splash removes it from the back stack, so Back from `MainActivity` does not
     * return here.
     */
    fun startUi(){
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun getSettings(callback: (ModelSettings) -> Unit) {
        viewModel.getSettings().observe(this, Observer {
            if (it?.status == Status.LOADING) {
                // A toast appears on every LOADING emission.
                Toast.makeText(this, "APP is loading, please kindly wait a few seconds", Toast.LENGTH_SHORT).show()
            } else if (it?.status ==Status.ERROR) {
                Toast.makeText(this, "APP fail to load, check your internet connection and try again", Toast.LENGTH_SHORT).show()
                retryButton.visibility = View.VISIBLE
            }else {
                val dataBaca: ModelSettings? = it.data
                if (dataBaca != null) {
                    callback(dataBaca)
                }
            }

        })
    }

    fun getAdmob(callback: (ModelAdmob) -> Unit) {
        viewModel.getAdmob().observe(this, Observer {
            // Loading the ad config is silent, unlike loading settings.
            if (it?.status == Status.LOADING) {
            } else if (it?.status ==Status.ERROR) {
                Toast.makeText(this, "APP fail to load, check your internet connection and try again", Toast.LENGTH_SHORT).show()
                retryButton.visibility = View.VISIBLE
            }else {
                // A non-error result with null data neither calls back nor shows retry, so the
                // splash stays as it is.
                val dataBaca: ModelAdmob? = it.data
                if (dataBaca != null) {
                    callback(dataBaca)
                }
            }

        })
    }
}
