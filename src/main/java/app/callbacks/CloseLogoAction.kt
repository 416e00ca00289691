/*
 * Ignores its Unit argument, dismisses the loading dialog if it is showing, and then finishes the
 * logo activity.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity

internal class CloseLogoAction(
    private val activity: CreateLogoActivity
) : Function1<Unit, Unit> {

    override fun invoke(unit: Unit) {
        val dialog = activity.loadingDialog
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss()
        }
        activity.finish()
    }
}
