package app.background

class CloseStateAction(private val owner: StickerFragment) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
      val adapter = owner.stickerAdapter
      // Throws if stickerAdapter is still null when this runs.
      adapter!!.A()
    }
  }
