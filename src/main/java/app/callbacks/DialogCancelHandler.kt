/*
 * Closes the owning screen when a dialog is cancelled. Each branch dismisses the dialog, then
 * casts obj to the type that codeKey selects and finishes that activity.
 */
package app.callbacks

import android.content.DialogInterface
import app.background.StickerListFragment
import com.evlenor.postermaker.activity.ui.FontActivity
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity

// codeKey selects which kind of owner obj is; cancelling the dialog closes that owner's activity.
class DialogCancelHandler(private val obj: Any, private val codeKey: Int) : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        when (codeKey) {
            0 -> {
                di.dismiss()
                (obj as FontActivity).finish()
             }
            1 -> {
                di.dismiss()
                (obj as ImageActivity).finish()
             }
            2 -> {
                di.dismiss()
                (obj as StickerListActivity).finish()
            }
            else -> {
                di.dismiss()
                // Any codeKey other than 0, 1 or 2 lands here, so obj must be a
                // StickerListFragment attached to a StickerListActivity, or the cast throws.
                val activity =  (obj as StickerListFragment).context as StickerListActivity
                activity.finish()
            }
        }
    }
}
