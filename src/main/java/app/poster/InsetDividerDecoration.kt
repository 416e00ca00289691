/*
 * Pads every item by the card_insets dimension on all sides and draws the theme's listDivider
 * drawable as a vertical line to the right of each visible child. The drawable and the inset size
 * are read once in init. onDrawOver runs after the children are drawn, so each line lies on top of
 * them.
 */
package app.poster

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.postermaker.R

class InsetDividerDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {
    val divider: Drawable?
    val insets: Int

    companion object {
        /**
         * Index 0 of the resulting TypedArray is listDivider.
         */
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    init {
        val typedArray = context.obtainStyledAttributes(ATTRS)
        divider = typedArray.getDrawable(0)
        // The TypedArray is recycled right after the drawable is read.
        typedArray.recycle()

        insets = context.resources.getDimensionPixelSize(R.dimen.card_insets)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The line sits past the child's right margin plus the inset, inside the gap opened by
            // the right offset.
            val left = child.right + params.rightMargin + insets
            val right = left + divider!!.intrinsicWidth
            val top = child.top - params.topMargin - insets
            val bottom = child.bottom + params.bottomMargin + insets
            // Shortens the line at both ends; e.g. child top 100, bottom 300, zero margins and
            // insets 10 give bounds top 140 and bottom 260.
            val edgeTrim = 50
            divider!!.setBounds(left, top + edgeTrim, right, bottom - edgeTrim)
            divider!!.draw(c)
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With the same inset on all four sides, neighbouring items end up 2 × insets apart.
        outRect.set(insets, insets, insets, insets)
    }
}
