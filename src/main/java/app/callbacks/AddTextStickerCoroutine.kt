/*
 * Adds a text sticker to the editor canvas at the given centre. It passes the canvas's current
 * size, the device density and the text's saved order and rotation, then clears the shared
 * handling sticker and redraws.
 */
package app.callbacks

import app.drawable.TextInfo
import app.drawable.TextSticker
import app.util2.getDensity
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.xiaopo.flying.sticker.StickerView

internal fun addTextSticker(
    activity: CreateLogoActivity,
    sticker: TextSticker,
    textData: TextInfo,
    centerX: Float,
    centerY: Float
) {
    val stickerView = activity.binding.includelayRemove.mainRel
    stickerView.addSticker(
        sticker,
        textData.order,
        stickerView.getWidth().toFloat(),
        activity.binding.includelayRemove.mainRel.getHeight().toFloat(),
        centerX,
        centerY,
        getDensity(),
        textData.rotation
    )
    // handlingSticker is static on StickerView, so this reset applies to every canvas, not only
    // this one.
    StickerView.handlingSticker = null
    activity.binding.includelayRemove.mainRel.invalidate()
}
