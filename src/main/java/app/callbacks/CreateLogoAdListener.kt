/*
 * Bridges ad loading and a color choice dialog to CreateLogoActivity. A loaded ad closes the
 * loading dialog and shows the ad. A load error closes it and moves straight to the next screen. A
 * picked index goes to applyThirdColor, and cancelling changes nothing.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.admanage.AdsFullScreen
import dialog.ChoiceDialog
import dialog.ChoiceDialog.ChoiceDialogListener

/**
 * Ad loading and choice dialog listener for CreateLogoActivity
 */
class CreateLogoAdListener(
    private val activity: CreateLogoActivity
) : AdsFullScreen.LoadingListener, ChoiceDialogListener {

    override fun onSuccess() {
        activity.loadingDialog?.dismiss()
        activity.adsFullScreen?.displayAds()
    }

    override fun onError() {
        activity.loadingDialog?.dismiss()
        activity.adsFullScreen?.openNextActivity()
    }

    override fun onRedirect() {
        activity.onAdsRedirect()
    }

    override fun onItemSelected(dialog: ChoiceDialog, which: Int) {
        activity.applyThirdColor(which)
    }

    override fun onDialogCancel(dialog: ChoiceDialog) {
        // Do nothing
    }
}
