package pagerindicator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.SnapHelper
import com.evlenor.postermaker.collage.pagerlayout.PagerLayoutManager
import kotlin.math.abs

/** PagerLayoutManager 의 페이지 단위로 스냅한다. */
class PagerSnapHelper : SnapHelper() {
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    /**
     * Finds the child nearest the centre, then returns findViewByPosition() for the first entry in pages that has
     * that child's page number.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val pagerLayoutManager = (layoutManager as PagerLayoutManager)
        val orientationHelper = getOrientationHelper(pagerLayoutManager)
        val center = (orientationHelper?.totalSpace ?: 0) / 2
        val childCount = pagerLayoutManager.childCount

        var closestIndex = Int.MAX_VALUE
        var closestDistance = Int.MAX_VALUE
        for (index in 0..childCount.minus(1)) {
            val child = pagerLayoutManager.getChildAt(index)
            val distance = abs(
                    ((orientationHelper?.let { it.getDecoratedStart(child) } ?: 0) +
                            (orientationHelper?.let { it.getDecoratedEnd(child) } ?: 0)) / 2 - center
            )

            // The comparison is strict, so on a tie the lower child index wins.
            if (distance < closestDistance) {
                closestDistance = distance
                closestIndex = index
            }
        }
        // If getChildAt() returns null, page 0 is used instead.
        val targetPage = (pagerLayoutManager.getChildAt(closestIndex))?.let {
            val pos = pagerLayoutManager.getPosition(it)
            pagerLayoutManager.pages[pos].page
        } ?: 0

        for ((idx, item) in pagerLayoutManager.pages.withIndex()) {
            if (item.page == targetPage) {
                return pagerLayoutManager.findViewByPosition(idx)
            }
        }
        return null
    }

    /**
     * child 의 위치 조정에 사용
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, view: View): IntArray {
        val out = IntArray(2)
        // out[0] is zero when canScrollVertically() is true, and out[1] is zero when canScrollHorizontally() is true; otherwise each
        // slot takes getDecoratedStart(view), or 0 if there is no helper.
        out[0] = if (layoutManager.canScrollVertically()) 0 else getOrientationHelper(layoutManager)?.getDecoratedStart(view) ?: 0
        out[1] = if (layoutManager.canScrollHorizontally()) 0 else getOrientationHelper(layoutManager)?.getDecoratedStart(view) ?: 0
        return out
    }

    /**
     * PagerLayoutManager 가 아닐경우 0 반환
     * PagerLayoutManager 경우, 이동할 페이지의 위치 반환
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (layoutManager !is PagerLayoutManager) return 0
        return layoutManager.run {
            when (velocityX > 0) {
                true -> {
                    val scrollOffset = left
                    val targetPage = when (scrollOffset == maxOffset) {
                        true -> this.pages.last().page
                        // Next page to the right, e.g. left 2160 with pageWidth 1080 gives 3.
                        false -> (scrollOffset / pageWidth) + 1
                    }
                    this.pages.indexOfFirst { it.page == targetPage }.takeIf { it >= 0 }
                }
                false -> {
                    // Integer division truncates, e.g. left 2700 with pageWidth 1080 gives page
                    // 2.
                    val currentPage = left / pageWidth
                    this.pages.indexOfFirst { it.page == currentPage }.takeIf { it >= 0 }
                }
            } ?: 0
        }
    }

    /**
     * Helpers are reused while their layoutManager still refers to this layout manager; when neither canScrollVertically() nor
     * canScrollHorizontally() is true, the result is null and callers fall back to 0.
     */
    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? = when {
        layoutManager.canScrollVertically() -> verticalHelper?.takeIf { it.layoutManager == layoutManager }
                ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }

        layoutManager.canScrollHorizontally() -> horizontalHelper?.takeIf { it.layoutManager === layoutManager }
                ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        else -> null
    }
}
