package app.background

class AdapterRefreshAction(private val owner: ImagePickerFragment) : () -> Unit {
    /**
     * Throws NullPointerException if the owner's adapter is already null.
     */
    override fun invoke() { owner.adapter!!.refresh() }
}
