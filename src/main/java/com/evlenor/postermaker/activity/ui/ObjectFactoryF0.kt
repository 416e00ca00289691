/*
 * A zero-argument factory that builds a new ColorListAdapter on each invoke.
 */
package com.evlenor.postermaker.activity.ui

import app.adapter.ColorListAdapter
import kotlin.jvm.internal.Lambda

object ObjectFactoryF0 : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any = ColorListAdapter()
}
