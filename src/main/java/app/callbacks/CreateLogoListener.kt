/*
 * Forwards two UI callbacks to CreateLogoActivity: a picked shader asset goes onto the currently
 * selected text sticker, and a choice dialog pick goes to applyFourthColor.
 */
package app.callbacks

import app.adapter2.ShaderAdapter
import app.drawable.TextSticker
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import dialog.ChoiceDialog

class CreateLogoListener(private val activity: CreateLogoActivity) : ShaderAdapter.OnShaderSelectedListener, ChoiceDialog.ChoiceDialogListener {

    override fun onShaderSelected(fileName: String?) {
        if (fileName == null)
            return

        // A null name, or a selection that is not a TextSticker, leaves everything unchanged.
        if (activity.binding.includelayRemove.mainRel.currentSticker is TextSticker) {
            val textSticker = activity.binding.includelayRemove.mainRel.currentSticker as TextSticker
            textSticker.shaderAsset = fileName
            textSticker.gradientMode = 2
            activity.binding.includelayRemove.mainRel.invalidate()
            activity.onStickerChanged()
        }
    }

    override fun onDialogCancel(dialog: ChoiceDialog) {
    }

    override fun onItemSelected(dialog: ChoiceDialog, which: Int) {
        activity.run { applyFourthColor(which) }
    }
}
