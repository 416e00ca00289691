/*
 * Replaces a sticker's picture with the cropped bitmap, but only once that bitmap's PNG exists at
 * finalPath, and then redraws the canvas.
 */
package com.evlenor.postermaker.activity.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.drawable.DrawableSticker
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.cropResultUiUpdate(
    finalPath: String,
    sticker: DrawableSticker,
    activity: CreateLogoActivity,
    resultBitmap: Bitmap,
) {
    val generatedFile = File(finalPath)
    // If writing the PNG failed, the sticker keeps its old picture and stickerPath.
    if (generatedFile.exists()) {
        sticker.stickerPath = finalPath
        val drawable = BitmapDrawable(activity.resources, resultBitmap)
        sticker.drawable = drawable
        activity.refreshImageSticker(sticker) // the new picture keeps the sticker's hue or colour, outline and opacity

        activity.binding.includelayRemove.mainRel.invalidate()
    }
}
