/*
 * When invoked, refreshes PosterListFragment's adapter and throws if it is null.
 */
package app.background

class PosterListHeaderRefreshAction(private val owner: PosterListFragment): () -> Unit {
    override fun invoke() {
        owner.adapter!!.refresh()
    }
}
