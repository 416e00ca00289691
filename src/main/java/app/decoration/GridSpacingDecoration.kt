package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

/**
 * Add consistent spacing to grid cells
 */
class GridSpacingDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val lookup: SpacingLookup
) : SpacingItemDecoration(null) {

    var orientation:Int = 0
    var reversed = false

    override fun applyOffsets(
        output: Rect,
        cell: View,
        pos: Int,
        owner: RecyclerView,
        state: RecyclerView.State,
        lm: RecyclerView.LayoutManager
    ) {
        // Column and row come from the lookup's span count: with 4 spans, pos 9 is column 1, row 2.
        val totalSpanCount = lookup.spanCount()
        val column: Int = pos % totalSpanCount
        // Rounds up so a partial last row counts: lm.itemCount = 10 gives ceil(2.5) = 3 rows, last row
        // index 2.
        val rows = ceil(lm.itemCount.toDouble() / totalSpanCount).toInt()
        val row: Int = pos / totalSpanCount

        // With orientation 1, columns spread left/right and rows stack top/bottom; otherwise the
        // axes swap.
        if (orientation == 1) {
            val spacing = horizontalSpacing

            // Offsets shift with column so each gap sums to the full spacing: with 40, column 0
            // gets left 40, right 10, column 1 left 30.
            output.left = ((totalSpanCount - column) / totalSpanCount.toFloat() * spacing).toInt()
            output.right = ((column + 1) / totalSpanCount.toFloat() * spacing).toInt()

            // First row takes full spacing on its outer edge and half inside, so two halves meet
            // between rows; a single row gets full spacing on both sides.
            if (row == 0) {
                // reversed puts the first row at the bottom, so which edge is outer swaps.
                if (!reversed) {
                    // Top of first row
                    output.top = verticalSpacing
                    // Bottom is half for standard spacing between other cells
                    output.bottom = if (rows > 1) verticalSpacing / 2 else verticalSpacing
                } else {
                    // Bottom of first row
                    output.bottom = verticalSpacing
                    // Top is half for standard spacing between other cells
                    output.top = if (rows > 1) verticalSpacing / 2 else verticalSpacing
                }
            } else if (row == rows - 1) {
                // Checked after row 0, so a one-row grid never reaches here.
                if (!reversed) {
                    // Bottom of last row
                    output.bottom = verticalSpacing
                    output.top = verticalSpacing / 2
                } else {
                    // Top of last row
                    output.top = verticalSpacing
                    output.bottom = verticalSpacing / 2
                }
            } else {
                // Integer halving truncates: spacing 15 gives 7 + 7, a 14-pixel gap between middle
                // rows.
                output.top = verticalSpacing / 2
                output.bottom = verticalSpacing / 2
            }
        } else {
            // Same scheme with axes swapped: column spreads top/bottom, row decides left/right.
            val spacing = verticalSpacing

            output.top = ((totalSpanCount - column) / totalSpanCount.toFloat() * spacing).toInt()
            output.bottom = ((column + 1) / totalSpanCount.toFloat() * spacing).toInt()

            if (row == 0) {
                if (!reversed) {
                    // Left of first row
                    output.left = horizontalSpacing
                    // Right is half for standard spacing between other cells
                    output.right = if (rows > 1) horizontalSpacing / 2 else horizontalSpacing
                } else {
                    // Right of first row
                    output.right = horizontalSpacing
                    // Left is half for standard spacing between other cells
                    output.left = if (rows > 1) horizontalSpacing / 2 else horizontalSpacing
                }
            } else if (row == rows - 1) {
                if (!reversed) {
                    // Right of last row
                    output.right = horizontalSpacing
                    output.left = horizontalSpacing / 2
                } else {
                    // Left of last row
                    output.left = horizontalSpacing
                    output.right = horizontalSpacing / 2
                }
            } else {
                output.left = horizontalSpacing / 2
                output.right = horizontalSpacing / 2
            }

        }

    }
}
