package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import dialog.ChoiceDialog
import dialog.ChoiceDialog.ChoiceDialogListener

class LogoDialogListener(private val activity: CreateLogoActivity) : ChoiceDialogListener {
    /**
     * The chosen colour is passed to the activity unchanged; cancelling does nothing.
     */
    override fun onItemSelected(dialog: ChoiceDialog, color: Int) {
        activity.applyFirstColor(color)
    }

    override fun onDialogCancel(dialog: ChoiceDialog) {}
}
