package app.background

/** Retry of BackgroundFragment's load-state header and footer; throws if the adapter is null. */
class HeaderRetryAction(private val owner: BackgroundFragment) : () -> Unit {
    override fun invoke() {
        owner.adapter!!.retry()
    }
}
