/*
 * Loads an image from filePath, fits it into a 300-pixel box, builds a DrawableSticker with
 * default element settings and then adds it to the canvas on the main thread. The image is first
 * loaded through loadUriBitmap, capped at the larger canvas side, and then through
 * BitmapFactory.decodeFile; if both give null, the function returns and the ref is never set. The
 * sticker reaches addStickerUiUpdate through the shared Ref.ObjectRef, so that call must come
 * after sticker.element is assigned.
 */
package com.evlenor.postermaker.activity.ui

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import app.drawable.DrawableSticker
import app.drawable.ElementInfo
import app.poster.BitmapUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.addStickerCoroutine(
    filePath: String,
    activity: CreateLogoActivity,
    sticker: Ref.ObjectRef<DrawableSticker>,
) {
    val bitmapOptions = BitmapFactory.Options()
    val elementInfo = ElementInfo().apply {
        type = "STICKER"
        stcOpacity = 255
        stickerPath = filePath
        extraOne = 1
        extraTwo = "0,0"
        order = View.generateViewId()
    }
    // The seek bar is reset before loading, so it stays at 1 even when loading fails and the
    // function returns early.
    activity.binding.seekBar.progress = 1
    // The larger canvas side is the size limit for the loaded bitmap, so a tall canvas limits by
    // height and a wide one by width.
    val canvasPixelSize = if (activity.canvasWidth > activity.canvasHeight) {
        activity.canvasWidth
    } else {
        activity.canvasHeight
    }
    val bitmap = BitmapUtils.BitmapOps.loadUriBitmap(
        Uri.parse(filePath),
        activity,
        canvasPixelSize.toInt(),
    ) ?: BitmapFactory.decodeFile(filePath, bitmapOptions) ?: return
    val bitmapDrawable = BitmapDrawable(activity.resources, bitmap)
    val aspectRatio = bitmap.width.toFloat() / bitmap.height
    // Aspect ratio of the 300 x 300 default sticker box
    val defaultAspectRatio = 300.0f / 300.0f
    val stickerWidth: Int
    val stickerHeight: Int
    // The longer side becomes 300. A 600x300 image has ratio 2.0, so the sticker is 300x150; a
    // 300x600 image has ratio 0.5, so it is 150x300.
    if (defaultAspectRatio > aspectRatio) {
        stickerWidth = (aspectRatio * 300.0f).toInt()
        stickerHeight = 300
    } else {
        stickerWidth = 300
        stickerHeight = (300.0f / aspectRatio).toInt()
    }
    sticker.element = DrawableSticker(
        activity,
        bitmapDrawable,
        stickerWidth,
        stickerHeight,
    ).apply {
        this.elementInfo = elementInfo
        order = elementInfo.order
        compId = elementInfo.order
        hue = 0
        stickerPath = filePath
        setShadowProgress(5)
        leftRightShadow = 4.0f
        topBottomShadow = 0.0f
        outerSize = 0
        outerColor = 0
        // The int -16777216 is 0xFF000000, opaque black in ARGB.
        setShadowColor(-16777216)
    }

    // View changes have to run on the main thread, while the decoding above may run on another
    // dispatcher.
    withContext(Dispatchers.Main) {
        addStickerUiUpdate(
            activity,
            sticker,
        )
    }
}
