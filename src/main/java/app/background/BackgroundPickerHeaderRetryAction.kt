/*
 * Header retry callback: calls retry() on the picker fragment's adapter, throwing
 * NullPointerException if that adapter is null.
 */
package app.background


class BackgroundPickerHeaderRetryAction(private val owner: BackgroundPickerFragment) : Function0<Unit> {
    override fun invoke() {
        val adapter = owner.adapter!!
        adapter.retry()
    }
}
