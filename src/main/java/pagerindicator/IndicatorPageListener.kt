/*
 * Forwards a page count callback into the indicator's pageCount property.
 */
package pagerindicator

internal class IndicatorPageListener(private val view: PageIndicatorView) : (Int) -> Unit {
    override fun invoke(count: Int) {
        view.pageCount = count
    }
}
