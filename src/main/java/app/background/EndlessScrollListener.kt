/*
 * Watches downward scrolls and calls loadMoreListener.onLoadMore once the last visible item comes
 * within a span-scaled distance of the list end. Each scroll step reads the item count and the
 * last visible position. loadTriggered then blocks further calls until it is set back to false.
 */
package app.background

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.listener.LoadMoreListener

class EndlessScrollListener(private var layoutManager: StaggeredGridLayoutManager) :
    RecyclerView.OnScrollListener() {

    var loadMoreListener: LoadMoreListener? = null

    /**
     * Nothing in this class clears it, so it must be reset to false before another load can fire.
     */
    @JvmField var loadTriggered = false

    private var lastVisiblePosition : Int = 0

    private var itemCount: Int = 0

    // Loading starts once the last visible item is within this many items of the end
    private var prefetchThreshold: Int = 5 * layoutManager.spanCount

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward and purely horizontal scrolls never trigger loading.
        if (dy <= 0) return

        (layoutManager as RecyclerView.LayoutManager).let { lm ->

            itemCount = lm.itemCount

            lastVisiblePosition = when (lm) {
                is StaggeredGridLayoutManager -> {
                    val positions = lm.findLastVisibleItemPositions(null)
                    // Spans end at different heights, so the furthest one counts; an empty array
                    // gives 0.
                    positions.maxOrNull() ?: 0
                }

                is GridLayoutManager -> lm.findLastVisibleItemPosition()
                is LinearLayoutManager -> lm.findLastVisibleItemPosition()
                else -> lastVisiblePosition
            }

            if (!loadTriggered && itemCount <= lastVisiblePosition + prefetchThreshold) {
                loadMoreListener?.onLoadMore()
                loadTriggered = true
            }
        }
    }
}
