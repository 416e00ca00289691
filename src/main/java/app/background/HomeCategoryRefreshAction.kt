package app.background

class HomeCategoryRefreshAction(private val owner: HomeFragment): () -> Unit {
    /**
     * Refreshes the owner's categoryAdapter. Throws if it is not set yet.
     */
    override fun invoke() {
        owner.categoryAdapter!!.refresh()
    }
}
