package app.di2

import app.poster.PreferenceStore
import com.bumptech.glide.f
import org.koin.core.qualifier.Qualifier

class KoinInstanceProvider(
    private val qualifier: Qualifier?,
    private val parameters: Function0<mb.a_2>?
) : Function0<Any> {
    private val clazz: Class<*> = PreferenceStore::class.java

    /**
     * Always resolves PreferenceStore, whatever the qualifier and parameters; throws
     * IllegalStateException when f.c is null.
     */
    override fun invoke(): Any {
        val kClass = clazz.kotlin
        val koin = f.c ?: throw IllegalStateException("KoinApplication has not been started")
        return koin.a.d.a(kClass, qualifier, parameters)
    }
}
