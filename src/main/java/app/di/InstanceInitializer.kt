/*
 * Owns a Koin container and creates its eager instances. The time taken is logged in milliseconds
 * only when the logger is at debug level.
 */
package app.di

import org.koin.core.Koin
import org.koin.core.logger.Level
import kotlin.time.DurationUnit
import kotlin.time.measureTimedValue

class InstanceInitializer {
    val koin = Koin()
    /**
     * RegisterInstancesTask passes this to loadModules as the eager-creation flag.
     */
    var eagerEnabled = true
    fun createEagerInstances() {
        koin.logger.debug("create eager instances ...")
        // Creation is only timed when koin.logger.isAt(DEBUG) holds. Otherwise it runs unmeasured.
        if (koin.logger.isAt(Level.DEBUG)) {
            val duration = measureTimedValue { koin.createEagerInstances() }.duration
            koin.logger.info("eager instances created in ${duration.toDouble(DurationUnit.MILLISECONDS)} ms")
        } else koin.createEagerInstances()
    }
}
