/*
 * Holds an optional list of TemplateInfo read from the "TemplateInfo" key; equality compares list
 * contents element by element, and a null list hashes to 0.
 */
package app.font

import com.google.gson.annotations.SerializedName

class LocalData {

    @SerializedName("TemplateInfo")
    var data: ArrayList<TemplateInfo>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalData) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LocalData(data=$data)"
    }
}
