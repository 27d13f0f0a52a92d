/*
 * Decides whether to show an ad, based on the provider name and the per-format enable flags in
 * PrefsUtils.admob, and passes the request to AdmobUtils. Both "ADMOB" and "FACEBOOKBIDDING" go to
 * the same AdmobUtils calls. Interstitial and reward methods take a callback that the caller's
 * next step depends on. Reward methods first ask the user in a BaseDialog and pass the callback on
 * only when the positive button is pressed. A "DISABLE" provider or a reward flag other than 1
 * runs the callback at once instead.
 */
package com.quanotra.wdbxhybrid.utils

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import com.appodeal.ads.Appodeal
import com.quanotra.wdbxhybrid.R
import com.quanotra.wdbxhybrid.ads.AdmobUtils
import com.quanotra.wdbxhybrid.dialog.BaseDialog

object AdsUtils {

    /**
     * Any other provider value, including "DISABLE", leaves AdmobUtils uninitialised.
     */
    fun init(activity: Activity) {
        when (PrefsUtils.admob.provider) {
            "ADMOB" -> AdmobUtils.init(activity)
            "FACEBOOKBIDDING" -> AdmobUtils.init(activity)
        }
    }

    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        // The flag must equal exactly 1 before an interstitial is requested.
        if (PrefsUtils.admob.interstitialEnable == 1) {
            when (PrefsUtils.admob.provider) {
                "ADMOB" -> AdmobUtils.showInterstitial(activity, callback)
                "FACEBOOKBIDDING" -> AdmobUtils.showInterstitial(activity, callback)
            }
        }
    }

    fun showReward(activity: Activity, callback: () -> Unit) {

        // "DISABLE" is checked before rewardEnable is read, so the callback runs with no prompt
        // even when rewards are enabled.
        if (PrefsUtils.admob.provider == "DISABLE") {
            callback()
            return
        }

        if (PrefsUtils.admob.rewardEnable == 1) {
            val dialog = BaseDialog(activity)
            // Cancelling with back closes the dialog like the negative button does, and neither
            // path calls the callback.
            dialog.setCancelable(true)
            dialog.setTitle(activity.getString(R.string.dialog_reward_title))
            dialog.setDescrtiption(activity.getString(R.string.dialog_reward_description))
            dialog.setPositiveButton(activity.getString(R.string.dialog_reward_button1)) {

                // The dialog is dismissed before the provider call, so it is gone whether or not
                // an ad then shows.
                dialog.dismiss()

                when (PrefsUtils.admob.provider) {
                    "ADMOB" -> AdmobUtils.showRewardAds(activity, callback)
                    "FACEBOOKBIDDING" -> AdmobUtils.showRewardAds(activity, callback)
                }
            }
            dialog.setNegativeButton(activity.getString(R.string.dialog_reward_button2)) {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            // With rewards off, the user gets the result directly.
            callback()
        }
    }

    /**
     * Same flow as showReward, but with the second description string and
     * AdmobUtils.showRewardAds2.
     */
    fun showReward2(activity: Activity, callback: () -> Unit) {
        if (PrefsUtils.admob.provider == "DISABLE") {
            callback()
            return
        }
        if (PrefsUtils.admob.rewardEnable == 1) {
            val dialog = BaseDialog(activity)
            dialog.setCancelable(true)
            dialog.setTitle(activity.getString(R.string.dialog_reward_title))
            dialog.setDescrtiption(activity.getString(R.string.dialog_reward_description2))
            dialog.setPositiveButton(activity.getString(R.string.dialog_reward_button1)) {
                dialog.dismiss()
                when (PrefsUtils.admob.provider) {
                    "ADMOB" -> AdmobUtils.showRewardAds2(activity, callback)
                    "FACEBOOKBIDDING" -> AdmobUtils.showRewardAds2(activity, callback)
                }
            }
            dialog.setNegativeButton(activity.getString(R.string.dialog_reward_button2)) {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            callback()
        }
    }

    fun showBanner(activity: Activity, view: ViewGroup) {
        // A banner is loaded into the given container only when the flag is exactly 1 and the
        // provider is one of the two matched names.
        if (PrefsUtils.admob.bannerEnable == 1) {
            when (PrefsUtils.admob.provider) {
                "ADMOB" -> AdmobUtils.loadBannerAds(activity, view)
                "FACEBOOKBIDDING" -> AdmobUtils.loadBannerAds(activity, view)
            }
        }
    }


    fun showInterstitialsAPPODEAL(activity: Activity, callback: () -> Unit) {
        if (PrefsUtils.admob.interstitialEnable == 1) {
            when {
                // Appodeal.canShow asks whether an interstitial can be shown for the "inter1"
                // placement, and only then is AdmobUtils called.
                Appodeal.canShow(Appodeal.INTERSTITIAL, "inter1") -> {
                    // Only "ADMOB" is matched here, so other providers do nothing once an ad is
                    // available.
                    when (PrefsUtils.admob.provider) {
                        "ADMOB" -> AdmobUtils.showInterstitialAPPODEAL(activity, callback)

                    }
                }

                else -> {
                    // When nothing is ready, a short toast tells the user and the callback still
                    // runs, so the caller goes on without an ad.
                    Toast.makeText(activity,"no inter show, try again later",Toast.LENGTH_SHORT).show()
                    callback()
                }
            }
        }
    }



    //reward

    fun showReward1APPODEAL1(activity: Activity, callback: () -> Unit) {

        if (PrefsUtils.admob.provider == "DISABLE") {
            callback()
            return
        }

        if (PrefsUtils.admob.rewardEnable == 1) {
            val dialog = BaseDialog(activity)
            dialog.setCancelable(true)
            dialog.setTitle(activity.getString(R.string.dialog_reward_title))
            dialog.setDescrtiption(activity.getString(R.string.dialog_reward_description))
            dialog.setPositiveButton(activity.getString(R.string.dialog_reward_button1)) {

                dialog.dismiss()

                // Unlike showReward, only "ADMOB" is matched here, so "FACEBOOKBIDDING" closes the
                // dialog without making any ad call.
                when (PrefsUtils.admob.provider) {
                    "ADMOB" -> AdmobUtils.showRewardAdsAPPODEAL1(activity, callback)
                }
            }
            dialog.setNegativeButton(activity.getString(R.string.dialog_reward_button2)) {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            callback()
        }
    }

    /**
     * Mirrors showReward1APPODEAL1, with the second description string and
     * AdmobUtils.showRewardAdsAPPODEAL2.
     */
    fun showReward1APPODEAL2(activity: Activity, callback: () -> Unit) {
        if (PrefsUtils.admob.provider == "DISABLE") {
            callback()
            return
        }
        if (PrefsUtils.admob.rewardEnable == 1) {
            val dialog = BaseDialog(activity)
            dialog.setCancelable(true)
            dialog.setTitle(activity.getString(R.string.dialog_reward_title))
            dialog.setDescrtiption(activity.getString(R.string.dialog_reward_description2))
            dialog.setPositiveButton(activity.getString(R.string.dialog_reward_button1)) {
                dialog.dismiss()
                // As in showReward1APPODEAL1, only "ADMOB" leads to a reward call after the dialog
                // closes.
                when (PrefsUtils.admob.provider) {
                    "ADMOB" -> AdmobUtils.showRewardAdsAPPODEAL2(activity, callback)
                }
            }
            dialog.setNegativeButton(activity.getString(R.string.dialog_reward_button2)) {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            callback()
        }
    }




}
