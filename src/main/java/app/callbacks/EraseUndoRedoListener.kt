/*
 * Mirrors EraseView's undo and redo availability onto EraseActivity's buttons and count labels.
 * Each callback launches a coroutine on the main dispatcher in the activity's lifecycle scope, so
 * the view change runs later on the UI thread and is dropped once that scope is cancelled.
 * Enabling swaps in the _1 drawable and enables the button; disabling swaps in the _2 drawable and
 * disables it.
 */
package app.callbacks

import androidx.lifecycle.lifecycleScope
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.EraseActivity
import com.evlenor.postermaker.view.EraseView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EraseUndoRedoListener(
    private val activity: EraseActivity
) : EraseView.UndoRedoListener {

    /**
     * Redo state drives btnRedo and labelF. The count label is set in both branches, so it stays
     * current even while redo is disabled.
     */
    override fun enableRedo(enabled: Boolean, count: Int) {
        if (enabled) {
            // Launching on Main keeps all view access on the UI thread, whatever thread EraseView
            // reports from.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.binding.btnRedo.apply {
                    setBackgroundResource(R.drawable.redo_1)
                    isEnabled = true
                }
                activity.binding.labelF.text = count.toString()
            }
        } else {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.binding.btnRedo.apply {
                    setBackgroundResource(R.drawable.redo_2)
                    isEnabled = false
                }
                activity.binding.labelF.text = count.toString()
            }
        }
    }

    /**
     * Undo state drives btnUndo and labelH, in the same way as enableRedo.
     */
    override fun enableUndo(enabled: Boolean, count: Int) {
        if (enabled) {
            // Same main-thread hop as in enableRedo, for the undo button and labelH.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.binding.btnUndo.apply {
                    setBackgroundResource(R.drawable.undo_1)
                    isEnabled = true
                }
                activity.binding.labelH.text = count.toString()
            }
        } else {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.binding.btnUndo.apply {
                    setBackgroundResource(R.drawable.undo_2)
                    isEnabled = false
                }
                activity.binding.labelH.text = count.toString()
            }
        }
    }
}
