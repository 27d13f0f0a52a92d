package com.quanotra.wdbxhybrid.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quanotra.wdbxhybrid.base.BaseActivity
import com.quanotra.wdbxhybrid.databinding.ActivityMainBinding
import com.quanotra.wdbxhybrid.fragment.FragmentCategories
import com.quanotra.wdbxhybrid.fragment.FragmentDashboard2
import com.quanotra.wdbxhybrid.fragment.FragmentFavourite
import com.quanotra.wdbxhybrid.fragment.FragmentMostDownload
import com.quanotra.wdbxhybrid.fragment.FragmentRandom
import com.quanotra.wdbxhybrid.utils.AdsUtils

/**
 * Opened by the splash. Home shows first; the tab bar swaps the screen in the container.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of this activity, before any tab can be tapped.
        AdsUtils.init(this)
        // Each tap builds a new fragment, so a tab starts over rather than keeping its earlier
        // state. Tapping the tab already shown replaces it too.
        binding.tabHome.setOnClickListener { show(FragmentDashboard2()) }
        binding.tabCategories.setOnClickListener { show(FragmentCategories()) }
        binding.tabRandom.setOnClickListener { show(FragmentRandom()) }
        binding.tabMostDownload.setOnClickListener { show(FragmentMostDownload()) }
        binding.tabFavourite.setOnClickListener { show(FragmentFavourite()) }
        // After a recreation the fragment manager brings back the screen that was shown.
        if (savedInstanceState == null) show(FragmentDashboard2())
    }

    /**
     * Nothing is added to the back stack, so Back leaves the activity instead of returning to the
     * previous tab.
     */
    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
    }
}
