/*
 * Holds one font category that Gson fills from JSON keys id, cat_name and font, and compares
 * categories by all three fields, so matching content gives matching hashes.
 */
package app.font

import com.google.gson.annotations.SerializedName

class FontCategory {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("cat_name")
    var catName: String? = null

    @SerializedName("font")
    var font: ArrayList<Font> = arrayListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontCategory) return false
        if (id != other.id) return false
        if (catName != other.catName) return false
        // List equality checks fonts pairwise in order, so the same fonts in a different order
        // make the categories unequal.
        if (font != other.font) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id or name hashes as 0, which agrees with equals treating two nulls as equal.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (catName?.hashCode() ?: 0)
        result = 31 * result + font.hashCode()
        return result
    }

    override fun toString(): String {
        return "FontCategory(id=$id, catName=$catName, font=$font)"
    }
}
