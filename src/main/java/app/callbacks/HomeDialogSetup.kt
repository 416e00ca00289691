/*
 * Receives a newly built AlertDialog, keeps it in the caller's shared holder, and sets a
 * CancelHandler made from the home activity with kind 1 as its cancel listener.
 */
package app.callbacks

import androidx.appcompat.app.AlertDialog
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import kotlin.jvm.internal.Ref

internal class HomeDialogSetup(
    private val dialogHolder: Ref.ObjectRef<AlertDialog?>,
    private val activity: NewHomeActivity
) : Function1<AlertDialog, Unit> {

    override fun invoke(dialog: AlertDialog) {
        dialogHolder.element = dialog
        dialog.setOnCancelListener(CancelHandler(activity, 1))
    }
}
