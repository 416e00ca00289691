/*
 * Routes coroutine work into a DispatchQueue, first posting through Dispatchers.Main.immediate
 * whenever that dispatcher needs a dispatch or the queue reports it can run.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class QueueingDispatcher : CoroutineDispatcher() {
    @JvmField
    val dispatchQueue = DispatchQueue()

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // A dispatch is reported as needed off the main thread or while the queue cannot run, so
        // resumption is not done inline then.
        return Dispatchers.Main.immediate.isDispatchNeeded(context) || !dispatchQueue.canRun()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val dispatchQueue = dispatchQueue

        val dispatcher =  Dispatchers.Main.immediate
        if (dispatcher.isDispatchNeeded(context) || dispatchQueue.canRun()) {
            dispatcher.dispatch(context, Runnable { dispatchQueue.enqueue(block) })
        } else {
            dispatchQueue.enqueue(block)
        }
    }
}
