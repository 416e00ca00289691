/*
 * Helpers that read the system-wide display metrics.
 */
package app.util2

import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics

/**
 * System resources carry the device's metrics, not an activity's own configuration.
 */
fun getDisplayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics

fun getDensity(): Float = getDisplayMetrics().density

/** The screen size in px. */
fun getScreenRect(): Rect = Rect(0, 0, getDisplayMetrics().widthPixels, getDisplayMetrics().heightPixels)
