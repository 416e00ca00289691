package app.background

class HomePosterGridFooterRefreshAction(private val owner: HomeFragment): () -> Unit {
    override fun invoke() {
        // Refreshes the owner's posterGridAdapter. Throws if it is not set yet.
        owner.posterGridAdapter!!.refresh()
    }
}
