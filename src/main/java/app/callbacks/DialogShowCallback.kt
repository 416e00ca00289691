package app.callbacks

import androidx.appcompat.app.AlertDialog
import com.evlenor.postermaker.activity.ui.StickerListActivity
import kotlin.jvm.internal.Ref

/**
 * Keeps a reference to the given dialog and sets its cancel listener
 */
class DialogShowCallback(
    private val dialogRef: Ref.ObjectRef<AlertDialog?>,
    private val activity: StickerListActivity
) : (AlertDialog) -> Unit {
    
    /**
     * The dialog is kept so a later non-VPN result in ResultObserver can dismiss it. Cancelling it
     * goes to DialogCancelHandler type 2.
     */
    override fun invoke(dialog: AlertDialog) {
        dialogRef.element = dialog
        dialog.setOnCancelListener(DialogCancelHandler(activity, 2))
    }
}
