/*
 * Coroutine dispatcher that runs work on a Handler's looper. dispatch posts blocks to the handler.
 * Delays are posted as ResumeTask callbacks that are removed again when the coroutine is
 * cancelled.
 */
package app.threading

import android.os.Handler
import android.os.Looper
import app.tasks.ResumeTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation

/** Runs blocks on [handler]'s looper; with [invokeImmediately] a block already on that looper runs at once. */
internal class LooperDispatcher(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : MainDispatcherBase() {
    /**
     * An immediate dispatcher returns itself; otherwise a new immediate instance is built around
     * the same handler and name.
     */
    override val immediate: LooperDispatcher
        get() = if (invokeImmediately) this else LooperDispatcher(handler, name, true)

    /**
     * Dispatch is skipped only for an immediate dispatcher that is already running on the
     * handler's looper. For example, an immediate main dispatcher called from the main thread runs
     * the block in place.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeTask(continuation, this)
        // postDelayed adds the delay to the current uptime, so capping the delay at half of
        // Long.MAX_VALUE keeps that sum from overflowing.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        // On cancellation the pending resume is removed, so a cancelled coroutine is not resumed
        // later.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun toString(): String = name ?: handler.toString()
}
