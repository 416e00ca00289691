/*
 * Models a poster category that Gson decodes and Parcelize makes parcelable. Equality and hashing
 * cover every constructor field, while the text form shows only id, name and image.
 */
package app.font

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

import java.util.ArrayList

@Parcelize
class Categories(
    @SerializedName("id") private val id: Int,
    @SerializedName("cat_name") val catName: String,
    @SerializedName("image") private val image: String,
    @SerializedName("poster") val poster: ArrayList<Poster>,
    @SerializedName("type") val type: Int
) : Parcelable {
    /**
     * Folds the fields in declaration order with the 31 multiplier, and Int overflow wraps
     * silently. The poster value comes from the list's element hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + catName.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + poster.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "Categories{id=$id, catName='$catName', image='$image'}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Categories) return false

        if (id != other.id) return false
        if (catName != other.catName) return false
        if (image != other.image) return false
        // ArrayList equality compares element by element, so posters must match in the same order.
        if (poster != other.poster) return false
        if (type != other.type) return false

        return true
    }
}
