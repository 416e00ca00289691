/*
 * Rebuilds a DrawableSticker's drawable from its image file and reapplies its colour settings. The
 * work waits until the activity's lifecycle is at least STARTED. The file is decoded and, if
 * outerSize is positive, outlined in outerColor. On the main thread the result becomes the
 * sticker's drawable, gets a colour filter chosen from hue and color, and the sticker container is
 * redrawn.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlendModeColorFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.lifecycle.whenStarted
import app.drawable.DrawableSticker
import app.util.StickerColorFilters
import app.util2.TintModes
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Extracted body of CreateLogoActivity.updateStickerData
internal suspend fun updateStickerData(activity: CreateLogoActivity, sticker: DrawableSticker) {
    activity.whenStarted {
        var mutableBitmap: Bitmap?

        val options = BitmapFactory.Options()
        val decodedBitmap = BitmapFactory.decodeFile(sticker.stickerPath, options)

        // With an outerSize above zero the outlined bitmap is used; with zero or less the decoded
        // bitmap is used as is.
        if (sticker.outerSize > 0) {

            val outlineBitmap = sticker.createOutlineBitmap(
                decodedBitmap,
                sticker.outerSize.toFloat(),
                sticker.outerColor
            )
            mutableBitmap = if (sticker.outerSize > 0) {
                outlineBitmap
            } else {
                decodedBitmap
            }
        } else if (sticker.outerSize > 0) {

            mutableBitmap = sticker.createOutlineBitmap(
                decodedBitmap,
                sticker.outerSize.toFloat(),
                sticker.outerColor
            )
        } else {
            mutableBitmap = decodedBitmap
        }

        // If no bitmap is produced, the sticker keeps its old drawable and nothing is redrawn.
        if (mutableBitmap != null) {
            val stickerDrawable = BitmapDrawable(activity.resources, mutableBitmap)
            withContext(Dispatchers.Main) {
                sticker.drawable = stickerDrawable

                // A nonzero hue takes priority, so hue 30 with a red color uses the hue filter.
                // Hue 0 with a nonzero color tints with that colour. When both are 0, the filter
                // is cleared.
                if (sticker.hue != 0 || sticker.color != 0) {

                    if (sticker.hue == 0) {
                        if (sticker.color == 0) {
                            val drawable = stickerDrawable.mutate()
                            drawable.colorFilter = null
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // mutate() keeps the filter from spreading to other drawables that
                            // share this drawable's state.
                            val drawable = stickerDrawable.mutate()
                            drawable.colorFilter = BlendModeColorFilter(
                                sticker.color,
                                TintModes.blendMode()
                            )
                        } else {
                            val drawable = stickerDrawable.mutate()
                            drawable.setColorFilter(sticker.color, TintModes.porterDuffMode())
                        }
                    } else {
                        val drawable = stickerDrawable.mutate()
                        drawable.colorFilter = StickerColorFilters.colorFilterFor(sticker.hue)
                    }
                } else {
                    val drawable = stickerDrawable.mutate()
                    drawable.colorFilter = null
                }
                activity.binding.includelayRemove.mainRel.invalidate()
            }
        }
    }
}
