package app.callbacks

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.postermaker.activity.ui.CreateLogoActivity

/**
 * Shows the left button once the grid can't scroll further down, and hides
 * it again when the first item is completely visible.
 */
class GridScrollVisibilityListener(
    private val activity: CreateLogoActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // canScrollVertically(1) is false once the list can't move further down.
        if (!recyclerView.canScrollVertically(1)) {
            activity.binding.leftImageButton.visibility = View.VISIBLE;
        }

        // Reads fontGridView, not the recyclerView argument. The cast throws if that view doesn't
        // use a GridLayoutManager.
        val manager = activity.binding.fontGridView.layoutManager as GridLayoutManager
        val firstVisible = manager.findFirstCompletelyVisibleItemPosition()
        // This check runs after the bottom check. A list short enough to show everything ends with
        // the button hidden.
        if (firstVisible == 0) {
            activity.binding.leftImageButton.visibility = View.GONE;
        }
    }
}
