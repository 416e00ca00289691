/*
 * Forwards colour-panel events to CreateLogoActivity. Slider progress goes to applyFirstColor,
 * item 1 calls dismissPanel, and item 2 starts PickColorImageActivity with tag 1.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import colorpicker.ColorSelectionCallback
import com.xiaopo.flying.sticker.StickerView
import app.drawable.TextSticker
import app.font.ColorData

class FirstStickerActionListener(private val activity: CreateLogoActivity) : ColorSelectionCallback {
    override fun onProgressChanged(progress: Int) {
        activity.applyFirstColor(progress)
    }

    override fun onItemSelected(colorData: ColorData) {
        // Selections other than 1 and 2 fall through this when and do nothing.
        when (colorData.selection) {
            1 -> activity.dismissPanel()
            2 -> {
                // The current sticker is stored on the activity before handlingSticker is cleared
                // and the view is captured into logoBitmap.
                activity.selectedSticker = activity.binding.includelayRemove.mainRel.currentSticker
                StickerView.handlingSticker = null
                CreateLogoActivity.logoBitmap = CreateLogoActivity.captureStickerBitmap(activity, activity.binding.includelayRemove.mainRel)
                val intent = Intent(activity, PickColorImageActivity::class.java)
                (activity.selectedSticker as? TextSticker)?.let { sticker ->
                    intent.putExtra("color", sticker.textColor)
                }
                // DrawableStickerActionListener also sends tag 1, but here "color" comes from a
                // TextSticker's textColor instead of a DrawableSticker's color.
                intent.putExtra("isType", 1)
                activity.pickColorLauncher.launch(intent)
            }
        }
    }
}
