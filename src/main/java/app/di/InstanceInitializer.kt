package app.di

import org.koin.core.Koin
import org.koin.core.logger.Level
import kotlin.time.DurationUnit
import kotlin.time.measureTimedValue

class InstanceInitializer {
    val creator = Koin()
    var eagerEnabled = true
    fun createEagerInstances() {
        creator.logger.debug("create eager instances ...")
        // Creation is only timed when creator.logger.isAt(DEBUG) holds. Otherwise it runs unmeasured.
        if (creator.logger.isAt(Level.DEBUG)) {
            val duration = measureTimedValue { creator.createEagerInstances() }.duration
            creator.logger.info("eager instances created in ${duration.toDouble(DurationUnit.MILLISECONDS)} ms")
        } else creator.createEagerInstances()
    }
}
