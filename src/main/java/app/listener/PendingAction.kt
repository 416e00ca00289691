package app.listener

/** Work queued for later, such as the splash's licence check that Retry runs again. */
fun interface PendingAction {
    fun perform()
}
