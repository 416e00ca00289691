package app.background

/**
 * Retries the failed page load; throws if the fragment's adapter is null.
 */
class DetachFirstAdapterTask(private val context: StickerGridFragment) : () -> Unit {
    override fun invoke() {
        context.adapter!!.retry()

    }

}
