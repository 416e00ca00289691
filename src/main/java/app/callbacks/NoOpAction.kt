package app.callbacks

/**
 * No-op callback.
 */
object NoOpAction : () -> Unit {
    /**
     * Does nothing when invoked, and every call returns Unit.
     */
    override fun invoke() {
        // Intentionally empty
    }
}
