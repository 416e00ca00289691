/*
 * Stores the shown AlertDialog in the shared Ref holder so the caller can reach it, and attaches a
 * DialogCancelHandler built with kind 0.
 */
package app.callbacks

import androidx.appcompat.app.AlertDialog
import com.evlenor.postermaker.activity.ui.FontActivity
import kotlin.jvm.internal.Ref

class FontDialogInitializer(
    val holder: Ref.ObjectRef<AlertDialog>,
    val activity: FontActivity
) : Function1<AlertDialog, Unit> {

    override fun invoke(dlg: AlertDialog) {

        holder.element = dlg
        dlg.setOnCancelListener(DialogCancelHandler(activity, 0))
    }
}
