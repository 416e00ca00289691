/*
 * Paging retry callback; it asks StickerGridFragment's adapter, which must already be set, to
 * retry.
 */
package app.background

class StickerGridRetryAction(private val fragment: StickerGridFragment) : () -> Unit {
    override fun invoke() {
        fragment.adapter!!.retry()

    }

}
