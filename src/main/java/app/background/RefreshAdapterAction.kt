package app.background

class RefreshAdapterAction(private val fragment: StickerListFragment) : () -> Unit {
    /**
     * `!!` throws NullPointerException if the fragment's adapter is null.
     */
    override fun invoke() {
        fragment.adapter!!.retry()
    }
}
