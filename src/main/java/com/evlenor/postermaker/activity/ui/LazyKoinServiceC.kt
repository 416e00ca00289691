/*
 * A zero-argument function that, on each invoke, resolves PreferenceStore from the Koin container
 * reached through callbacks, with no qualifier or parameters.
 */
package com.evlenor.postermaker.activity.ui

import android.content.ComponentCallbacks
import app.poster.PreferenceStore
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin

class LazyKoinServiceC(
    private val callbacks: ComponentCallbacks,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any = callbacks.getKoin().get(PreferenceStore::class, null, null)
}
