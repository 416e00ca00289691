package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.admanage.AdsFullScreen
import app.dialogs.ChoiceDialog
import app.dialogs.ChoiceDialog.ChoiceDialogListener

/**
 * Ad loading and choice dialog listener for CreateLogoActivity
 */
class CreateLogoAdListener(
    private val activity: CreateLogoActivity
) : AdsFullScreen.LoadingListener, ChoiceDialogListener {

    /**
     * The loading dialog is dismissed before the ad is displayed.
     */
    override fun onSuccess() {
        activity.adLoadingDialog?.dismiss()
        activity.adsFullScreen?.displayAds()
    }

    /**
     * A failed load still closes the dialog and moves on to the next activity without showing an
     * ad.
     */
    override fun onError() {
        activity.adLoadingDialog?.dismiss()
        activity.adsFullScreen?.openNextActivity()
    }

    override fun onRedirect() {
        activity.onAdsRedirect()
    }

    override fun onChoiceSelected(dialog: ChoiceDialog, which: Int) {
        activity.handleDialogChoice(which)
    }

    /**
     * Dismissing without a choice leaves the activity unchanged.
     */
    override fun onChoiceDismissed(dialog: ChoiceDialog) {
        // Do nothing
    }
}
