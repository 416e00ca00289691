/*
 * Footer retry callback that asks the owning fragment's adapter to retry loading.
 */
package app.background


internal class BackgroundListFooterRetryAction(
    private val owner: BackgroundListFragment
) : () -> Unit {
    override fun invoke() {
        owner.adapter!!.retry()
    }
}
