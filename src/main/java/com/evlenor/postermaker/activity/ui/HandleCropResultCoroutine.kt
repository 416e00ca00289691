/*
 * Loads a cropped image from resultUri and masks it with the alpha of the sticker's current
 * picture. It writes the result as a PNG in outputDir, then updates the sticker on the main
 * thread. Loading works as in addStickerCoroutine: loadUriBitmap, capped at the larger canvas
 * side, then decodeFile, with a return on null. A failed render returns without writing anything.
 * A failed write is swallowed, and cropResultUiUpdate handles it by checking that the file exists.
 */
package com.evlenor.postermaker.activity.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import app.drawable.DrawableSticker
import app.drawable.TiledBitmapDrawable
import app.poster.BitmapUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.handleCropResultCoroutine(
    resultUri: Uri,
    activity: CreateLogoActivity,
    sticker: DrawableSticker,
    outputDir: File,
) {
    val bitmapOptions = BitmapFactory.Options()
    // Only the path part of resultUri is parsed again into a Uri, which drops the scheme.
    val bitmapUri = Uri.parse(resultUri.path)
    val canvasPixelSize = if (activity.canvasWidth > activity.canvasHeight) {
        activity.canvasWidth
    } else {
        activity.canvasHeight
    }
    val originalBitmap = BitmapUtils.BitmapOps.loadUriBitmap(
        bitmapUri,
        activity.applicationContext,
        canvasPixelSize.toInt(),
    ) ?: BitmapFactory.decodeFile(resultUri.path, bitmapOptions)
    if (originalBitmap == null) return

    // The sticker must already have a drawable, or this throws.
    val currentDrawable = sticker.drawable!!
    val maskBitmap = if (currentDrawable is BitmapDrawable && currentDrawable.bitmap != null) {
        currentDrawable.bitmap!!
    } else {
        // A drawable with no intrinsic size, such as a plain colour, is drawn into a 1x1 bitmap so
        // that createBitmap never gets a zero size.
        val fallbackBitmap = if (currentDrawable.intrinsicWidth > 0 && currentDrawable.intrinsicHeight > 0) {
            Bitmap.createBitmap(currentDrawable.intrinsicWidth, currentDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(fallbackBitmap)
        currentDrawable.setBounds(0, 0, canvas.width, canvas.height)
        currentDrawable.draw(canvas)
        fallbackBitmap
    }
    // extractAlpha keeps only the alpha channel of the current picture, and that alpha is passed
    // with the loaded image.
    val croppedBitmap: Bitmap? = TiledBitmapDrawable(
        originalBitmap,
        maskBitmap.extractAlpha(),
    ).let { croppedDrawable: Drawable ->
        try {
            // A BitmapDrawable's own bitmap is used directly; any other drawable is drawn at its
            // intrinsic size, and a size of zero or below becomes 1.
            if (croppedDrawable is BitmapDrawable) {
                croppedDrawable.bitmap!!
            } else {
                val intrinsicWidth = if (croppedDrawable.intrinsicWidth > 0) croppedDrawable.intrinsicWidth else 1
                val intrinsicHeight = if (croppedDrawable.intrinsicHeight > 0) croppedDrawable.intrinsicHeight else 1
                val croppedBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                val croppedCanvas = Canvas(croppedBitmap)
                croppedDrawable.setBounds(0, 0, croppedCanvas.width, croppedCanvas.height)
                croppedDrawable.draw(croppedCanvas)
                croppedBitmap
            }
        } catch (e: Exception) {
            // Any exception during rendering gives null, so the function returns below without
            // writing a file.
            null
        }
    }

    if (croppedBitmap == null) return

    // The name holds the time to the millisecond, so crops and masks never write to the
    // same path.
    val generatedFileName = "MI_" + SimpleDateFormat("ddMMyyyy_HHmmssSSS", Locale.getDefault()).format(Date()) + ".png"
    // The path is joined with "/", so outputDir must name a directory that already exists.
    val finalPath = outputDir.path + "/" + generatedFileName
    try {
        // The use block closes the stream even if compress throws. Write errors are ignored, so
        // finalPath may not exist afterwards.
        FileOutputStream(finalPath).use { fileOutputStream ->
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        }
    } catch (e: FileNotFoundException) {
    } catch (e: IOException) {
    }

    withContext(Dispatchers.Main) {
        cropResultUiUpdate(
            finalPath,
            sticker,
            activity,
            croppedBitmap,
        )
    }
}
