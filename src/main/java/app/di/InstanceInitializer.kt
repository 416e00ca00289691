package app.di

import app.logging.LogLevel
import kotlin.time.DurationUnit
import kotlin.time.measureTimedValue

class InstanceInitializer {
    val creator = ContainerContext()
    var eagerEnabled = true
    fun createEagerInstances() {
        creator.handler.debug("create eager instances ...")
        // Creation is only timed when handler.isAt(DEBUG) holds. Otherwise it runs unmeasured.
        if (creator.handler.isAt(LogLevel.DEBUG)) {
            val duration = measureTimedValue { creator.instanceRegistry.createEagerInstances() }.duration
            creator.handler.info("eager instances created in ${duration.toDouble(DurationUnit.MILLISECONDS)} ms")
        } else creator.instanceRegistry.createEagerInstances()
    }
}
