/*
 * Sends dialog choices back to CreateLogoActivity. A picked font name goes to the activity's
 * applyFont. A choice dialog's value becomes the border colour of the selected text sticker, and
 * the sticker container is then redrawn. Cancelling the choice dialog does nothing.
 */
package app.callbacks

import android.app.Activity
import dialog.ChoiceDialog
import dialog.ChoiceDialog.ChoiceDialogListener
import app.dialog.FontPickerListener
import app.drawable.TextSticker
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

class CreateLogoDialogCallback(private val activity: CreateLogoActivity)
    : FontPickerListener, ChoiceDialogListener {

    // font picker
    override fun onFontSelected(position: Any?, fontName: Any?, dialog: Any?) {
        (position as Number).toInt()
        val fontName = fontName as String?
        dialog as Activity
        activity.applyFont(fontName);
    } // onFontSelected(...)


    // text border color picker
    override fun onItemSelected(dialog: ChoiceDialog, which: Int) {
        try {
            // Only a text sticker takes the value; with any other sticker, or none, the canvas is
            // left alone. The which value is stored directly as the colour.
            if (activity.binding.includelayRemove.mainRel.currentSticker is TextSticker) {
                (activity.binding.includelayRemove.mainRel.currentSticker as TextSticker).borderColor =
                    which
                activity.binding.includelayRemove.mainRel.invalidate()
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    } // onItemSelected(...)

    override fun onDialogCancel(dialog: ChoiceDialog) {
    } // onDialogCancel(...)

}
