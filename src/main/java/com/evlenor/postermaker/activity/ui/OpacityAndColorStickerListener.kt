/*
 * Handles colour-panel events for a TextSticker border on CreateLogoActivity. Slider progress is
 * stored directly as borderColor. Item 1 opens a ChoiceDialog wired to CreateLogoDialogCallback,
 * item 2 starts PickColorImageActivity with tag 5, and item 3 only redraws the view.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.Color
import app.callbacks.CreateLogoDialogCallback
import colorpicker.ColorSelectionCallback
import com.xiaopo.flying.sticker.StickerView
import app.drawable.TextSticker
import dialog.ChoiceDialog
import app.font.ColorData

class OpacityAndColorStickerListener(private val activity: CreateLogoActivity) : ColorSelectionCallback {
    override fun onProgressChanged(progress: Int) {
        try {
            // The progress value is written to borderColor unchanged, with no clamping. Only a TextSticker
            // is changed and redrawn.
            val current = activity.binding.includelayRemove.mainRel.currentSticker
            (current as? TextSticker)?.let { sticker ->
                sticker.borderColor = progress
                activity.binding.includelayRemove.mainRel.invalidate()
            }
            // This runs whether or not the current sticker is a TextSticker, including when no
            // sticker is selected.
            activity.refreshControls()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onItemSelected(colorData: ColorData) {
        when (colorData.selection) {
            1 -> ChoiceDialog(
                activity, Color.parseColor("#4149b6"), CreateLogoDialogCallback(activity)
            ).show()
            2 -> {
                // As in the other listeners here, the current sticker is stored on the activity
                // and the view is captured into logoBitmap before the launch.
                activity.selectedSticker = activity.binding.includelayRemove.mainRel.currentSticker
                StickerView.handlingSticker = null
                CreateLogoActivity.logoBitmap = CreateLogoActivity.captureStickerBitmap(activity, activity.binding.includelayRemove.mainRel)
                val intent = Intent(activity, PickColorImageActivity::class.java)
                (activity.selectedSticker as? TextSticker)?.let { sticker ->
                    intent.putExtra("color", sticker.textColor)
                }
                // Tag 5 is used only by this listener. The "color" extra still carries the
                // sticker's textColor, not its borderColor.
                intent.putExtra("isType", 5)
                activity.pickColorLauncher.launch(intent)
            }
            // Selection 3 changes no sticker state and only redraws when the current sticker is a
            // TextSticker. Values other than 1, 2 and 3 do nothing.
            3 -> try {
                val current = activity.binding.includelayRemove.mainRel.currentSticker
                if (current is TextSticker) {
                    activity.binding.includelayRemove.mainRel.invalidate()
                }
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
    }
}
