package app.listener

/** Work queued until a screen is ready to run it. */
fun interface PendingAction {
    fun perform()
}
