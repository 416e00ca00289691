/*
 * Starts an undo restore from a map of sticker id to saved data. The ids are sorted, an empty list
 * is prepared for the rebuilt stickers, and the load is launched in the activity's lifecycle
 * scope.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

/**
 * Triggers undo data load.
 */
class UndoLoadStarter(private val activity: CreateLogoActivity) : (HashMap<Int, Any>) -> Unit {
    override fun invoke(stickerObject: HashMap<Int, Any>) {
        val stickerIds = ArrayList(stickerObject.keys)
        // Sorting rebuilds stickers in ascending id order; for example, keys 5, 2, 9 become 2, 5,
        // 9.
        stickerIds.sort()
        val stickers = ArrayList<Any>()
        val undoLoader = UndoDataLoader(
            activity = activity,
            stickerIds = stickerIds,
            stickerMap = stickerObject,
            stickers = stickers
        )
        activity.lifecycleScope.launch(Dispatchers.IO) {
            undoLoader.load()
        }
    }
}
