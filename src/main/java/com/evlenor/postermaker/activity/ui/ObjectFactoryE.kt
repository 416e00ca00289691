/*
 * A zero-argument factory that builds a new ShaderAdapter on each invoke.
 */
package com.evlenor.postermaker.activity.ui

import app.adapter2.ShaderAdapter
import kotlin.jvm.internal.Lambda

object ObjectFactoryE : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any = ShaderAdapter()
}
