/*
 * Handles the outcome of loading a rewarded ad for CreateLogoActivity. Both paths close the
 * loading dialog. A failure clears the stored ad and shows an alert, while a success stores the ad
 * and shows it at once.
 */
package app.callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

class RewardedAdCallback(private val activity: CreateLogoActivity) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.loadingDialog?.dismiss()
        activity.rewardedAd = null
        activity.showAlert("Error", "No Video Ads for you. Please try again")
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        activity.loadingDialog?.dismiss()
        activity.rewardedAd = rewardedAd
        rewardedAd.show(activity, ActivityCallback(activity, 5))
        // This goes through the activity field, so the callback is attached only while that field
        // still holds the ad.
        activity.rewardedAd?.fullScreenContentCallback = AdFullScreenCallback(activity)
    }
}
