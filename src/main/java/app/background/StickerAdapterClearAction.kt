package app.background

import paging.ConcatAdapterBuilder

class StickerAdapterClearAction(private val owner: StickerFragment) : Function0<Unit> {
    override fun invoke() {
        // Throws if stickerAdapter is null, which it is before onViewCreated runs.
        val adapter: ConcatAdapterBuilder = owner.stickerAdapter!!
        adapter.retry()
    }
}
