/*
 * Maps a JSON object with keys data, error and status onto three nullable fields through Gson's
 * SerializedName, and exposes only the category list for reading. Equality and hashing cover all
 * three fields by value.
 */
package app.font

import com.google.gson.annotations.SerializedName

class DataCategory {
    @SerializedName("data")
    private var data: ArrayList<Categories>? = null

    @SerializedName("error")
    private var error: String? = null

    @SerializedName("status")
    private var status: Int? = null

    override fun toString(): String =
        "DataCategory{" + "data=" + data + ", error=" + error + ", status=" + status + '}'

    fun getData(): ArrayList<Categories>? = data

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataCategory) return false
        if (data != other.data) return false
        if (error != other.error) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field counts as 0, and each field is folded in with the multiplier 31.
        var result = data?.hashCode() ?: 0
        result = (31 * result) + (error?.hashCode() ?: 0)
        result = (31 * result) + (status?.hashCode() ?: 0)
        return result
    }
}
