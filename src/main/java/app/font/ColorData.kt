/*
 * Stores a color with its type and selection, mapped from JSON by Gson.
 */
package app.font

import com.google.gson.annotations.SerializedName

data class ColorData (@SerializedName("type") var type: Int?,
                      @SerializedName("color") var color: Int,
                      @SerializedName("selection") var selection: Int) {
    /**
     * Leaves type null and color and selection zero.
     */
    constructor() : this(null,0,0)
}
