/*
 * Reacts to a full-screen ad load on the background image screen by closing the loading dialog
 * before it acts.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.admanage.AdsFullScreen

class BGAdsListener(private val activity: BGImageActivity) : AdsFullScreen.LoadingListener {
    override fun onError() {
        activity.loadingDialog?.dismiss()
        // A failed load skips the ad and goes straight on to the next screen.
        activity.adsFullScreen?.openNextActivity()
    }

    override fun onSuccess() {
        activity.loadingDialog?.dismiss()
        activity.adsFullScreen?.displayAds()
    }

    override fun onRedirect() {
    }
}
