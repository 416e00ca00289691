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
    private val scheduler: Scheduler
) : CoroutineDispatcher(), Delay {

    /**
     * Implementing Delay makes delay() in this context schedule on the scheduler instead of the
     * default timer.
     */
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeTask(continuation, this)
        val token = scheduler.scheduleDirect(block, timeMillis, TimeUnit.MILLISECONDS)
        // Drop the scheduled resume if the continuation gets cancelled first
        continuation.invokeOnCancellation { token.dispose() }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.scheduleDirect(block)
    }

    /**
     * Equality uses scheduler identity, matching hashCode, so two dispatchers over the same scheduler
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is HandlerDispatcher && other.scheduler === scheduler
    }

    override fun hashCode(): Int {
        return System.identityHashCode(scheduler)
    }

    override fun toString(): String {
        return scheduler.toString()
    }
}
