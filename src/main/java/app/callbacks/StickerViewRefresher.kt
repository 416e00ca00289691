/*
 * Replaces every sticker in the main sticker view with the rebuilt list, then restores the undo
 * controls. Each sticker is added at its list index with the view's current width and height, the
 * display density, and the position and rotation saved in its info or styleData. After that the
 * undo count goes up, the progress indicator is hidden, and both the undo and redo buttons are
 * shown.
 */
package app.callbacks

import android.view.View
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.drawable.DrawableSticker
import app.drawable.TextSticker
import com.xiaopo.flying.sticker.StickerView
import app.util2.getDensity
import kotlinx.coroutines.delay

/**
 * Refreshes the sticker view after undo restoration.
 */
class StickerViewRefresher(
    private val activity: CreateLogoActivity,
    private val stickers: ArrayList<Any>
) {
    suspend fun refresh() {
        activity.binding.includelayRemove.mainRel.removeAllStickers()
        // The index comes from the list, not from the sticker's id. An item of any other type is
        // skipped but still uses up its index.
        for ((index, sticker) in stickers.withIndex()) {
            when (sticker) {
                is DrawableSticker -> activity.binding.includelayRemove.mainRel.addSticker(
                    sticker, index,
                    activity.binding.includelayRemove.mainRel.width.toFloat(),
                    activity.binding.includelayRemove.mainRel.height.toFloat(),
                    sticker.info.posX, sticker.info.posY,
                    getDensity(), sticker.info.rotation
                )
                is TextSticker -> activity.binding.includelayRemove.mainRel.addSticker(
                    sticker, index,
                    activity.binding.includelayRemove.mainRel.width.toFloat(),
                    activity.binding.includelayRemove.mainRel.height.toFloat(),
                    sticker.styleData.posX, sticker.styleData.posY, getDensity(), sticker.styleData.rotation
                )
            }
        }
        activity.undoCount++
        StickerView.handlingSticker = null
        activity.binding.includelayRemove.mainRel.invalidate()
        activity.binding.undoProgress.visibility = View.GONE
        activity.binding.redoButton.visibility = View.VISIBLE
        activity.binding.undoButton.visibility = View.VISIBLE
        if (activity.binding.containerLayout.visibility == View.VISIBLE) {
            // The 200 ms pause suspends the coroutine rather than blocking the thread. The layers
            // are refreshed only when the layer container is visible.
            delay(200)
            activity.refreshLayers()
        }
    }
}
