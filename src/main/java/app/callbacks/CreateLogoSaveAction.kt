package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import app.font.TemplateInfo
import app.util2.AppUtils
import app.poster.BitmapUtils

internal class CreateLogoSaveAction(
    private val activity: CreateLogoActivity
) : Function0<Unit> {

    /**
     * Saves the canvas as a user template: it captures the sticker view, stores a thumbnail scaled
     * to the canvas size, and inserts a database row.
     */
    override fun invoke() {
        val mainBitmap = CreateLogoActivity.Companion.captureStickerBitmap(
            activity,
            activity.binding.includelayRemove.mainRel
        )
        val stickerBitmap = activity.stickerBitmap
        // With no sticker bitmap, toString on the null result stores the string "null" as the temp
        // path.
        CreateLogoActivity.Companion.setTempPath(
            (if (stickerBitmap != null) {
                AppUtils.helper.saveStickerBitmap(stickerBitmap)
            } else {
                null
            }).toString()
        )
        try {
            val scaledBitmap = BitmapUtils.helper.scaleBitmap(
                mainBitmap,
                activity.canvasWidth.toInt(),
                activity.canvasHeight.toInt()
            )!!
            val uri = AppUtils.helper.saveThumbnail(activity, scaledBitmap)
            // A null URI skips both the insert and the close. An empty URI closes the database
            // without inserting.
            if (uri != null) {
                if (uri.length > 0) {
                    val logo = TemplateInfo()
                    logo.setThumbUri(uri)
                    logo.setFrameName(activity.frameName)
                    logo.setRatio(activity.ratio)
                    logo.setWidth(activity.binding.includelayRemove.mainRel.getWidth())
                    logo.setHeight(activity.binding.includelayRemove.mainRel.getHeight())
                    logo.setProfileType(activity.profileType)
                    logo.setSeekValue(activity.seekValue.toString())
                    logo.setType("USER")
                    logo.setTempPath(CreateLogoActivity.Companion.getTempPath())
                    logo.setTempColor(activity.tempColor)
                    logo.setOverlayName(activity.overlayName)
                    logo.setOverlayOpacity(activity.binding.seekBar.getProgress())
                    // Blur is always stored as 0.
                    logo.setOverlayBlur(0)
                    CreateLogoActivity.Companion.onTemplateInserted(
                        activity,
                        activity.getDatabase().insertTemplate(logo)
                    )
                }
                activity.getDatabase().close()
            }
        } catch (e: Exception) {
            // Failures while saving are ignored.
        }
    }
}
