package app.di

import app.modules.InstanceModule

class RegisterInstancesTask(private val registry: InstanceInitializer, private val instances: List<InstanceModule>) : Function0<Unit> {
    override fun invoke() {
        // eagerEnabled is read when invoked, not when the task is built.
        registry.creator.loadModules(instances, registry.eagerEnabled)
    }
}
