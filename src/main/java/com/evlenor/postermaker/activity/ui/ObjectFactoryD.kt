/*
 * A zero-argument factory that builds a new OverlayAdapter on each invoke.
 */
package com.evlenor.postermaker.activity.ui

import app.adapter2.OverlayAdapter
import kotlin.jvm.internal.Lambda

object ObjectFactoryD : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any = OverlayAdapter()
}
