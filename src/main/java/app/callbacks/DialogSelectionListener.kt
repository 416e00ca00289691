/*
 * Passes the index chosen in a choice dialog to the logo screen as its second color; cancelling
 * the dialog does nothing.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import dialog.ChoiceDialog

class DialogSelectionListener(private val activity: CreateLogoActivity) : ChoiceDialog.ChoiceDialogListener {
    override fun onItemSelected(dialog: ChoiceDialog, which: Int) {
        activity.applySecondColor(which)
    }

    override fun onDialogCancel(dialog: ChoiceDialog) {
    }
}
