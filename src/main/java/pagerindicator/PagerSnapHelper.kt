package pagerindicator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.SnapHelper
import com.evlenor.postermaker.collage.pagerlayout.PagerLayoutManager
import kotlin.math.abs

/** PagerLayoutManager 의 페이지 단위로 스냅한다. */
class PagerSnapHelper : SnapHelper() {
    private var helper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    /**
     * Finds the child nearest the centre, then returns s() for the first entry in pages that has
     * that child's page number.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val vert = (layoutManager as PagerLayoutManager)
        val orientationHelper = getOrientationHelper(vert)
        val center = (orientationHelper?.totalSpace ?: 0) / 2
        val childCount = vert.childCount

        var top = Int.MAX_VALUE
        var mostBottom = Int.MAX_VALUE
        for (index in 0..childCount.minus(1)) {
            val child = vert.getChildAt(index)
            val distance = abs(
                    ((orientationHelper?.let { it.getDecoratedStart(child) } ?: 0) +
                            (orientationHelper?.let { it.getDecoratedEnd(child) } ?: 0)) / 2 - center
            )

            // The comparison is strict, so on a tie the lower child index wins.
            if (distance < mostBottom) {
                mostBottom = distance
                top = index
            }
        }
        // If w() returns null, page 0 is used instead.
        val firstPos = (vert.getChildAt(top))?.let {
            val pos = vert.getPosition(it)
            vert.pages[pos].page
        } ?: 0

        for ((idx, i) in vert.pages.withIndex()) {
            if (i.page == firstPos) {
                return vert.findViewByPosition(idx)
            }
        }
        return null
    }

    /**
     * child 의 위치 조정에 사용
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, view: View): IntArray {
        val out = IntArray(2)
        // out[0] is zero when f() is true, and out[1] is zero when e() is true; otherwise each
        // slot takes e(view), or 0 if there is no helper.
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
                    val rightViewPos = left
                    val targetViewPos = when (rightViewPos == leftViewPos) {
                        true -> this.pages.last().page
                        // Next page to the right, e.g. left 2160 with singleWidth 1080 gives 3.
                        false -> (rightViewPos / singleWidth) + 1
                    }
                    this.pages.indexOfFirst { it.page == targetViewPos }.takeIf { it >= 0 }
                }
                false -> {
                    // Integer division truncates, e.g. left 2700 with singleWidth 1080 gives page
                    // 2.
                    val leftViewPos = left / singleWidth
                    this.pages.indexOfFirst { it.page == leftViewPos }.takeIf { it >= 0 }
                }
            } ?: 0
        }
    }

    /**
     * Helpers are reused while their a still refers to this layout manager; when neither f() nor
     * e() is true, the result is null and callers fall back to 0.
     */
    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? = when {
        layoutManager.canScrollVertically() -> helper?.takeIf { it.layoutManager == layoutManager }
                ?: OrientationHelper.createVerticalHelper(layoutManager).also { helper = it }

        layoutManager.canScrollHorizontally() -> verticalHelper?.takeIf { it.layoutManager === layoutManager }
                ?: OrientationHelper.createHorizontalHelper(layoutManager).also { verticalHelper = it }
        else -> null
    }
}
