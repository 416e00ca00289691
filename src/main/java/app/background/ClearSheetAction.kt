package app.background

class ClearSheetAction(private val owner: HomeFragment): () -> Unit {
    /**
     * Refreshes the owner's restaurantAdapter. Throws if it is not set yet.
     */
    override fun invoke() {
        owner.restaurantAdapter!!.refresh()
    }
}
