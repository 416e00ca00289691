/*
 * Runs a suspend block on a QueueingDispatcher whose queue a LifecycleController ties to the
 * lifecycle and minState, and it needs a parent Job in the calling scope.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class WhenStateAtLeastBlock(
    private val lifecycle: Lifecycle, private val minState: Lifecycle.State,
    private val block: suspend CoroutineScope .() -> Any?
) {


    suspend fun run(coroutineScope: CoroutineScope):Any? {
        val job = coroutineScope.coroutineContext[Job]
                ?: error("when[State] methods should have a parent job")
        val dispatcher = QueueingDispatcher()
        val controller =
            LifecycleController(lifecycle, minState, dispatcher.dispatchQueue, job)
        try {
            return withContext(dispatcher) { block() }
        } finally {
            // Finishing in finally covers return, exception and cancellation alike.
            controller.finish()
        }
    }

}
