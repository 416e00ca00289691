/*
 * Saves the current logo design as a user template. It captures the sticker canvas as a bitmap and
 * stores the activity's own bitmap as a temporary file. It then writes a thumbnail scaled to the
 * canvas size, records the design's frame, overlay, colour and size in the database, and reports
 * the new row to the activity. Errors inside the try are logged and shown as a toast.
 */
package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.font.TemplateInfo
import app.util2.AppUtils
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast

internal class CreateLogoSaveAction(
    private val activity: CreateLogoActivity
) : Function0<Unit> {

    override fun invoke() {
        // The capture and the temporary-bitmap save run outside the try, so exceptions from them
        // reach the caller instead of the toast.
        val mainBitmap = CreateLogoActivity.captureStickerBitmap(
            activity,
            activity.binding.includelayRemove.mainRel
        )
        val stickerBitmap = activity.bitmap
        // With no bitmap, null.toString() stores the text "null" as the path, not an empty string.
        CreateLogoActivity.currentTempPath =
            (if (stickerBitmap != null) {
                AppUtils.saveStickerBitmap(stickerBitmap)
            } else {
                null
            }).toString()
        try {
            // Each dimension is clamped to at least 1 because createScaledBitmap rejects zero
            // sizes; a canvas width of 0.7 truncates to 0 and becomes 1.
            val scaledBitmap = Bitmap.createScaledBitmap(
                mainBitmap,
                maxOf(activity.canvasWidth.toInt(), 1),
                maxOf(activity.canvasHeight.toInt(), 1),
                true
            )
            val uri = AppUtils.saveThumbnail(activity, scaledBitmap)
            if (uri != null) {
                // An empty Uri string skips the insert, but the database is still closed below.
                if (uri.length > 0) {
                    val logo = TemplateInfo()
                    logo.thumbUri = uri
                    logo.frameName = activity.frameName
                    logo.ratio = activity.ratio
                    logo.width = activity.binding.includelayRemove.mainRel.width
                    logo.height = activity.binding.includelayRemove.mainRel.height
                    logo.profileType = activity.profileType
                    logo.seekValue = activity.seekValue.toString()
                    // The type "USER" is fixed here, and blur is always saved as 0 whatever the
                    // current state.
                    logo.type = "USER"
                    logo.tempPath = CreateLogoActivity.currentTempPath
                    logo.tempColor = activity.hexColor
                    logo.overlayName = activity.overlayName
                    logo.overlayOpacity = activity.binding.seekBar.progress
                    logo.overlayBlur = 0
                    CreateLogoActivity.onTemplateInserted(
                        activity,
                        activity.getDatabase().insertTemplate(logo)
                    )
                }
                // Closing happens only when saveThumbnail returned a non-null Uri.
                activity.getDatabase().close()
            }
        } catch (e: Exception) {
            // Failures while saving are logged and shown to the user.
            Log.e("CreateLogoSaveAction", "Saving the logo failed", e)
            // runOnUiThread lets the toast appear even when invoke runs off the main thread.
            activity.runOnUiThread {
                Toast.makeText(activity, "Could not save the logo", Toast.LENGTH_LONG).show()
            }
        }
    }
}
