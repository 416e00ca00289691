/*
 * Stores a newly created dialog in a shared holder so StateObserver can dismiss it later, and
 * makes cancelling that dialog close the image screen.
 */
package app.callbacks

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.evlenor.postermaker.activity.ui.ImageActivity
import kotlin.jvm.internal.Ref

class DialogCreatedCallback(private val dialogHolder: Ref.ObjectRef<Any?>, private val activity: ImageActivity) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        dialogHolder.element = dialog
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialogInterface: DialogInterface) {
                activity.finish()
            }
        })
    }
}
