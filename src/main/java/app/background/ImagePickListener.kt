package app.background

import androidx.lifecycle.lifecycleScope
import app.callbacks.ImageColorLoader
import dialog.ChoiceDialog
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.ImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagePickListener(private val context: ImagePickerFragment) : ChoiceDialog.ChoiceDialogListener {
    /**
     * hexColor is cleared so no earlier color stays set, and the loading dialog is shown on the
     * main thread before the work moves to IO under the activity's lifecycleScope.
     */
    override fun onItemSelected(dialog: ChoiceDialog, choice: Int) {
        (context.activity as ImageActivity).hexColor = ""
        (context.activity as ImageActivity).dialogHelper.showLoading(context.activity as ImageActivity, (context.activity as ImageActivity).resources.getString(R.string.loading))
        val activity = context.activity as ImageActivity
        activity.lifecycleScope.launch(Dispatchers.IO) {
            ImageColorLoader(choice, activity).load()
        }
    }

    override fun onDialogCancel(dialog: ChoiceDialog) {}


}
