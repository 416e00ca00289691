/*
 * Builds a colour filter that rotates the hue of every pixel by the given number of degrees, using
 * a 4x5 colour matrix.
 */
package app.util

import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import kotlin.math.cos
import kotlin.math.sin

/** Colour filters for image stickers. */
object StickerColorFilters {
    /** Turns every colour's hue by hue degrees, keeping its lightness. */
    fun colorFilterFor(hue: Int): ColorFilter {
        val angle = Math.toRadians(hue.toDouble())
        val c = cos(angle).toFloat()
        val s = sin(angle).toFloat()
        // These luminance weights add up to 1, so each colour row of the matrix sums to 1 at any
        // angle. Greys therefore stay unchanged.
        val lr = 0.213f
        val lg = 0.715f
        val lb = 0.072f
        // At hue 0, c is 1 and s is 0, and the matrix reduces to the identity. The fourth row
        // passes alpha through unchanged, and the last column adds no offset.
        val matrix = ColorMatrix(
            floatArrayOf(
                lr + c * (1 - lr) + s * (-lr), lg + c * (-lg) + s * (-lg), lb + c * (-lb) + s * (1 - lb), 0f, 0f,
                lr + c * (-lr) + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * (-lb) + s * (-0.283f), 0f, 0f,
                lr + c * (-lr) + s * (-(1 - lr)), lg + c * (-lg) + s * lg, lb + c * (1 - lb) + s * lb, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        return ColorMatrixColorFilter(matrix)
    }
}
