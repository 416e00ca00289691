package app.background

/**
 * Retries the failed page load; throws if the fragment's adapter is null.
 */
class DetachSecondAdapterTask(private val context: SearchResultsFragment2) : () -> Unit {
    override fun invoke() {
        context.adapter!!.retry()
    }

}
