/*
 * Adds a drawable sticker to the editor canvas at the given centre. It passes the canvas's current
 * size, the device density and the element's saved order and rotation, then clears the shared
 * handling sticker and redraws.
 */
package app.callbacks

import app.drawable.DrawableSticker
import app.drawable.ElementInfo
import app.util2.getDensity
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.xiaopo.flying.sticker.StickerView

internal fun addDrawableSticker(
    activity: CreateLogoActivity,
    sticker: DrawableSticker,
    stickerData: ElementInfo,
    centerX: Float,
    centerY: Float
) {
    val stickerView = activity.binding.includelayRemove.mainRel
    // Width and height are read at call time, so both are 0 if the canvas has not been laid out
    // yet.
    stickerView.addSticker(
        sticker,
        stickerData.order,
        stickerView.getWidth().toFloat(),
        activity.binding.includelayRemove.mainRel.getHeight().toFloat(),
        centerX,
        centerY,
        getDensity(),
        stickerData.rotation
    )
    StickerView.handlingSticker = null
    activity.binding.includelayRemove.mainRel.invalidate()
}
