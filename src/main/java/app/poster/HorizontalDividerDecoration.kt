/*
 * Draws a vertical divider drawable after each item of a horizontally laid-out list, skipping the
 * last adapter item. getItemOffsets reserves the divider's intrinsic width as each item's right
 * offset. onDraw then paints the divider into that gap, spanning the list's height inside its
 * vertical padding. onDrawOver adds nothing, so the dividers sit beneath the children.
 */
package app.poster

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children

class HorizontalDividerDecoration(val divider: Drawable) : RecyclerView.ItemDecoration() {

    val width: Int = divider.intrinsicWidth
    val height: Int = divider.intrinsicHeight

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        for (child in parent.children) {
            val position = parent.getChildAdapterPosition(child)
            // Children without an adapter position get no divider.
            if (position == RecyclerView.NO_POSITION) continue

            // No divider after the last item, matching the zero right offset that getItemOffsets
            // gives it.
            if (position == adapter.itemCount - 1) continue
            // The divider starts at the child's right edge and fills exactly the width reserved
            // there.
            val left = child.right
            val right = left + width
            val top = parent.paddingTop
            // E.g. paddingTop 8, list height 100, paddingBottom 4 gives top 8, bottom 96.
            val bottom = parent.height - parent.paddingBottom
            val bounds = Rect(left, top, right, bottom)
            divider.bounds = bounds
            divider.draw(c)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = Unit

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        // E.g. 5 items and a divider 2px wide: positions 0 to 3 get right 2 and position 4 gets 0.
        outRect.right = if (position == adapter.itemCount - 1) 0 else width
    }

}
