package app.delay

import app.tasks.ResumeTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

@OptIn(InternalCoroutinesApi::class)
internal class HandlerDispatcher(
    private val handler: Scheduler
) : CoroutineDispatcher(), Delay {

    /**
     * Implementing Delay makes delay() in this context schedule on the handler instead of the
     * default timer.
     */
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeTask(continuation, this)
        val token = handler.scheduleDirect(block, timeMillis, TimeUnit.MILLISECONDS)
        // Drop the scheduled resume if the continuation gets cancelled first
        continuation.invokeOnCancellation { token.dispose() }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.scheduleDirect(block)
    }

    /**
     * Equality uses handler identity, matching hashCode, so two dispatchers over the same handler
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is HandlerDispatcher && other.handler === handler
    }

    override fun hashCode(): Int {
        return System.identityHashCode(handler)
    }

    override fun toString(): String {
        return handler.toString()
    }
}
