package callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import dialog.ChoiceDialog

/** The colour dialog of colour row 3: the chosen colour goes to the current sticker. */
class CreateLogoAltListener(private val activity: CreateLogoActivity) : ChoiceDialog.ChoiceDialogListener {
    override fun onItemSelected(dialog: ChoiceDialog, color: Int) {
        activity.applyThirdColor(color)
    }

    override fun onDialogCancel(dialog: ChoiceDialog) {
    }
}
