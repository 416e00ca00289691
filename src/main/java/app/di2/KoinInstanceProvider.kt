package app.di2

import app.poster.PreferenceStore
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinInstanceProvider(
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<PreferenceStore> {
    private val clazz: Class<*> = PreferenceStore::class.java

    /**
     * Always resolves PreferenceStore, whatever the qualifier and parameters; throws
     * IllegalStateException when no KoinApplication has been started.
     */
    override fun invoke(): PreferenceStore {
        val kClass = clazz.kotlin
        val koin = GlobalContext.getOrNull() ?: throw IllegalStateException("KoinApplication has not been started")
        return koin.get(kClass, qualifier, parameters)
    }
}
