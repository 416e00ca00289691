package app.background

import kotlin.jvm.internal.Lambda

internal class ViewModelClearAction(
    private val owner: BackgroundListFragment
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Retries the owner's adapter load. This throws if that adapter is null.
     */
    override fun invoke() {
        owner.adapter!!.retry()
    }
}
