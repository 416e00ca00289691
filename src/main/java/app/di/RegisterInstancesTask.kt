/*
 * When invoked, loads the given modules into the initializer's Koin container using its
 * eagerEnabled flag.
 */
package app.di

import org.koin.core.module.Module

class RegisterInstancesTask(private val initializer: InstanceInitializer, private val modules: List<Module>) : Function0<Unit> {
    override fun invoke() {
        initializer.koin.loadModules(modules, initializer.eagerEnabled)
    }
}
