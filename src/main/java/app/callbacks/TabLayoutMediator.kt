/*
 * Links a tab strip to a list with a LinearLayoutManager so each drives the other. Selecting or
 * reselecting a tab jumps the list to that tab's start position, and scrolling selects the tab
 * whose section holds the first visible item. fromScroll marks selections made by the scroll
 * listener so they do not move the list again. Nothing is linked until attach runs.
 */
package app.callbacks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/** Keeps [tabLayout] and [recyclerView] in step: tab i starts at list position [positions]`[i]`. */
class TabLayoutMediator(
    private val recyclerView: RecyclerView,
    private val tabLayout: TabLayout,
    private val positions: List<Int>,
) {
    /**
     * True only while the scroll listener selects a tab, so onTabSelected skips scrolling for that
     * selection.
     */
    private var fromScroll = false

    fun attach() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!fromScroll) {
                    (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(positions[tab.position], 0)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Reselecting a tab jumps back to the start of its section.
            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstVisibleItemPosition() ?: return
                // Picks the last section starting at or before the first visible item: with
                // positions [0, 5, 12] and first 7, index is 1. A first item before every start
                // gives -1 and leaves the tab as it is.
                val index = positions.indexOfLast { it <= first }
                if (index >= 0 && index != tabLayout.selectedTabPosition) {
                    // select() calls onTabSelected before it returns, so the flag only needs to be
                    // set around that call.
                    fromScroll = true
                    tabLayout.getTabAt(index)?.select()
                    fromScroll = false
                }
            }
        })
    }
}
