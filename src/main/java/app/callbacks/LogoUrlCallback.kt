/*
 * Passes a selected overlay URL to CreateLogoActivity, storing it in overlayName before
 * applyLogoUrl runs. A null selection is ignored.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.adapter2.OverlayAdapter

class LogoUrlCallback(
    private val activity: CreateLogoActivity
) : OverlayAdapter.OnOverlaySelectedListener {

    override fun onItemSelected(url: String?) {
        if (url != null) {
            // Store the selected logo URL and apply it
            activity.overlayName = url
            activity.applyLogoUrl(url)
        }
    }
}
