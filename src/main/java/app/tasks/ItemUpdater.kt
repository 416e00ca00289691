package app.tasks

/** Target of a [LayoutHeightTask] of kind 0. */
fun interface ItemUpdater {
    fun update(value: Int)
}
