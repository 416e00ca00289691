/*
 * Reacts to the home screen's full-screen ad load. Both outcomes first dismiss the loading dialog
 * if there is one. On error it moves on without an ad, and on success it shows the ad.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.admanage.AdsFullScreen

internal class HomeAdsLoadingListener(
    private val activity: NewHomeActivity
) : AdsFullScreen.LoadingListener {

    override fun onError() {
        val loadingDialog = activity.loadingDialog
        if (loadingDialog != null) {
            loadingDialog.dismiss()
        }
        val adsFullScreen = activity.adsFullScreen
        if (adsFullScreen != null) {
            // If adsFullScreen is null, an error leaves the user on the home screen with nothing
            // launched.
            adsFullScreen.openNextActivity()
        }
    }

    override fun onSuccess() {
        val loadingDialog = activity.loadingDialog
        if (loadingDialog != null) {
            loadingDialog.dismiss()
        }
        val adsFullScreen = activity.adsFullScreen
        if (adsFullScreen != null) {
            adsFullScreen.displayAds()
        }
    }

    /**
     * Redirects need no handling here.
     */
    override fun onRedirect() {
    }
}
