package app.background

import paging.ConcatAdapterBuilder

class PosterAdapterClearAction(private val owner: BackgroundPickerFragment) : Function0<Unit> {
    override fun invoke() {
        // Throws if owner.adapter is still null when retry is requested.
        val adapter: ConcatAdapterBuilder = owner.adapter!!
        adapter.retry()
    }
}
