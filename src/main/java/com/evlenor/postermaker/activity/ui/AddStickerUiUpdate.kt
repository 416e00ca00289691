/*
 * Puts the sticker held in the ref onto the main canvas view, unlocks the canvas, selects the
 * sticker, sets its alpha to 100 and redraws. The caller must run it on the main thread.
 */
package com.evlenor.postermaker.activity.ui

import app.drawable.DrawableSticker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.addStickerUiUpdate(
    activity: CreateLogoActivity,
    sticker: Ref.ObjectRef<DrawableSticker>,
) {
    activity.binding.run {
        includelayRemove.mainRel.addSticker(sticker.element)
        includelayRemove.mainRel.setLocked(false)
        includelayRemove.mainRel.setCurrentSticker(sticker.element)
        sticker.element.applyAlpha(100)
        includelayRemove.mainRel.invalidate()
    }
}
