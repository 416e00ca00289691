package display

import android.content.res.Resources
import android.graphics.Rect

object ScreenUtils {
    /** The screen size in px, from the system display metrics. */
    @JvmStatic
    fun getScreenRect(): Rect {
        val metrics = Resources.getSystem().displayMetrics
        return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
    }
}
