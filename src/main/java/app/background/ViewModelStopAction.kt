package app.background

import kotlin.jvm.internal.Lambda

internal class ViewModelStopAction(
    private val owner: BackgroundListFragment
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Retries the owner's adapter load. This throws if that adapter is null.
     */
    override fun invoke() {
        owner.adapter!!.retry()
    }
}
