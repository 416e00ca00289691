/*
 * A zero-argument function that, on each invoke, resolves TemplateDatabase from the Koin container
 * reached through callbacks, with no qualifier or parameters.
 */
package com.evlenor.postermaker.activity.ui

import android.content.ComponentCallbacks
import app.poster.db.TemplateDatabase
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin

class LazyKoinServiceB(
    private val callbacks: ComponentCallbacks,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any = callbacks.getKoin().get(TemplateDatabase::class, null, null)
}
