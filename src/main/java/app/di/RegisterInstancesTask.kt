package app.di

import org.koin.core.module.Module

class RegisterInstancesTask(private val registry: InstanceInitializer, private val instances: List<Module>) : Function0<Unit> {
    override fun invoke() {
        // eagerEnabled is read when invoked, not when the task is built.
        registry.creator.loadModules(instances, registry.eagerEnabled)
    }
}
