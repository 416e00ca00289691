/*
 * Calls retry on the owner's stickerAdapter, which must be non-null.
 */
package app.background

class StickerCategoryHeaderRetryAction(private val owner: StickerFragment) : () -> Unit {
    override fun invoke() {
      val adapter = owner.stickerAdapter
      adapter!!.retry()
    }
  }
