/*
 * Sets per-item offsets for a grid RecyclerView: it takes each item's column from its adapter
 * position modulo spanCount and splits the horizontal spacing between the sides of neighbouring
 * columns.
 */
package app.poster

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State)
    {
        val position = parent.getChildAdapterPosition(view)
        // E.g. spanCount 3 and position 7 give column 1.
        val column = position % spanCount
        val spacingHorizontal = 0
        // With the spacing fixed at 0, every side comes out 0 whatever the column.
        outRect.left = spacingHorizontal - column * spacingHorizontal / spanCount
        outRect.right =
            (column + 1) * spacingHorizontal / spanCount
        if (position < spanCount) {
            outRect.top = 0
        }
        outRect.bottom = 0
    }

}
