/*
 * Builds the settings screen: a toolbar with an up arrow, then four buttons wired up once settings
 * arrive from the view model. Privacy and More open links taken from the loaded settings. Share
 * and Rate build a Play Store link from this app's own package name. Until a result with data
 * arrives the buttons have no listeners and do nothing.
 */
package com.quanotra.wdbxhybrid.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivitySettingsBinding
import com.quanotra.wdbxhybrid.model.ModelSettings
import com.quanotra.wdbxhybrid.network.Status

class ActivitySettings : BaseActivity<ActivitySettingsBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.title = "Settings"
        setSupportActionBar(binding.toolbar)
        // The `!!` is backed by the call just before it, which installs the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // Each emission that carries data runs this block again. `setOnClickListener` replaces the
        // earlier listener, so the buttons always use the newest model.
        getSettings { model ->
            binding.buttonPrivacy.setOnClickListener {
                // Any exception from parsing or launching is swallowed, for example
                // `ActivityNotFoundException` when no app handles the privacy URL. The tap then
                // has no effect.
                try {
                    val url = model.privacy;
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    startActivity(i)
                } catch (ex: Exception) {
                }
            }
            binding.buttonMore.setOnClickListener {
                // `packagename` is parsed as a URI exactly as stored, so it must hold a full link
                // for `ACTION_VIEW` to resolve.
                val url = model.packagename;
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
            binding.buttonShare.setOnClickListener {
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                val appName = getString(R.string.app_name)
                // For a package `com.example.app`, the shared text ends with
                // `...details?id=com.example.app`.
                i.putExtra(
                        Intent.EXTRA_TEXT,
                        "I want to share this cool application "
                                + appName
                                + ". I have great time with this app. Download here : "
                                + "https://play.google.com/store/apps/details?id="
                                + packageName)
                startActivity(Intent.createChooser(i, getString(R.string.settings_share)))
            }
            binding.buttonRate.setOnClickListener {
                val url = "https://play.google.com/store/apps/details?id=$packageName"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }
    }

    private fun getSettings(callback: (ModelSettings) -> Unit) {
        // The activity is the lifecycle owner, so updates arrive only while it is started. Every
        // status other than LOADING falls through to the data check, so an error with null data is
        // silently ignored.
        viewModel.getSettings().observe(this, Observer {
            if (it?.status == Status.LOADING) {
                App.log("loading")
            } else {
                val dataBaca: ModelSettings? = it.data
                if (dataBaca != null) {
                    callback(dataBaca)
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // After `finish()`, the item still goes to `super`, and that result is returned.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
