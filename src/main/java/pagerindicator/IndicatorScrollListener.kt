package pagerindicator

import androidx.recyclerview.widget.RecyclerView

internal class IndicatorScrollListener(private val indicator: PageIndicatorView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        indicator.apply {
            // Adds up horizontal scroll distance only; dy is ignored, so vertical scrolling never
            // moves the highlight.
            scrollOffset += dx
            // One page of the pager is the list's width.
            scrollRange = recyclerView.width
            postInvalidate()
        }
    }
}
