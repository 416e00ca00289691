package app.background

import app.dialog.ChoiceDialog
import com.evlenor.postermaker.activity.ui.BGImageActivity

class BackgroundColorListener(private val fragment: StickerFragment) : ChoiceDialog.ChoiceDialogListener {

    /**
     * The position is used as the image id; the cast throws unless the host is BGImageActivity.
     */
    override fun onItemSelected(choiceDialog: ChoiceDialog, position: Int) {
        (fragment.activity as BGImageActivity).loadImageFromId(position)
    }

    override fun onDialogCancel(choiceDialog: ChoiceDialog) {
        // Nothing to do
    }
}
