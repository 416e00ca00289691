package app.background

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callbacks.BGColorLoader
import dialog.ChoiceDialog
import com.evlenor.postermaker.activity.ui.BGImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackgroundColorListener(private val fragment: Fragment) : ChoiceDialog.ChoiceDialogListener {

    /**
     * The picked colour becomes the background image; the cast throws unless the host is
     * BGImageActivity.
     */
    override fun onItemSelected(choiceDialog: ChoiceDialog, position: Int) {
        val activity = fragment.activity as BGImageActivity
        activity.lifecycleScope.launch(Dispatchers.IO) { BGColorLoader(position, activity).load() }
    }

    override fun onDialogCancel(choiceDialog: ChoiceDialog) {
        // Nothing to do
    }
}
