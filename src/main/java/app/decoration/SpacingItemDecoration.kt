package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base decorator for adding margins to RecyclerView cells
 */
abstract class SpacingItemDecoration(var condition: SpacingCondition?) : RecyclerView.ItemDecoration() {
    /**
     * Called only for positions other than NO_POSITION whose condition passes; implementations set
     * output offsets in pixels.
     */
    abstract fun applyOffsets(
        output: Rect,
        cell: View,
        pos: Int,
        owner: RecyclerView,
        state: RecyclerView.State,
        lm: RecyclerView.LayoutManager
    )

    /**
     * Applies the offsets of a valid position when no [condition] is set or the condition allows it
     */
    final override fun getItemOffsets(
        output: Rect,
        cell: View,
        owner: RecyclerView,
        status: RecyclerView.State
    ) {
        // These casts throw if the RecyclerView has no layout manager or the cell's params are not
        // RecyclerView.LayoutParams.
        val layoutManager = owner.layoutManager as RecyclerView.LayoutManager
        val cellLayoutParams = cell.layoutParams as RecyclerView.LayoutParams
        val layoutPosition = cellLayoutParams.viewLayoutPosition

        layoutManager.itemCount

        //No decoration for invalid positions
        val applySpacing =
            layoutPosition != RecyclerView.NO_POSITION && (condition == null || condition!!.shouldApply())
        // When skipped, output keeps whatever RecyclerView passed in, normally all zeros.
        if (applySpacing) {
            applyOffsets(
                output,
                cell,
                layoutPosition,
                owner,
                status,
                layoutManager
            )
        }
    }
}
