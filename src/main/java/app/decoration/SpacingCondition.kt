package app.decoration

/** Decides whether a [SpacingItemDecoration] applies its offsets. */
fun interface SpacingCondition {
    fun shouldApply(): Boolean
}
