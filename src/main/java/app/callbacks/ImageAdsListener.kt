/*
 * Reacts to a full-screen ad load on the image screen by closing the progress dialog, if one
 * exists, before it acts.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.admanage.AdsFullScreen

class ImageAdsListener(private val activity: ImageActivity) : AdsFullScreen.LoadingListener {
    override fun onError() {
        if (activity.progressDialog != null) {
            activity.progressDialog!!.dismiss()
        }
        // On failure no ad is shown and navigation moves on.
        activity.adsFullScreen?.openNextActivity()
    }

    override fun onSuccess() {
        if (activity.progressDialog != null) {
            activity.progressDialog!!.dismiss()
        }
        activity.adsFullScreen?.displayAds()
    }

    override fun onRedirect() {
    }
}
