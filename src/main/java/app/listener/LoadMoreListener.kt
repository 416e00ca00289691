package app.listener

/** Asked for the next page when a list scrolls near its end. */
interface LoadMoreListener {
    fun onLoadMore()
}
