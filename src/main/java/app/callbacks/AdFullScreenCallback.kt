package app.callbacks

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

/**
 * Callback for full screen ad events
 */
class AdFullScreenCallback(
    private val activity: CreateLogoActivity
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        activity.onRewardedAdDismissed()
    }

    /**
     * The rewarded ad is cleared once shown, so the same ad object is not shown again.
     */
    override fun onAdShowedFullScreenContent() {
        activity.rewardedAd = null
    }

    /**
     * A failed show does not call onRewardedAdDismissed.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }
}
