package app.background

class HomePosterGridHeaderRefreshAction(private val owner: HomeFragment): () -> Unit {
    /**
     * Refreshes the owner's posterGridAdapter. Throws if it is not set yet.
     */
    override fun invoke() {
        owner.posterGridAdapter!!.refresh()
    }
}
