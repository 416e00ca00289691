package pagerindicator

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b0_2
import androidx.recyclerview.widget.c0
import androidx.recyclerview.widget.d0_2
import androidx.recyclerview.widget.k0_2
import app.util.k_2
import com.evlenor.postermaker.collage.pagerlayout.PagerLayoutManager
import kotlin.math.abs

/** PagerLayoutManager 의 페이지 단위로 스냅한다. */
class PagerSnapHelper : k0_2() {
    private var helper: c0? = null
    private var verticalHelper: b0_2? = null

    /**
     * Finds the child nearest the centre, then returns s() for the first entry in pages that has
     * that child's page number.
     */
    override fun d(layoutManager: RecyclerView.LayoutManager): View? {
        val vert = (layoutManager as PagerLayoutManager)
        val orientationHelper = getOrientationHelper(vert)
        val center = (orientationHelper?.l() ?: 0) / 2
        val childCount = vert.x()

        var top = Int.MAX_VALUE
        var mostBottom = Int.MAX_VALUE
        for (index in 0..childCount.minus(1)) {
            val child = vert.w(index)
            val distance = abs(
                    ((orientationHelper?.let { it.e(child) } ?: 0) +
                            (orientationHelper?.let { it.b(child) } ?: 0)) / 2 - center
            )

            // The comparison is strict, so on a tie the lower child index wins.
            if (distance < mostBottom) {
                mostBottom = distance
                top = index
            }
        }
        // If w() returns null, page 0 is used instead.
        val firstPos = (vert.w(top))?.let {
            val pos = vert.P(it)
            vert.pages[pos].page
        } ?: 0

        for ((idx, i) in vert.pages.withIndex()) {
            if (i.page == firstPos) {
                return vert.s(idx)
            }
        }
        return null
    }

    /**
     * child 의 위치 조정에 사용
     */
    override fun b(layoutManager: RecyclerView.LayoutManager, view: View): IntArray {
        val out = IntArray(2)
        // out[0] is zero when f() is true, and out[1] is zero when e() is true; otherwise each
        // slot takes e(view), or 0 if there is no helper.
        out[0] = if (layoutManager.f()) 0 else getOrientationHelper(layoutManager)?.e(view) ?: 0
        out[1] = if (layoutManager.e()) 0 else getOrientationHelper(layoutManager)?.e(view) ?: 0
        return out
    }

    /**
     * PagerLayoutManager 가 아닐경우 0 반환
     * PagerLayoutManager 경우, 이동할 페이지의 위치 반환
     */
    override fun e(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (layoutManager !is PagerLayoutManager) return 0
        return layoutManager.run {
            when (velocityX > 0) {
                true -> {
                    val rightViewPos = left
                    val targetViewPos = when (rightViewPos == leftViewPos) {
                        true -> k_2.x0(this.pages).page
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
    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): d0_2? = when {
        layoutManager.f() -> helper?.takeIf { it.a == layoutManager }
                ?: c0(layoutManager).also { helper = it }

        layoutManager.e() -> verticalHelper?.takeIf { it.a === layoutManager }
                ?: b0_2(layoutManager).also { verticalHelper = it }
        else -> null
    }
}
