package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.util.ChoiceDialog

/**
 * Forwards the chosen index unchanged to the activity; dismissal needs no action.
 */
class DialogSelectionListener(private val activity: CreateLogoActivity) : ChoiceDialog.ChoiceDialogListener {
    override fun onItemSelected(dialog: ChoiceDialog, which: Int) {
        activity.selectOption(which)
    }

    override fun onDismissed(dialog: ChoiceDialog) {
    }
}
