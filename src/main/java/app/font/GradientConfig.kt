/*
 * Holds two colors and a GradientDrawable.Orientation for a two-color gradient, with value
 * equality over all three fields.
 */
package app.font

import android.graphics.drawable.GradientDrawable

class GradientConfig(var color1: Int, var color2: Int, var orientation : GradientDrawable.Orientation) {

    /**
     * Colors are raw ints folded in directly: color1 = 1 and color2 = 2 give 31 * 1 + 2 = 33
     * before orientation is mixed in.
     */
    override fun hashCode(): Int {
        var result = color1
        result = 31 * result + color2
        result = 31 * result + orientation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GradientCons(color1=$color1, color2=$color2, orientation=$orientation)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradientConfig) return false

        if (color1 != other.color1) return false
        if (color2 != other.color2) return false
        if (orientation != other.orientation) return false

        return true
    }

}
