/*
 * Receives a newly built AlertDialog and keeps it in the caller's shared holder. Cancelling that
 * dialog then dismisses it and finishes the background-image activity.
 */
package app.callbacks

import androidx.appcompat.app.AlertDialog
import com.evlenor.postermaker.activity.ui.BGImageActivity
import kotlin.jvm.internal.Ref

internal class BGDialogSetup(
    private val dialogHolder: Ref.ObjectRef<AlertDialog?>,
    private val activity: BGImageActivity
) : Function1<AlertDialog, Unit> {

    override fun invoke(dialog: AlertDialog) {
        dialogHolder.element = dialog
        dialog.setOnCancelListener(DialogCancelListener(activity, 0))
    }
}
