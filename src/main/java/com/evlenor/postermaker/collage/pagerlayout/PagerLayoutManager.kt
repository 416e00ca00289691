package com.evlenor.postermaker.collage.pagerlayout

import android.graphics.PointF
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Lays items out in pages as wide as the list: as many rows and columns as fit, pages side by side,
 * scrolled horizontally. Page listeners hear the page count after each layout.
 */
class PagerLayoutManager : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    interface PageChangeListener {
        fun onPageChanged(index: Int)
    }

    /** Where one adapter item sits: its page and its rectangle in the whole strip. */
    class PageItem(val page: Int, val rect: Rect)

    val pageListeners: MutableList<PageChangeListener> = ArrayList()
    val pages = ArrayList<PageItem>()

    /** The scroll offset: how far the strip is moved left. */
    var left = 0
        private set
    /** The largest offset, where the last page starts. */
    var maxOffset = 0
        private set
    /** The width of one page. */
    var pageWidth = 1
        private set

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun canScrollHorizontally() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        pages.clear()
        if (itemCount == 0 || width == 0) return
        pageWidth = max(1, width - paddingLeft - paddingRight)
        val first = recycler.getViewForPosition(0)
        measureChildWithMargins(first, 0, 0)
        val itemW = max(1, getDecoratedMeasuredWidth(first))
        val itemH = max(1, getDecoratedMeasuredHeight(first))
        recycler.recycleView(first)
        val columns = max(1, pageWidth / itemW)
        val rows = max(1, (height - paddingTop - paddingBottom) / itemH)
        // The spare width goes between the columns, so each page starts with a column.
        val gap = if (columns > 1) (pageWidth - columns * itemW) / (columns - 1) else 0
        for (i in 0 until itemCount) {
            val page = i / (columns * rows)
            val index = i % (columns * rows)
            val x = paddingLeft + page * pageWidth + (index % columns) * (itemW + gap)
            val y = paddingTop + (index / columns) * itemH
            pages.add(PageItem(page, Rect(x, y, x + itemW, y + itemH)))
        }
        val pageCount = pages.last().page + 1
        maxOffset = (pageCount - 1) * pageWidth
        left = left.coerceIn(0, maxOffset)
        fill(recycler)
        pageListeners.forEach { it.onPageChanged(pageCount) }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = (left + dx).coerceIn(0, maxOffset)
        val consumed = target - left
        left = target
        fill(recycler)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        if (position !in pages.indices) return
        left = (pages[position].page * pageWidth).coerceIn(0, maxOffset)
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = androidx.recyclerview.widget.LinearSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (targetPosition !in pages.indices) return null
        val dx = pages[targetPosition].page * pageWidth - left
        return PointF(Integer.signum(dx).toFloat(), 0f)
    }

    /** Attaches the items whose rectangles lie in the visible part of the strip. */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val visible = Rect(left, 0, left + width, height)
        for ((i, item) in pages.withIndex()) {
            if (!Rect.intersects(visible, item.rect)) continue
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, item.rect.left - left, item.rect.top,
                item.rect.left - left + getDecoratedMeasuredWidth(view), item.rect.top + getDecoratedMeasuredHeight(view))
        }
    }
}
