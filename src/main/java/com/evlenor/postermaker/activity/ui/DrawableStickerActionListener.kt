package com.evlenor.postermaker.activity.ui

import android.content.Intent
import colorpicker.ColorSelectionCallback
import app.drawable.DrawableSticker
import com.xiaopo.flying.sticker.StickerView
import app.font.ColorData

/**
 * The colour row goes through applyFirstColor, with the activity passed
 * explicitly.
 */
class DrawableStickerActionListener(private val activity: CreateLogoActivity) : ColorSelectionCallback {
    override fun onProgressChanged(progress: Int) {
        activity.applyFirstColor(progress)
    }

    override fun onItemSelected(colorData: ColorData) {
        when (colorData.selection) {
            1 -> activity.dismissPanel()
            2 -> {
                // Stored before the snapshot so both refer to the same sticker.
                activity.selectedSticker = activity.binding.includelayRemove.mainRel.currentSticker
                StickerView.handlingSticker = null
                CreateLogoActivity.logoBitmap = CreateLogoActivity.captureStickerBitmap(activity, activity.binding.includelayRemove.mainRel)
                // Only a DrawableSticker adds "color", taken from its color. A text sticker selected here
                // sends none.
                val intent = Intent(activity, PickColorImageActivity::class.java)
                (activity.selectedSticker as? DrawableSticker)?.let { sticker ->
                    intent.putExtra("color", sticker.color)
                }
                // FirstStickerActionListener sends the same isType 1, so the intents differ only
                // in the "color" source.
                intent.putExtra("isType", 1)
                activity.pickColorLauncher.launch(intent)
            }
        }
    }
}
