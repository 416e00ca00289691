/*
 * Gives each cell of a single-line list its margins: along the list axis the first and last cells
 * get the full edge value, each side facing a neighbour gets half, and the cross axis always gets
 * the full values. The base class calls applyOffsets only for a valid layout position. With top =
 * bottom = 16 and three cells, the cells get 16/8, 8/8 and 8/16, so every gap between cells totals
 * 16.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : SpacingItemDecoration(null) {

    /**
     * A value of 1 splits top and bottom along the list; any other value splits left and right
     * instead.
     */
    var orientation:Int = 0
    /**
     * When true, the first and last cells swap which side takes the full edge value, so position 0
     * gets its edge at the bottom (or right) side.
     */
    var reversed = false
    /**
     * includeStartEdge governs the outer side of position 0 and includeEndEdge the outer side of
     * the last position; false sets that side to 0.
     */
    var includeStartEdge = true
    var includeEndEdge = true

    override fun applyOffsets(
        output: Rect,
        cell: View,
        pos: Int,
        owner: RecyclerView,
        state: RecyclerView.State,
        lm: RecyclerView.LayoutManager
    ) {
        val count = lm.itemCount
        // With one item, pos 0 equals lastIndex, so both outer sides come from the edge flags and
        // neither is halved.
        val lastIndex = count - 1
        if (orientation == 1) {
            if (pos == 0) {
                if (!reversed) {
                    if (pos == lastIndex) {
                        output.bottom =  if (includeEndEdge) bottom else 0
                    } else {
                        output.bottom = bottom/2
                    }
                    output.top =  if (includeStartEdge) top else 0
                } else {
                    if (pos == lastIndex) {
                        output.top =  if (includeEndEdge) top else 0
                    } else {
                        output.top = top/2
                    }
                    output.bottom = if (includeStartEdge) bottom else 0
                }

            } else if (pos == lastIndex) {
                if (!reversed) {
                    output.top = top/2
                    output.bottom =  if (includeEndEdge) bottom else 0
                } else {
                    output.bottom = bottom/2
                    output.top = if (includeEndEdge) top else 0
                }
            } else {
                output.top = top / 2
                output.bottom = bottom / 2
            }

            // Cross-axis sides are never halved, since no neighbour shares them.
            output.left = left
            output.right = right
        } else {
            if (pos == 0) {
                if (!reversed) {
                    if (pos == lastIndex) {
                        output.right =  if (includeEndEdge) right else 0
                    } else {
                        output.right = right/2
                    }
                    output.left =  if (includeStartEdge) left else 0
                } else {
                    if (pos == lastIndex) {
                        output.left =  if (includeEndEdge) left else 0
                    } else {
                        output.left = left/2
                    }
                    output.right = if (includeStartEdge) right else 0
                }

            } else if (pos == lastIndex) {
                if (!reversed) {
                    output.left = left/2
                    output.right =  if (includeEndEdge) right else 0
                } else {
                    output.right = right/2
                    output.left =  if (includeEndEdge) left else 0
                }
            } else {
                output.left = left / 2
                output.right = right / 2
            }

            output.top = top
            output.bottom = bottom
        }

    }
}
