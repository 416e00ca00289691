/*
 * Closes the owning screen when a dialog is cancelled. The integer type picks which class owner is
 * cast to. The dialog is always dismissed first, and then either the owner activity itself or the
 * activity hosting the owner fragment is finished.
 */
package app.callbacks

import android.content.DialogInterface
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.FontActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import app.background.BackgroundFragment
import app.background.HomeFragment
import app.background.StickerFragment

/**
 * OnCancelListener that dismisses the dialog and finishes the owning activity
 */
class CancelHandler(
    private val owner: Any,
    private val type: Int
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface) {
        // type must match owner's class, or the cast throws ClassCastException. Any type outside 0
        // to 3, including negatives, falls to the StickerFragment branch.
        when (type) {
            0 -> { // FontActivity
                val activity = owner as FontActivity
                dialogInterface.dismiss()
                activity.finish()
            }
            1 -> { // NewHomeActivity
                val activity = owner as NewHomeActivity
                dialogInterface.dismiss()
                activity.finish()
            }
            // For fragment owners the fragment itself is not finished. Its context is cast to the
            // hosting activity, and that activity is finished.
            2 -> { // BackgroundFragment
                val fragment = owner as BackgroundFragment
                dialogInterface.dismiss()
                (fragment.context as BGImageActivity).finish()
            }
            3 -> { // HomeFragment
                val fragment = owner as HomeFragment
                dialogInterface.dismiss()
                (fragment.context as NewHomeActivity).finish()
            }
            else -> { // StickerFragment
                val fragment = owner as StickerFragment
                dialogInterface.dismiss()
                (fragment.context as StickerListActivity).finish()
            }
        }
    }
}
