/*
 * Adapts a plain (Int) -> Unit callback to PagerLayoutManager's page change listener, passing each
 * index through unchanged.
 */
package pagerindicator

import com.evlenor.postermaker.collage.pagerlayout.PagerLayoutManager

internal class PageChangeListenerWrapper(private val listener: (Int) -> Unit) : PagerLayoutManager.PageChangeListener {
    override fun onPageChanged(index: Int) = listener.invoke(index)
}
