/*
 * Forwards colour-panel events to CreateLogoActivity. Slider progress goes to applySecondColor,
 * item 1 calls the companion showColorChoice, and item 2 starts PickColorImageActivity with tag 2.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import colorpicker.ColorSelectionCallback
import com.xiaopo.flying.sticker.StickerView
import app.drawable.TextSticker
import app.font.ColorData

class SecondStickerActionListener(private val activity: CreateLogoActivity) : ColorSelectionCallback {
    override fun onProgressChanged(progress: Int) {
        activity.applySecondColor(progress)
    }

    override fun onItemSelected(colorData: ColorData) {
        when (colorData.selection) {
            // Selections other than 1 and 2 fall through this when and do nothing.
            1 -> CreateLogoActivity.showColorChoice(activity)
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
                // Tag 2 is also sent by ThirdStickerActionListener, which likewise routes progress
                // to applySecondColor.
                intent.putExtra("isType", 2)
                activity.pickColorLauncher.launch(intent)
            }
        }
    }
}
