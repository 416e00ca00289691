/*
 * Cancel listener whose target type depends on kind. Kind 0 dismisses the dialog and finishes a
 * BGImageActivity, and kind 1 only finishes a SplashActivity. Any other kind dismisses the dialog
 * and finishes the ImageActivity that hosts an ImagePickerFragment.
 */
package app.callbacks

import android.content.DialogInterface
import app.background.ImagePickerFragment
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.activity.ui.SplashActivity

internal class DialogCancelListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        // The target passed in must match the kind, otherwise the cast throws ClassCastException
        // when the dialog is cancelled.
        when (kind) {
            0 -> {
                val act = target as BGImageActivity
                dialog.dismiss()
                act.finish()
            }
            1 -> {
                val act = target as SplashActivity
                act.finish()
            }
            else -> {
                val frag = target as ImagePickerFragment
                dialog.dismiss()
                (frag.getContext() as ImageActivity).finish()
            }
        }
    }
}
