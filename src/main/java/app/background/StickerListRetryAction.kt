/*
 * Retries failed loads through StickerListFragment's adapter when invoked.
 */
package app.background

class StickerListRetryAction(private val fragment: StickerListFragment) : () -> Unit {
    override fun invoke() {
        fragment.adapter!!.retry()
    }
}
