/*
 * Loads an image into EraseActivity's erase screen. The bitmap is decoded from the URI's path and
 * copied into cachedBitmap as a mutable original. It is padded onto a transparent canvas and
 * fitted to viewWidth/viewHeight as sourceBitmap, and its unpadded size is kept in
 * originalWidth/originalHeight. Decoding runs on the caller's dispatcher, and all view work
 * switches to Dispatchers.Main. That work dismisses the progress dialog, builds a green highlight
 * and a repeat-tiled mask shader from the cached copy, resets the seek bars, adds an EraseSView,
 * and restacks the overlay and erase view in panelBackground.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import app.poster.BitmapUtils
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.EraseActivity
import com.evlenor.postermaker.view.EraseSView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Extracted body of EraseActivity.importImageFromUri
internal suspend fun importEraseImage(uri: Uri?, activity: EraseActivity) {
    // With a null URI nothing happens, and the progress dialog is not dismissed either.
    if (uri != null) {

        // The URI's path is read as a file path. If decoding fails, sourceBitmap becomes null and
        // only the progress dialog is dismissed.
        val decodedBitmap = BitmapFactory.decodeFile(uri.path)

        activity.sourceBitmap = decodedBitmap

        if (decodedBitmap != null) {

            // The copy keeps the same config and is made mutable. The highlight and mask are built
            // from it later, not from the padded and scaled sourceBitmap.
            activity.cachedBitmap = decodedBitmap.copy(decodedBitmap.config, true)
            val bitmapUtils = BitmapUtils.BitmapOps
            val eraseActivity = activity

            // The padding goes on both sides, so a 400x300 image with padding p becomes
            // (400+2p)x(300+2p).
            val padding = bitmapUtils.dpToPx(eraseActivity, 0f)

            val imageWidth = decodedBitmap.width
            // originalWidth and originalHeight keep the original width and height for sizing the highlight and mask
            // later.
            activity.originalWidth = imageWidth

            val imageHeight = decodedBitmap.height
            activity.originalHeight = imageHeight

            val bmpWithBorder = Bitmap.createBitmap(
                imageWidth + padding + padding,
                imageHeight + padding + padding,
                decodedBitmap.config
            )
            val canvas = Canvas(bmpWithBorder)
            // Colour 0 clears the canvas to fully transparent, so the padding area stays
            // see-through.
            canvas.drawColor(0)
            canvas.drawBitmap(decodedBitmap, padding.toFloat(), padding.toFloat(), null)
            activity.sourceBitmap = bmpWithBorder

            // The && binds tighter than ||, so the bitmap is scaled if it is larger than the view
            // on either axis or smaller on both. With a 1080x1500 view, 800x1600 is scaled down
            // and 800x1000 is scaled up. 1080x1200 is kept as is, because its width is equal and
            // only its height is smaller.
            if (activity.sourceBitmap != null && (activity.sourceBitmap!!.width > activity.viewWidth || activity.sourceBitmap!!.height > activity.viewHeight || activity.sourceBitmap!!.width < activity.viewWidth && activity.sourceBitmap!!.height < activity.viewHeight)) {
                activity.sourceBitmap =
                    bitmapUtils.scaleToFit(
                        activity.sourceBitmap!!,
                        activity.viewWidth,
                        activity.viewHeight
                    )
            }

            // Everything below touches views, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                dismissImportProgress(activity)

                val binding = activity.binding
                if (activity.eraseView != null) {
                    activity.eraseView!!.setImageBitmap(activity.sourceBitmap)
                }

                // The highlight and mask are built only when both the overlay view and the fitted
                // source bitmap exist.
                if (activity.overlayImage != null && activity.sourceBitmap != null) {
                    val highlightPaint = Paint()
                    highlightPaint.color = Color.GREEN
                    // An alpha of 80 out of 255 makes the green about 31% opaque, so the image
                    // shows through it.
                    highlightPaint.alpha = 80

                    val pad = bitmapUtils.dpToPx(activity, 0f)

                    val highlightBitmap = Bitmap.createBitmap(
                        activity.originalWidth + pad + pad,
                        activity.originalHeight + pad + pad,
                        activity.sourceBitmap!!.config
                    )
                    val highlightCanvas = Canvas(highlightBitmap)
                    highlightCanvas.drawColor(0)
                    highlightCanvas.drawBitmap(
                        activity.cachedBitmap!!,
                        pad.toFloat(),
                        pad.toFloat(),
                        null
                    )
                    // The tint rectangle covers exactly the image area and leaves the padding
                    // transparent.
                    highlightCanvas.drawRect(
                        pad.toFloat(),
                        pad.toFloat(),
                        (activity.originalWidth + pad).toFloat(),
                        (activity.originalHeight + pad).toFloat(),
                        highlightPaint
                    )

                    // The mask is the plain, untinted copy of the original at the same padded size
                    // as the highlight.
                    val maskBitmap = Bitmap.createBitmap(
                        activity.originalWidth + pad + pad,
                        activity.originalHeight + pad + pad,
                        activity.sourceBitmap!!.config
                    )
                    val maskCanvas = Canvas(maskBitmap)
                    maskCanvas.drawColor(0)
                    maskCanvas.drawBitmap(
                        activity.cachedBitmap!!,
                        pad.toFloat(),
                        pad.toFloat(),
                        null
                    )

                    val bitmapOps = BitmapUtils.BitmapOps
                    val scaledMask = bitmapOps.scaleToFit(
                        maskBitmap,
                        activity.viewWidth,
                        activity.viewHeight
                    )
                    // If scaling returns null, the shared static EraseActivity.shader keeps
                    // whatever value it had before.
                    if (scaledMask != null) {
                        EraseActivity.shader =
                            BitmapShader(scaledMask, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                    }

                    activity.overlayImage!!.setImageBitmap(
                        bitmapOps.scaleToFit(
                            highlightBitmap,
                            activity.viewWidth,
                            activity.viewHeight
                        )
                    )
                }
                if (activity.eraseView != null) {
                    // The erase view's touch-clear and mode are reset before it is redrawn with
                    // the new image.
                    activity.eraseView!!.enableTouchClear(false)
                    activity.eraseView!!.setMODE(0)
                    activity.eraseView!!.invalidate()
                }
                // The three seek bars are reset to fixed starting values on every successful
                // import.
                binding.seekSize.setProgress(225)
                binding.seekRadius.setProgress(18)
                binding.seekOverlay.setProgress(20)
                val backgroundPanel =
                    activity.findViewById<View>(R.id.main_rel_parent) as RelativeLayout
                // The parent's layout params are read before the new view is added and set back
                // afterwards, which requests a new layout.
                val lp = backgroundPanel.layoutParams as RelativeLayout.LayoutParams
                // A new EraseSView is created on each import and added to fill the parent, since
                // -1 means MATCH_PARENT.
                activity.eraseSView =
                    EraseSView(
                        eraseActivity
                    )
                activity.eraseSView.layoutParams = RelativeLayout.LayoutParams(-1, -1)
                backgroundPanel.addView(activity.eraseSView)
                if (activity.eraseView != null) {
                    activity.eraseView!!.setEraseSView(activity.eraseSView)
                }
                // The panel is emptied and its scale reset to 1. The overlay is added before the
                // erase view, so the erase view draws on top.
                binding.panelBackground.removeAllViews()
                binding.panelBackground.scaleX = 1.0f
                binding.panelBackground.scaleY = 1.0f
                binding.panelBackground.addView(activity.overlayImage)
                binding.panelBackground.addView(activity.eraseView)
                backgroundPanel.layoutParams = lp
                if (activity.eraseView != null) {
                    activity.eraseView!!.invalidate()
                }
                if (activity.overlayImage != null) {
                    activity.overlayImage!!.visibility = View.GONE
                }
            }
        } else {
            // A failed decode still closes the progress dialog on the main thread.
            withContext(Dispatchers.Main) { dismissImportProgress(activity) }
        }
    }
}

/** Closes the import's progress dialog; a failed dismissal is only logged. */
private fun dismissImportProgress(activity: EraseActivity) {
    try {
        val progressDialog = activity.dialogHelper.dialog
        if (progressDialog != null && progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
