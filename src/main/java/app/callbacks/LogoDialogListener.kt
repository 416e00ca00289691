package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import dialog.ChoiceDialog
import dialog.ChoiceDialog.ChoiceDialogListener

class LogoDialogListener(private val activity: CreateLogoActivity) : ChoiceDialogListener {
    /**
     * The selected option index is passed to the activity unchanged; cancelling does nothing.
     */
    override fun onItemSelected(dialog: ChoiceDialog, position: Int) {
        activity.applyFirstColor(position)
    }

    override fun onDialogCancel(dialog: ChoiceDialog) {}
}
