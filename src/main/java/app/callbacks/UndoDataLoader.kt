package app.callbacks

import androidx.lifecycle.whenStarted
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

/**
 * Restores sticker data for undo operations.
 */
class UndoDataLoader(
    private val activity: CreateLogoActivity,
    private val stickerIds: ArrayList<Int>,
    private val stickerMap: HashMap<Int, Any>,
    private val stickers: ArrayList<Any>
) {
    /**
     * Restored stickers are appended to the caller's list in place. That list is the one later
     * handed to the view refresher.
     */
    suspend fun load() {
        // Runs the restore block through the activity's lifecycle
        activity.whenStarted {
            // A new restorer is made on each load and fills the same stickers list that was passed
            // in.
            StickerRestorer(
                activity = activity,
                stickerIds = stickerIds,
                stickerMap = stickerMap,
                stickers = stickers
            ).restore()
        }
    }
}
