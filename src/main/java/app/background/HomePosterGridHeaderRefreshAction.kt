package app.background

class HomePosterGridHeaderRefreshAction(private val owner: HomeFragment): () -> Unit {
    /**
     * Refreshes the owner's classAdapter. Throws if it is not set yet.
     */
    override fun invoke() {
        owner.classAdapter!!.refresh()
    }
}
