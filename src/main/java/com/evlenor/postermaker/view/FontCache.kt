package com.evlenor.postermaker.view

import android.content.Context
import android.graphics.Typeface

/** Typefaces loaded once from assets/font/ and kept by name. */
object FontCache {
    private val cache = HashMap<String, Typeface?>()

    @JvmStatic
    fun getTypeface(name: String, context: Context): Typeface? = synchronized(cache) {
        cache.getOrPut(name) {
            try {
                Typeface.createFromAsset(context.assets, "font/$name")
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
