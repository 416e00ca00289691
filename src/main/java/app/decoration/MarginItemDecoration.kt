/*
 * Converts four dp margins to pixels with the screen density and passes them on in left, top,
 * right, bottom order.
 */
package app.decoration

import android.content.Context
import android.util.TypedValue

/** Builds an [EdgeSpacingDecoration] from margins given in dp. */
object MarginItemDecoration {
    @JvmStatic
    fun create(context: Context, left: Int, top: Int, right: Int, bottom: Int): EdgeSpacingDecoration {
        val metrics = context.resources.displayMetrics
        // toInt truncates: 3 dp at density 2.75 is 8.25 px, stored as 8.
        fun px(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()
        return EdgeSpacingDecoration(px(left), px(top), px(right), px(bottom))
    }
}
