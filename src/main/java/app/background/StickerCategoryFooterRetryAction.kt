/*
 * Footer retry callback: calls retry() on the sticker fragment's adapter, throwing
 * NullPointerException if that adapter is null.
 */
package app.background


class StickerCategoryFooterRetryAction(private val owner: StickerFragment) : Function0<Unit> {
    override fun invoke() {
        val adapter = owner.stickerAdapter!!
        adapter.retry()
    }
}
