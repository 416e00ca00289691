/*
 * Paging retry callback; it asks SearchResultsFragment2's adapter, which must already be set, to
 * retry.
 */
package app.background

class TemplateSearchRetryAction(private val fragment: SearchResultsFragment2) : () -> Unit {
    override fun invoke() {
        fragment.adapter!!.retry()
    }

}
