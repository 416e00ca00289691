/*
 * Handles a pick from a ChoiceDialog shown over an ImageActivity. It clears the activity's hex
 * colour, shows a loading dialog, and passes the chosen value to ImageColorLoader in an IO
 * coroutine. Cancelling the dialog does nothing.
 */
package app.background

import androidx.lifecycle.lifecycleScope
import app.callbacks.ImageColorLoader
import dialog.ChoiceDialog
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.ImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagePickListener(private val fragment: ImagePickerFragment) : ChoiceDialog.ChoiceDialogListener {
    override fun onItemSelected(dialog: ChoiceDialog, choice: Int) {
        (fragment.activity as ImageActivity).hexColor = ""
        (fragment.activity as ImageActivity).dialogHelper.showLoading(fragment.activity as ImageActivity, (fragment.activity as ImageActivity).resources.getString(R.string.loading))
        val activity = fragment.activity as ImageActivity
        // The coroutine runs in the activity's lifecycle scope, so the load is cancelled if the
        // activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            ImageColorLoader(choice, activity).load()
        }
    }

    override fun onDialogCancel(dialog: ChoiceDialog) {}


}
