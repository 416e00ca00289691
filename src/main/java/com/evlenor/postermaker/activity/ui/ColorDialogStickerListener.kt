/*
 * Forwards colour-panel events to CreateLogoActivity. Slider progress goes to applyThirdColor.
 * Item 1 opens a ChoiceDialog wired to CreateLogoAdListener, and item 2 starts
 * PickColorImageActivity through pickColorLauncher.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.Color
import app.callbacks.CreateLogoAdListener
import colorpicker.ColorSelectionCallback
import com.xiaopo.flying.sticker.StickerView
import app.drawable.TextSticker
import dialog.ChoiceDialog
import app.font.ColorData

class ColorDialogStickerListener(private val activity: CreateLogoActivity) : ColorSelectionCallback {
    override fun onProgressChanged(progress: Int) {
        activity.applyThirdColor(progress)
    }

    override fun onItemSelected(colorData: ColorData) {
        // Selections other than 1 and 2 fall through this when and do nothing.
        when (colorData.selection) {
            1 -> ChoiceDialog(
                activity, Color.parseColor("#4149b6"), CreateLogoAdListener(activity)
            ).show()
            2 -> {
                // The current sticker is stored on the activity before handlingSticker is cleared
                // and the view is captured into the static logoBitmap, so the activity holds the
                // sticker that was current when the picker opened.
                activity.selectedSticker = activity.binding.includelayRemove.mainRel.currentSticker
                StickerView.handlingSticker = null
                CreateLogoActivity.logoBitmap = CreateLogoActivity.captureStickerBitmap(activity, activity.binding.includelayRemove.mainRel)
                val intent = Intent(activity, PickColorImageActivity::class.java)
                (activity.selectedSticker as? TextSticker)?.let { sticker ->
                    intent.putExtra("color", sticker.textColor)
                }
                // This is tag 3, the same value ColorDialogAltStickerListener sends. "color" was
                // added above only for a TextSticker, so a null or other sticker sends the tag
                // alone.
                intent.putExtra("isType", 3)
                activity.pickColorLauncher.launch(intent)
            }
        }
    }
}
