package app.background

/** EmptyStateHost's default methods in static form, for observers that hold a host. */
object EmptyStateHelper {
    @JvmStatic
    fun showEmptyState(host: EmptyStateHost, icon: Int, title: Int, description: Int) =
        host.showEmptyState(icon, title, description)

    @JvmStatic
    fun showErrorState(host: EmptyStateHost) = host.showNoNetworkState()
}
